/*
 * Binds the membership removal dialog layout. Views found by the ids in sViewsWithIds are handed
 * to BaseRemovedDialogBinding, and the root ConstraintLayout is kept in a private field. No field
 * is observed and no expression reads the view model, so binding only clears the dirty flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public class RemovedDialogBinding extends BaseRemovedDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.removed_title, 1);
        sViewsWithIds.put(R.id.removed_prompt, 2);
        sViewsWithIds.put(R.id.positive, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    public RemovedDialogBinding(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Four slots: 0 for the root, found by tag, and 1 to 3 for the title, prompt and positive
        // button, found by id.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RemovedDialogBinding(
            androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count is 0 since nothing is observed; slots are passed as button, prompt, title to
        // match the base constructor's order.
        super(
                bindingComponent,
                root,
                0,
                (DpButton) bindings[3],
                (DpTextView) bindings[2],
                (DpTextView) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2L is non-zero, so hasPendingBindings reports true until executeBindings resets it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 39:
                {
                    setViewModel((com.lantavo.en.latam.ktx.ui.membership.MembershipRemovedViewModel) variable);
                    return true;
                }
        }
        return false;
    }

    public void setViewModel(
            @Nullable com.lantavo.en.latam.ktx.ui.membership.MembershipRemovedViewModel Variable) {
        // Only stores the model: no flag is set and no rebind is requested, which matches
        // executeBindings reading nothing from it.
        this.membershipViewModel = Variable;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
