/*
 * Supplies a view pager with one ImageFragment per string in the list given to the constructor,
 * creating each fragment from its position when the pager asks; the page count is read from that
 * same list.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentStatePagerAdapter;

import com.melmevik.centralsupercenter.views.fragments.ImageFragment;

import java.util.List;

public class ImageFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> images;

    public ImageFragmentPagerAdapter(FragmentManager fragmentManager, List<String> images) {
        super(fragmentManager);
        this.images = images;
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(this.images.get(position));
    }
}
