package com.lantavo.en.latam.widget;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.account.AccountFragment;
import com.lantavo.en.latam.ktx.ui.explore.ExploreFragmentV2;
import com.lantavo.en.latam.ktx.ui.home.HomeContainerFragment;
import com.lantavo.en.latam.ktx.ui.membership.MembershipFragment;
import com.lantavo.en.latam.ktx.ui.trips.MyTripsFragmentV2;

import java.util.ArrayList;
import java.util.Objects;

import app.locale.LanguageManager;

/**
 * The bottom tabs of the main screen. Each tab has a tag ("603".."607") that the screen switches
 * on, a title from the language pack, an icon, and the fragment class shown in its page.
 */
public final class MainTabs {

    private MainTabs() {
    }

    public static ArrayList<TabItem> createTabs() {
        ArrayList<TabItem> tabs = new ArrayList<>();
        tabs.add(new TabItem("603", LanguageManager.getString("home"), R.drawable.selector_tab_home, HomeContainerFragment.class));
        tabs.add(new TabItem("604", LanguageManager.getString("explore"), R.drawable.selector_tab_explore, ExploreFragmentV2.class));
        tabs.add(new TabItem("605", LanguageManager.getString("membership"), R.drawable.selector_tab_membership, MembershipFragment.class));
        tabs.add(new TabItem("606", LanguageManager.getString("account"), R.drawable.selector_tab_account, AccountFragment.class));
        tabs.add(new TabItem("607", LanguageManager.getString("my_trips"), R.drawable.selector_tab_trips, MyTripsFragmentV2.class));
        return tabs;
    }

    /**
     * Rebuilds the tabs into the same list, so holders of the list see the new tabs (for example
     * titles in a newly loaded language).
     */
    public static void refreshTabs(ArrayList<TabItem> tabs) {
        ArrayList<TabItem> fresh = createTabs();
        tabs.clear();
        tabs.addAll(fresh);
    }

    public static class TabItem {
        private final String tag;
        private final String title;
        @DrawableRes
        private final int iconRes;
        private final Class<? extends Fragment> fragmentClass;

        public TabItem(String tag, String title, @DrawableRes int iconRes, Class<? extends Fragment> fragmentClass) {
            this.tag = tag;
            this.title = title;
            this.iconRes = iconRes;
            this.fragmentClass = fragmentClass;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public Class<? extends Fragment> getFragmentClass() {
            return fragmentClass;
        }

        /**
         * A tab is identified by its tag and fragment, so a rebuilt tab keeps its page id.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TabItem)) return false;
            TabItem that = (TabItem) o;
            return Objects.equals(tag, that.tag) && Objects.equals(fragmentClass, that.fragmentClass);
        }

        @Override
        public int hashCode() {
            return Objects.hash(tag, fragmentClass);
        }
    }
}
