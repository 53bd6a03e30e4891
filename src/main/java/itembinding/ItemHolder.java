package itembinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.AdapterState;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

/**
 * Picks each list item's layout by the item's class: either a fixed variable and layout, or a
 * binder that sets them (and any extra variables) for the item.
 */
public class ItemHolder<T> implements OnItemBind<T> {

    /** Sets the binding of one item. */
    public interface Binder<E> {
        void bind(AdapterState state, int position, E item);
    }

    private final List<Class<?>> classes = new ArrayList<>();
    private final List<Binder<?>> binders = new ArrayList<>();

    public ItemHolder<T> map(Class<? extends T> itemClass, final int variableId, final int layoutRes) {
        put(itemClass, (state, position, item) -> state.set(variableId, layoutRes));
        return this;
    }

    public <E extends T> ItemHolder<T> map(Class<E> itemClass, Binder<E> binder) {
        put(itemClass, binder);
        return this;
    }

    private void put(Class<?> itemClass, Binder<?> binder) {
        int index = classes.indexOf(itemClass);
        if (index >= 0) {
            binders.set(index, binder);
        } else {
            classes.add(itemClass);
            binders.add(binder);
        }
    }

    public int itemTypeCount() {
        return classes.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemBind(ItemBinding itemBinding, int position, T item) {
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isInstance(item)) {
                ((Binder<T>) binders.get(i)).bind(new AdapterState(itemBinding), position, item);
                return;
            }
        }
        throw new IllegalArgumentException("Missing class for item " + item);
    }
}
