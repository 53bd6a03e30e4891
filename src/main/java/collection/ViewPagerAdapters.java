package collection;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Binding adapter that shows a list on a ViewPager2 through a binding adapter, one page per item.
 */
public final class ViewPagerAdapters {

    private ViewPagerAdapters() {
    }

    /**
     * The given adapter is used if there is one, else the pager's own binding adapter, else a new
     * one. A diff config is not supported, so the items are set as they are.
     */
    @SuppressWarnings("unchecked")
    public static <T> void setAdapter(ViewPager2 viewPager, ItemBinder<T> itemBinder, List<T> items,
                                      BindingRecyclerViewAdapter<T> adapter,
                                      BindingRecyclerViewAdapter.ItemIds<? super T> itemIds,
                                      BindingRecyclerViewAdapter.ViewHolderFactory viewHolderFactory,
                                      AsyncDifferConfig<T> diffConfig) {
        if (itemBinder == null) {
            throw new IllegalArgumentException("itemBinding must not be null");
        }
        RecyclerView.Adapter<?> current = viewPager.getAdapter();
        BindingRecyclerViewAdapter<T> oldAdapter = current instanceof BindingRecyclerViewAdapter
                ? (BindingRecyclerViewAdapter<T>) current : null;
        if (adapter == null) {
            adapter = oldAdapter != null ? oldAdapter : new BindingRecyclerViewAdapter<>();
        }
        adapter.setItemBinding(itemBinder.toItemBinding());
        adapter.setItemIds(itemIds);
        adapter.setViewHolderFactory(viewHolderFactory);
        adapter.setItems(items);
        if (current != adapter) {
            viewPager.setAdapter(adapter);
        }
    }
}
