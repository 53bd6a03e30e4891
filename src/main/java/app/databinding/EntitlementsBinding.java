/*
 * Binds a fixed entitlements layout that has no variables and no binding expressions. It maps the
 * layout's views into the fields of ContentBaseBinding and keeps the dirty-flag bookkeeping that
 * ViewDataBinding expects. invalidateAll sets bit 1, executeBindings clears the flags without
 * touching any view, and hasPendingBindings reports whether that pass is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.DpTextView;

public class EntitlementsBinding extends ContentBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id fill slots 2 to 16. Slots 0 and 1 hold the two tagged layouts.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.entitlements_title, 2);
        sViewsWithIds.put(R.id.cl_remaining, 3);
        sViewsWithIds.put(R.id.remaining_entitlements, 4);
        sViewsWithIds.put(R.id.works_guide, 5);
        sViewsWithIds.put(R.id.remaining_bar, 6);
        sViewsWithIds.put(R.id.entitlements_desc, 7);
        sViewsWithIds.put(R.id.partner_root, 8);
        sViewsWithIds.put(R.id.additional_desc, 9);
        sViewsWithIds.put(R.id.equity_divider, 10);
        sViewsWithIds.put(R.id.equity_list, 11);
        sViewsWithIds.put(R.id.sk1, 12);
        sViewsWithIds.put(R.id.sk2, 13);
        sViewsWithIds.put(R.id.sk3, 14);
        sViewsWithIds.put(R.id.sk4, 15);
        sViewsWithIds.put(R.id.sk8, 16);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public EntitlementsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Takes an array of root views and maps them into 17 slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private EntitlementsBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The first root becomes this binding's root view. The 0 means no observable fields are
        // tracked, and the slot order fixes which view each base field receives.
        super(bindingComponent, root[0], 0, (DpTextView) bindings[9], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[1], (DpTextView) bindings[7], (DpTextView) bindings[2], (View) bindings[10], (LinearLayout) bindings[11], (LinearLayout) bindings[8], (LinearLayout) bindings[6], (DpTextView) bindings[4], (View) bindings[12], (View) bindings[13], (View) bindings[14], (View) bindings[15], (View) bindings[16], (DpTextView) bindings[5]);

        // Clears the binding tags on the two tagged layouts once mapping is done.
        this.footerLayout.setTag(null);
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so a pass only marks the binding as up to date.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Forces the next pass, which only clears this flag.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localizedField, int fieldId) {
        // No observables are registered, so no change is ever reported.
        return false;
    }
}
