/*
 * Links the two widgets through listeners registered in attach: a page callback that selects the
 * matching tab, and a tab listener that moves the pager. With autoRefresh, an adapter observer is
 * added that rebuilds the tabs. The populating flag is shared between populateTabs and the tab
 * listener, so the selection made while rebuilding never moves the pager or consults the blocker.
 * attach needs the pager's adapter already set. Each call registers a further set of listeners and
 * rebuilds the tabs.
 */
package mediator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps a TabLayout and a ViewPager2 in step: one tab a page (set up by the configure callback),
 * a tap on a tab turns to its page unless the block callback refuses it, and a page turn selects
 * its tab. With auto refresh the tabs are rebuilt when the pager's pages change.
 */
public final class TabPagerMediator {

    /** Sets up the tab of a page (its view, text and tag). */
    public interface TabConfigurer {
        void onConfigureTab(@NonNull TabLayout.Tab tab, int position);
    }

    /** Whether moving from the current tab to the next one is refused. */
    public interface TabBlocker {
        boolean shouldBlock(@NonNull TabLayout.Tab current, @NonNull TabLayout.Tab next, int position);
    }

    private final TabLayout tabLayout;
    private final ViewPager2 viewPager;
    private final boolean autoRefresh;
    private final boolean smoothScroll;
    private final TabConfigurer configurer;
    private final TabBlocker blocker;
    /**
     * True only while populateTabs runs. The tab.select() there fires onTabSelected, which must
     * not turn the pager.
     */
    private boolean populating;

    public TabPagerMediator(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, boolean autoRefresh,
                            boolean smoothScroll, @NonNull TabConfigurer configurer, TabBlocker blocker) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.autoRefresh = autoRefresh;
        this.smoothScroll = smoothScroll;
        this.configurer = configurer;
        this.blocker = blocker;
    }

    public void attach() {
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("TabPagerMediator attached before ViewPager2 has an adapter");
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                // Skips a tab that is already selected. This ends the round trip when a tab tap
                // has moved the pager and the pager then reports the new page.
                if (tab != null && tabLayout.getSelectedTabPosition() != position) {
                    tab.select();
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Returns when the pager is already on the tab's page, for example after
                // onPageSelected selected the tab itself, so the pager is not set twice.
                if (populating || viewPager.getCurrentItem() == tab.getPosition()) {
                    return;
                }
                TabLayout.Tab current = tabLayout.getTabAt(viewPager.getCurrentItem());
                // The TabLayout has already selected the new tab, so the current tab is looked up
                // from the pager's page. A refused move reselects that tab. This fires
                // onTabSelected again, but it returns at the check above because the pager never
                // left that page.
                if (blocker != null && current != null && blocker.shouldBlock(current, tab, tab.getPosition())) {
                    current.select();
                    return;
                }
                viewPager.setCurrentItem(tab.getPosition(), smoothScroll);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (autoRefresh) {
            // Only full changes, inserts and removals rebuild the tabs. Item changes and moves
            // keep the existing tabs.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    populateTabs();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    populateTabs();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    populateTabs();
                }
            });
        }
        populateTabs();
    }

    private void populateTabs() {
        populating = true;
        tabLayout.removeAllTabs();
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            configurer.onConfigureTab(tab, i);
            tabLayout.addTab(tab, false);
        }
        if (count > 0) {
            // Clamps the selection to the last tab; for example, the pager on item 5 with 3 pages
            // selects tab 2. With no pages, no tab is selected.
            int current = Math.min(viewPager.getCurrentItem(), count - 1);
            TabLayout.Tab tab = tabLayout.getTabAt(current);
            if (tab != null) {
                tab.select();
            }
        }
        populating = false;
    }
}
