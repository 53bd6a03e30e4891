/*
 * Keeps references to a dialog layout's root and four text views and binds no data to them, so
 * nothing writes to the views after construction. Only the root comes from a binding tag; the four
 * text views are found by ID. invalidateAll sets a single flag that executeBindings merely clears.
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
import com.lantavo.intlapp.dpviews.DpTextView;

public class RatingDialogBinding extends TextBlockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4 are filled only through these ID lookups. Slot 0 holds the root, so
        // mapBindings is asked for five slots.
        sViewsWithIds.put(R.id.rating_title, 1);
        sViewsWithIds.put(R.id.positive, 2);
        sViewsWithIds.put(R.id.negative, 3);
        sViewsWithIds.put(R.id.later, 4);
    }

    // property field dirtyFlag
    private long mDirtyFlags = -1L;

    public RatingDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root
                , ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RatingDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments run from slot 4 down to slot 1. The parent's view parameters therefore
        // receive later, negative, positive and rating_title in that order.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (DpTextView) bindings[4]
                , (DpTextView) bindings[3]
                , (DpTextView) bindings[2]
                , (DpTextView) bindings[1]
        );
        // container is slot 0, the root, and the only view whose tag is cleared.
        this.container.setTag(null);

        setRootTag(root);
        // Sets the one flag, so hasPendingBindings reports true until the first executeBindings
        // clears it.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
