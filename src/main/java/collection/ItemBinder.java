package collection;

import itembinding.ItemHolder;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The item binding of a list, built from an {@link ItemHolder}.
 */
public final class ItemBinder<T> {

    private final ItemBinding<T> itemBinding;

    private ItemBinder(ItemBinding<T> itemBinding) {
        this.itemBinding = itemBinding;
    }

    public static <T> ItemBinder<T> of(ItemHolder<T> holder) {
        return new ItemBinder<>(ItemBinding.of(holder));
    }

    public ItemBinding<T> toItemBinding() {
        return itemBinding;
    }
}
