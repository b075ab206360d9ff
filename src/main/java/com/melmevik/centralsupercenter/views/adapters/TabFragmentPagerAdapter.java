/*
 * Supplies a pager with the fragment held by each Tab, in list order, titling a page with the
 * tab's name only when the tab asks for it and with an empty string otherwise.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

import com.melmevik.centralsupercenter.models.pojos.Tab;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Tab> tabs = new ArrayList<>();

    public TabFragmentPagerAdapter(FragmentManager fragmentManager, List<Tab> tabs) {
        super(fragmentManager);
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (this.tabs.get(position).isShowTabName()) {
            return this.tabs.get(position).getTabName();
        }
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the tab's stored fragment instead of creating one; FragmentPagerAdapter calls
        // getItem only when no fragment for that position is already attached.
        return this.tabs.get(position).getTabFragment();
    }
}
