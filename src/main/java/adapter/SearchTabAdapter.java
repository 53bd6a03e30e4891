/*
 * Feeds a ViewPager2 from a caller-supplied list of title and fragment pairs, and reports each
 * page's title through TabTitleProvider. The list is kept rather than copied, so its order sets
 * the page positions. createFragment returns each stored fragment instance once; when the pager
 * asks for the same instance again, it builds a new fragment from the same class and arguments.
 */
package adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
    /**
     * Fragments already returned by createFragment, so each stored instance is handed out at most
     * once.
     */
    private final Set<Fragment> handedOut = new HashSet<>();

    public SearchTabAdapter(@NonNull FragmentActivity activity, List<TabItem> items) {
        super(activity);
        this.items = items;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = items.get(position).getFragment();
        // Set.add returns false for an instance returned earlier, including one listed at two
        // positions, and that request falls through to copyOf.
        if (handedOut.add(fragment)) {
            return fragment;
        }
        return copyOf(fragment);
    }

    private static Fragment copyOf(Fragment template) {
        try {
            // Needs a public no-argument constructor, and a reflective failure becomes an
            // IllegalStateException. Arguments go into a new Bundle so the copy does not share the
            // template's bundle.
            Fragment copy = template.getClass().getConstructor().newInstance();
            Bundle args = template.getArguments();
            copy.setArguments(args == null ? null : new Bundle(args));
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create page fragment", e);
        }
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
