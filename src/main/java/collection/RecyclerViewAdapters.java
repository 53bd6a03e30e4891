package collection;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binds a list to a RecyclerView with a {@link RecyclerItemBinder}. The adapter, item ids, view
 * holders and diff config are optional (null).
 */
public final class RecyclerViewAdapters {

    private RecyclerViewAdapters() {
    }

    public static <T> void setAdapter(RecyclerView recyclerView, RecyclerItemBinder<T> binder, List<T> items,
                                      BindingRecyclerViewAdapter<T> adapter,
                                      BindingRecyclerViewAdapter.ItemIds<? super T> itemIds,
                                      BindingRecyclerViewAdapter.ViewHolderFactory viewHolderFactory,
                                      AsyncDifferConfig<T> diffConfig) {
        BindingRecyclerViewAdapters.setAdapter(recyclerView, binder == null ? null : binder.toItemBinding(),
            items, adapter, itemIds, viewHolderFactory, diffConfig);
    }
}
