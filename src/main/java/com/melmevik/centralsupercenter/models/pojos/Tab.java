/*
 * Everything is set once in the constructor and never changed, since there are no setters. A
 * tabbed screen reads the fragment to show as the page and the title, printing the title only when
 * isShowTabName is true.
 */
package com.melmevik.centralsupercenter.models.pojos;

import android.app.Fragment;

/**
 * One page of a tabbed screen: its fragment and its title, shown only when showTabName is set.
 * The icon is kept as given; 0 means none.
 */
public class Tab {

    private Fragment tabFragment;
    private String tabName;
    private int tabIcon;
    private boolean showTabName;

    public Tab(Fragment tabFragment, String tabName, int tabIcon, boolean showTabName) {
        this.tabFragment = tabFragment;
        this.tabName = tabName;
        this.tabIcon = tabIcon;
        this.showTabName = showTabName;
    }

    public Fragment getTabFragment() {
        return tabFragment;
    }

    public String getTabName() {
        return tabName;
    }

    public boolean isShowTabName() {
        return showTabName;
    }
}
