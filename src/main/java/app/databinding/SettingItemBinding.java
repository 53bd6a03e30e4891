/*
 * Holds a settings row layout with two text views and no binding variables or expressions. Its
 * rebind cycle only sets and clears a dirty bit.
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

public class SettingItemBinding extends DualTextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // Both text views are found by id into slots 1 and 2, and slot 0 is the root, so the
        // root's binding tag is the only one cleared.
        sViewsWithIds.put(R.id.setting_title, 1);
        sViewsWithIds.put(R.id.setting_prompt, 2);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout5;

    public SettingItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }
    private SettingItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // bindings[2] comes before bindings[1] to match the superclass parameter order. Both are
        // DpTextView, so swapping them would raise no error and would put each view in the other's
        // field.
        super(bindingComponent, view, 0
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[2]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[1]
        );
        this.rootLayout5 = (ConstraintLayout) bindings[0];
        this.rootLayout5.setTag(null);
        setRootTag(view);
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and returns true without storing anything.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags lets hasPendingBindings return false after the first pass.
            mDirtyFlags = 0;
        }
    }
}
