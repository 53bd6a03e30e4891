/*
 * Binds a layout with several top-level roots, so mapBindings walks the whole View array and fills
 * twelve slots. Slots 0 and 1 are the two tagged ConstraintLayouts, and slots 2 to 11 come from
 * the id table. The constructor hands all of them to ProfileSummaryBinding in the order its
 * parameters expect. No variables are bound, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.DpTextView;

public class CreditCardBinding extends ProfileSummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids start at slot 2 because slots 0 and 1 hold the views found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.membership_state, 2);
        sViewsWithIds.put(R.id.visa_logo, 3);
        sViewsWithIds.put(R.id.credit_card_root, 4);
        sViewsWithIds.put(R.id.card_issue, 5);
        sViewsWithIds.put(R.id.card_bank, 6);
        sViewsWithIds.put(R.id.card_number, 7);
        sViewsWithIds.put(R.id.add_membership, 8);
        sViewsWithIds.put(R.id.sk1, 9);
        sViewsWithIds.put(R.id.sk2, 10);
        sViewsWithIds.put(R.id.sk3, 11);
    }

    private long mDirtyFlags = -1L;

    public CreditCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 12, sIncludes, sViewsWithIds));
    }

    private CreditCardBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The first root is passed as the binding's root view. Each cast must line up with the
        // slot its id was given above; for example, slot 3 (visa_logo) is the AppCompatImageView.
        super(bindingComponent, roots[0], 0
                , (DpTextView) bindings[8]
                , (DpTextView) bindings[6]
                , (DpTextView) bindings[5]
                , (DpTextView) bindings[7]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[4]
                , (DpTextView) bindings[2]
                , (View) bindings[9]
                , (View) bindings[10]
                , (View) bindings[11]
                , (AppCompatImageView) bindings[3]
        );
        // Both panels were located by their binding tags, which are cleared now that the mapping
        // is done.
        this.centerPanel.setTag(null);
        this.leftPanel.setTag(null);
        // Tags every root, not just the first, so each one resolves back to this binding.
        setRootTag(roots);
        invalidateAll();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing it, as this binding holds no variables.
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
