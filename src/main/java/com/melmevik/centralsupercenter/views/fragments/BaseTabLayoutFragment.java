/*
 * Base for screens that show a row of tabs over a pager of child fragments. Subclasses supply
 * setupViews, which initViews calls after flattening the toolbar, and they then call setupTabs
 * with a header and the tab list. setupTabs wires an adapter to the pager, links the tab row to
 * it, turns off swiping, restyles the tab titles and makes the tabs ignore touches. After that the
 * page changes only through code that sets the pager's current item.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Tab;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.adapters.TabFragmentPagerAdapter;
import com.melmevik.centralsupercenter.views.utils.NonSwipeableViewPager;

import java.util.List;

public abstract class BaseTabLayoutFragment extends BaseFragment {

  @BindView(R.id.tabLayout)
  TabLayout tabLayout;
  @BindView(R.id.viewPager)
  NonSwipeableViewPager viewPager;

  /**
   * Consumes touches on every tab so tabs cannot be selected by tapping.
   */
  private void disableTabTouch() {
    // The tab row's first child is taken as the strip that holds one view per tab, so this cast
    // depends on TabLayout's internal layout.
    LinearLayout slidingTabStrip = (LinearLayout) tabLayout.getChildAt(0);
    for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
      slidingTabStrip.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // Returning true consumes every touch event, so the tab never receives a click.
          return true;
        }
      });
    }
  }

  public abstract void setupViews();

  @Override
  public void initViews() {
    // The toolbar may be absent from the layout, hence the null check. Removing its elevation and
    // background lets the tab row blend into it.
    if (toolbar != null) {
      if (CommonUtils.isLollipopOrAbove()) {
        toolbar.setElevation(0f);
      }
      toolbar.setBackgroundColor(Color.TRANSPARENT);
    }
    setupViews();
  }

  /**
   * Applies the semibold font to the title of every tab.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public void setTabFonts(TabLayout tabControl) {
    // This is the same walk as disableTabTouch: the strip, then each tab view, then that tab's
    // children. Only TextView children get the font, and the typeface is loaded from assets again
    // for each text child.
    ViewGroup vg = (ViewGroup) tabControl.getChildAt(0);
    int tabsCount = vg.getChildCount();
    for (int j = 0; j < tabsCount; j++) {
      ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
      int tabChildsCount = vgTab.getChildCount();
      for (int i = 0; i < tabChildsCount; i++) {
        View tabViewChild = vgTab.getChildAt(i);
        if (tabViewChild instanceof TextView) {
          ((TextView) tabViewChild).setTypeface(
              Typeface.createFromAsset(getActivity().getAssets(),
                  getActivity().getString(R.string.font_proximanovasemibold)));
        }
      }
    }
  }

  public void setupTabs(String header, List<Tab> tabList) {
    if (tvTitle != null) {
      tvTitle.setText(header);
    }
    TabFragmentPagerAdapter tabFragmentPagerAdapter =
        new TabFragmentPagerAdapter(getChildFragmentManager(), tabList);
    // With three or more tabs the row scrolls instead of squeezing, while two tabs keep the
    // default mode.
    if (3 <= tabList.size()) {
      tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }
    // Up to three pages on each side of the current one are kept alive, so child fragments are not
    // recreated as the pager moves.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setAdapter(tabFragmentPagerAdapter);
    tabLayout.setupWithViewPager(viewPager);
    viewPager.setSwipeEnabled(false);
    // Font styling and touch blocking run after setupWithViewPager because that call creates the
    // tab views they walk.
    setTabFonts(tabLayout);
    disableTabTouch();
  }
}
