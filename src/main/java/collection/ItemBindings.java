package collection;

import itembinding.ItemHolder;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Turns an {@link ItemHolder} into the item binding a list adapter takes; no holder gives none.
 */
public final class ItemBindings {

    private ItemBindings() {
    }

    public static <T> ItemBinding<T> from(ItemHolder<T> holder) {
        return holder == null ? null : ItemBinding.of(holder);
    }
}
