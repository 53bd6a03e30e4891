/*
 * Binds a layout whose only view is a fragment container and accepts a HomeViewModel2 under
 * variable id 39, but no view reads from that model, so a binding pass only clears the pending
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.lantavo.en.latam.ktx.ui.home.HomeViewModel2;

public class HomeContainerBinding extends HomeFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // variables
    private long dirtyFlags = -1L;

    static {
        viewsWithIds = null;
    }

    public HomeContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One bound view, the root fragment container at slot 0; there are no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private HomeContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (FragmentContainerView) bindings[0]);
        this.fragmentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable_2) {
        boolean variableSet = true;
        if (39 == variableId) {
            setHandler((HomeViewModel2) variable_2);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the model in the superclass field; no flag is set and no rebind is requested,
     * and because executeBindings binds nothing, a rebind would change no view anyway.
     */
    public void setHandler(@Nullable HomeViewModel2 Handler) {
        this.viewModel = Handler;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound from the variable, only the pending flags are cleared
        synchronized (this) {
            // Clearing the flags makes hasPendingBindings report false until invalidateAll runs
            // again.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 only marks a full pass as pending; executeBindings clears it without touching
            // any view.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
