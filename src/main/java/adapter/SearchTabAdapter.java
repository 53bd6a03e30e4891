package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import tabs.TabTitleProvider;

/**
 * Pages of fixed fragments, each with its tab title.
 */
public class SearchTabAdapter extends FragmentStateAdapter implements TabTitleProvider {

    /** One tab: its title and its page. */
    public static class TabItem {
        private final String title;
        private final Fragment fragment;

        public TabItem(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        public String getTitle() {
            return title;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }

    private final List<TabItem> items;

    public SearchTabAdapter(@NonNull FragmentActivity activity, List<TabItem> items) {
        super(activity);
        this.items = items;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return items.get(position).getFragment();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }
}
