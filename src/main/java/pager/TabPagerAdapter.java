package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * ViewPager2 adapter whose pages come from a Provider. Item ids default to positions; a provider
 * whose pages can change overrides getItemId and containsItem together.
 */
public class TabPagerAdapter extends FragmentStateAdapter {

    private final Provider provider;

    public TabPagerAdapter(@NonNull FragmentActivity activity, @NonNull Provider provider) {
        super(activity);
        this.provider = provider;
    }

    public TabPagerAdapter(@NonNull Fragment fragment, @NonNull Provider provider) {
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

    public interface Provider {
        int getItemCount();

        @NonNull
        Fragment createFragment(int position);

        default long getItemId(int position) {
            return position;
        }

        default boolean containsItem(long itemId) {
            return itemId >= 0 && itemId < getItemCount();
        }

        @NonNull
        default CharSequence getTitle(int position) {
            return getPageTitle(position);
        }

        @NonNull
        default CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
