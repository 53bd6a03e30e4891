/*
 * Base for strategies that fill a CustomTabLayout with tab views; setTabLayout must be called
 * before setTabs, because subclasses add their views to that layout.
 */
package com.lantavo.intlapp.dpviews.floattabs.layoutmanager;

import com.lantavo.intlapp.dpviews.floattabs.CustomTabLayout;

import java.util.List;

import tab.TabInfo;
import tab.TabView;

public abstract class BaseLayoutManager {

    CustomTabLayout tabLayout;

    public void setTabLayout(CustomTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public abstract void setTabs(boolean allow, List<TabInfo> tabInfos, Class<? extends TabView> tabView);

    public void setOnTabClickListener(CustomTabLayout.OnTabClickListener listener) {
    }

}
