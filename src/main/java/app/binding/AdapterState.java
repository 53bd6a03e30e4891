package app.binding;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * How one list item is bound: the variable that takes the item, the item's layout, and extra
 * variables set on its binding. Wraps the binding-collection-adapter's ItemBinding.
 */
public final class AdapterState {

    private final ItemBinding<Object> itemBinding;

    @SuppressWarnings("unchecked")
    public AdapterState(ItemBinding<?> itemBinding) {
        this.itemBinding = (ItemBinding<Object>) itemBinding;
    }

    /** Every item goes to the given variable of the given layout. */
    public static AdapterState of(int variableId, int layoutRes) {
        return new AdapterState(ItemBinding.of(variableId, layoutRes));
    }

    /** This state, for chained setLayout and setVariable calls. */
    public AdapterState getBinding() {
        return this;
    }

    public AdapterState set(int variableId, int layoutRes) {
        itemBinding.set(variableId, layoutRes);
        return this;
    }

    public AdapterState setLayout(int variableId, int layoutRes) {
        return set(variableId, layoutRes);
    }

    public AdapterState bindExtra(int variableId, Object value) {
        itemBinding.bindExtra(variableId, value);
        return this;
    }

    public AdapterState setVariable(int variableId, Object value) {
        return bindExtra(variableId, value);
    }

    public AdapterState clearExtras() {
        itemBinding.clearExtras();
        return this;
    }

    public ItemBinding<Object> toItemBinding() {
        return itemBinding;
    }
}
