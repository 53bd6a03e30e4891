/*
 * Binds a list to a RecyclerView through the bindingcollectionadapter2 helper. Every overload
 * converts its binding source to an ItemBinding and ends in the first setAdapter, which hands all
 * its arguments to BindingRecyclerViewAdapters.setAdapter unchanged. The AdapterState and
 * ItemBinder forms map a null source to a null ItemBinding rather than failing here. bindItems and
 * bindList are other names for the ItemBinding form, so changing the first setAdapter changes
 * every path.
 */
package listbinding;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.AdapterState;
import collection.ItemBinder;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binds a list to a RecyclerView: each item is bound to its layout as the item binding says.
 * The adapter, item ids, view holders and diff config are optional (null).
 */
public final class ListBindingAdapter {

    private ListBindingAdapter() {
    }

    public static <T> void setAdapter(RecyclerView recyclerView, ItemBinding<? super T> itemBinding,
                                      List<T> items, BindingRecyclerViewAdapter<T> adapter,
                                      BindingRecyclerViewAdapter.ItemIds<? super T> itemIds,
                                      BindingRecyclerViewAdapter.ViewHolderFactory viewHolderFactory,
                                      AsyncDifferConfig<T> diffConfig) {
        // The only place the library is called. The argument order here must match the library's
        // setAdapter, which gets the adapter, item ids, view holder factory and diff config as
        // given, nulls included.
        BindingRecyclerViewAdapters.setAdapter(recyclerView, itemBinding, items, adapter, itemIds,
            viewHolderFactory, diffConfig);
    }

    public static <T> void setAdapter(RecyclerView recyclerView, AdapterState state, List<T> items,
                                      BindingRecyclerViewAdapter<T> adapter,
                                      BindingRecyclerViewAdapter.ItemIds<? super T> itemIds,
                                      BindingRecyclerViewAdapter.ViewHolderFactory viewHolderFactory,
                                      AsyncDifferConfig<T> diffConfig) {
        // toItemBinding is called only on a non-null state; a null state passes a null ItemBinding
        // on to the library.
        setAdapter(recyclerView, state == null ? null : state.toItemBinding(), items, adapter, itemIds,
            viewHolderFactory, diffConfig);
    }

    @SuppressWarnings("unchecked")
    public static <T> void setAdapter(RecyclerView recyclerView, ItemBinder<?> binder, List<T> items,
                                      BindingRecyclerViewAdapter<T> adapter,
                                      BindingRecyclerViewAdapter.ItemIds<? super T> itemIds,
                                      BindingRecyclerViewAdapter.ViewHolderFactory viewHolderFactory,
                                      AsyncDifferConfig<T> diffConfig) {
        // ItemBinder<?> yields an ItemBinding of unknown type, so the cast to ItemBinding<? super
        // T> is unchecked under erasure. Nothing here confirms that the binder was built for the
        // item type of items.
        setAdapter(recyclerView, binder == null ? null : (ItemBinding<? super T>) binder.toItemBinding(),
            items, adapter, itemIds, viewHolderFactory, diffConfig);
    }

    public static <T> void bindItems(RecyclerView recyclerView, ItemBinding<? super T> itemBinding,
                                     List<T> items, BindingRecyclerViewAdapter<T> adapter,
                                     BindingRecyclerViewAdapter.ItemIds<? super T> itemIds,
                                     BindingRecyclerViewAdapter.ViewHolderFactory viewHolderFactory,
                                     AsyncDifferConfig<T> diffConfig) {
        // Passes the same arguments, in the same order, to the ItemBinding form of setAdapter.
        setAdapter(recyclerView, itemBinding, items, adapter, itemIds, viewHolderFactory, diffConfig);
    }

    public static <T> void bindList(RecyclerView recyclerView, ItemBinding<? super T> itemBinding,
                                    List<T> items, BindingRecyclerViewAdapter<T> adapter,
                                    BindingRecyclerViewAdapter.ItemIds<? super T> itemIds,
                                    BindingRecyclerViewAdapter.ViewHolderFactory viewHolderFactory,
                                    AsyncDifferConfig<T> diffConfig) {
        // Identical to bindItems: a forward to the ItemBinding form of setAdapter.
        setAdapter(recyclerView, itemBinding, items, adapter, itemIds, viewHolderFactory, diffConfig);
    }
}
