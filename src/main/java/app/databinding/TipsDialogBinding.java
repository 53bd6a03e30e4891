/*
 * Binds a dialog layout of titles, prompts, an image and a positive button onto the fields of
 * PassProfileBinding. Only the content layout in slot 0 is found by tag; the other seven views are
 * located by id. A TipsItem can be set as variable 39, but executeBindings applies nothing, so
 * view content comes from the layout or from callers using the exposed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.R;

import tips.TipsItem;

public class TipsDialogBinding extends PassProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;

    static {
        // Ids map to slots 1 to 7, all below the count of 8 passed to mapBindings. Slot 0 is the
        // tagged content layout.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.date_title, 1);
        sparseIntArray.put(R.id.time_prompt, 2);
        sparseIntArray.put(R.id.tips_root, 3);
        sparseIntArray.put(R.id.guide_title, 4);
        sparseIntArray.put(R.id.guide_prompt, 5);
        sparseIntArray.put(R.id.guide_img, 6);
        sparseIntArray.put(R.id.btn_positive, 7);
    }

    public TipsDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private TipsDialogBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // There are zero observable slots. The superclass takes the views in its own parameter
        // order, which differs from slot order.
        super(bindingComponent, root, 0
                , (com.lantavo.intlapp.dpviews.DpButton) bindings[7]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.lantavo.intlapp.dpviews.NewCircleImageView) bindings[6]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[5]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[4]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        );
        this.contentLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 keeps hasPendingBindings true until executeBindings clears it.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        boolean variableSet = true;
        // Only id 39 is accepted; other ids return false.
        if (39 == variableId) {
            setItem((TipsItem) data);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable TipsItem Item) {
        // Stores the item in profileData without setting dirty bits or requesting a rebind.
        this.profileData = Item;
    }

}
