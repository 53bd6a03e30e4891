/*
 * Binds a layout that holds no variables. The constructor maps the root and two views found by id
 * into the inherited DividerPairBinding fields. executeBindings has nothing to push, so a pass
 * only clears the dirty flag, and hasPendingBindings reports true until that first pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.R;

public class BenefitsSkeletonBinding extends DividerPairBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the tagged
        // root, so the ids take slots 1 and 2, and the array length passed below is 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.benefits_sk1, 1);
        sViewsWithIds.put(R.id.benefits_sk2, 2);
    }

    @NonNull
    private final ConstraintLayout mLayout;
    private long mDirtyFlags = -1L;

    public BenefitsSkeletonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BenefitsSkeletonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2]);
        this.mLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tag the layout carries, now that mapBindings has used it to find the
        // root.
        this.mLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the only dirty bit; invalidateAll sets it here and executeBindings clears
            // it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing it, as this binding has no variables to hold.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
