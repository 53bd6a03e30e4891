package collection;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

/**
 * The item binding of a list, built from an {@link OnItemBind} such as an ItemHolder.
 */
public final class ItemBinder<T> {

    private final ItemBinding<T> itemBinding;

    private ItemBinder(ItemBinding<T> itemBinding) {
        this.itemBinding = itemBinding;
    }

    public static <T> ItemBinder<T> of(OnItemBind<T> holder) {
        return new ItemBinder<>(ItemBinding.of(holder));
    }

    public ItemBinding<T> toItemBinding() {
        return itemBinding;
    }
}
