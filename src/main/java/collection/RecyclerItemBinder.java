package collection;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The item binding of a recycler list: which layout and variable each item is bound with.
 */
public final class RecyclerItemBinder<T> {

    private final ItemBinding<T> itemBinding;

    public RecyclerItemBinder(ItemBinding<T> itemBinding) {
        this.itemBinding = itemBinding;
    }

    public ItemBinding<T> toItemBinding() {
        return itemBinding;
    }
}
