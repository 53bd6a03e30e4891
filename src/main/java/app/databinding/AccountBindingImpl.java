/*
 * Binds a view model's item list to a single RecyclerView. Setting the model, or a change in the
 * observed list, raises a bit in mDirtyFlags. executeBindings later clears the flags, fetches the
 * item binding and list from the model, re-registers the list for change callbacks and hands both
 * to the list adapter. Bit 1 marks a list change, bit 2 a new model and bit 4 a full invalidation;
 * the constructor ends with invalidateAll, so the first pass always runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import itembinding.ItemHolder;
import listbinding.AdapterFactory;
import listbinding.ListBindingAdapter;
import com.lantavo.en.latam.ktx.ui.account.AccountViewModel;

public class AccountBindingImpl extends AccountBinding3 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 4 before any
     * binding pass reads it.
     */
    private long mDirtyFlags = -1L;

    public AccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private AccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the item list registered in
        // executeBindings.
        super(bindingComponent, root, 1, (RecyclerView) bindings[0]);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeList((ObservableArrayList<Object>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeList(ObservableArrayList<Object> List, int fieldId) {
        // Only field id 0 counts as a change to the list; returning true lets the base binding
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (39 == variableId) {
            setModel((AccountViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setModel(@Nullable AccountViewModel Model) {
        this.mViewModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Flags are read and cleared under the same lock the setters use, so a change arriving
        // during the pass sets fresh bits for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AccountViewModel model = this.mViewModel;
        ObservableArrayList<Object> list = null;
        ItemHolder<Object> Binding = null;
        // Mask 7 covers the list, model and full-invalidation bits; e.g. after construction (4)
        // plus setModel (2) the flags are 6, so both blocks run.
        if ((7L & dirtyFlags) != 0L) {
            if (model != null) {
                Binding = model.createItemBinding();
                list = model.getItems();
            }
            // Runs even when the model is null, so the registration moves to null and the old list
            // no longer triggers rebinds.
            updateRegistration(0, list);
        }
        if ((7L & dirtyFlags) != 0L) {
            // Same mask as above, so the adapter is rebuilt whenever the list object or model may
            // have changed, and it receives nulls when there is no model.
            ListBindingAdapter.setAdapter(this.recyclerView, AdapterFactory.from(Binding), list, null, null, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping any pending bits; bit 4 alone still passes the
            // mask in executeBindings.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
