/*
 * Binds a single text view that is the layout root, with no variables or observed fields; each
 * binding pass only resets the dirty state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;

public class TripsTextBinding extends TextViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Single dirty bit, for full refresh; the value stays -1 until the constructor's invalidateAll
     * sets it to 1.
     */
    private long mDirtyFlags = -1;

    public TripsTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TripsTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (DpTextView) bindings[0]
        );
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as set while nothing is stored, so a caller cannot tell that this
        // layout has no variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        // No view is updated; zeroing the flags is what makes hasPendingBindings return false
        // afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
