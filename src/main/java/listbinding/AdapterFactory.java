package listbinding;

import itembinding.ItemHolder;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

/**
 * Turns an {@link ItemHolder} into the item binding a list adapter takes.
 */
public final class AdapterFactory {

    private AdapterFactory() {
    }

    public static <T> ItemBinding<T> create(OnItemBind<T> holder) {
        return holder == null ? null : ItemBinding.of(holder);
    }

    public static <T> ItemBinding<T> from(ItemHolder<T> holder) {
        return create(holder);
    }
}
