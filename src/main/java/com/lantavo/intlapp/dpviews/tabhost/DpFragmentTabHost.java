package com.lantavo.intlapp.dpviews.tabhost;

/**
 * Listener types of the main screen's tab host: one may veto a tab switch, the other hears a tap
 * on the tab already selected. Tabs are named by their tag.
 */
public final class DpFragmentTabHost {

    private DpFragmentTabHost() {
    }

    public interface OnTabInterceptListener {
        /**
         * True stops the switch to tab; onTabIntercepted then reports it.
         */
        boolean interceptTab(String tab);

        void onTabIntercepted(String tab);
    }

    public interface OnTabReselectListener {
        void onTabReselected(String tab);
    }
}
