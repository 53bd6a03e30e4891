/*
 * A ViewPager2 FragmentStateAdapter that forwards count, fragment creation, ids, id lookup and
 * titles to the Provider given at construction. The Provider's defaults use the position as the id
 * and count an id as present when it lies in 0 to count−1, as FragmentStateAdapter does by
 * default.
 */
package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import tabs.TabTitleProvider;

/**
 * Pages whose count, fragments, ids and titles come from a {@link Provider}.
 */
public class TabPagerAdapter extends FragmentStateAdapter implements TabTitleProvider {

    /** The pages: how many, each one's fragment, id and title. */
    public interface Provider {
        int getItemCount();

        @NonNull
        Fragment createFragment(int position);

        /**
         * A Provider that returns its own stable ids must also override containsItem. Otherwise
         * the range check would reject those ids, and the adapter would treat their pages as gone.
         */
        default long getItemId(int position) {
            return position;
        }

        default boolean containsItem(long itemId) {
            return itemId >= 0 && itemId < getItemCount();
        }

        /**
         * getPageTitle defaults to getTitle, which defaults to null, so a Provider may override
         * either one.
         */
        default CharSequence getPageTitle(int position) {
            return getTitle(position);
        }

        default CharSequence getTitle(int position) {
            return null;
        }
    }

    private final Provider provider;

    public TabPagerAdapter(@NonNull FragmentActivity activity, Provider provider) {
        super(activity);
        this.provider = provider;
    }

    public TabPagerAdapter(@NonNull Fragment fragment, Provider provider) {
        super(fragment);
        this.provider = provider;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return provider.createFragment(position);
    }

    @Override
    public int getItemCount() {
        return provider.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return provider.getItemId(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        return provider.containsItem(itemId);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return provider.getPageTitle(position);
    }
}
