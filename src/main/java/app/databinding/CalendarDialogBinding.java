/*
 * Holds the views of a calendar dialog layout and binds no data to them. No view reads a variable,
 * so no observable is registered and executeBindings() only clears the dirty flags. The
 * constructor locates twelve views through mapBindings(), passes them to the base class, and
 * requests a first pass through invalidateAll(). The model can be set through setVariable() with
 * id 39 or through setModel(), which stores it without scheduling a pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import model.CalendarData;

public class CalendarDialogBinding extends CalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private CalendarData mModel;
    static {
        sViewsWithIds = new SparseIntArray();
        // Every view except the root comes from this id table. Slots 1 to 11 line up with the
        // casts in the constructor, and slot 0 is the root.
        sViewsWithIds.put(com.lantavo.en.latam.R.id.date_title, 1);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.advance_prompt, 2);
        sViewsWithIds.put(com.youth.banner.R.id.line1, 3);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.date, 4);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.previous, 5);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.next, 6);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.calendarLayout, 7);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.calendarView, 8);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.line2, 9);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.btn_positive, 10);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.btn_negative, 11);
    }
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered as an observable, so no local field change can mark this binding
        // dirty.
        return false;
    }

    public CalendarDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CalendarDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 matches the absence of any observed field. Arguments follow
        // the base class's parameter order, not slot order, so the slot indexes must stay in step
        // with sViewsWithIds.
        super(bindingComponent, root, 0
            , (com.lantavo.intlapp.dpviews.DpTextView) bindings[2]
            , (com.lantavo.intlapp.dpviews.DpButton) bindings[11]
            , (com.lantavo.intlapp.dpviews.DpButton) bindings[10]
            , (com.haibin.calendarview.CalendarLayout) bindings[7]
            , (com.haibin.calendarview.CalendarView) bindings[8]
            , (com.lantavo.intlapp.dpviews.DpTextView) bindings[4]
            , (com.lantavo.intlapp.dpviews.DpTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            );
        this.dateRangeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a pass does, and it makes hasPendingBindings() report
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit ever set here, and it serves only to force one pass after
            // construction.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Id 39 is taken as the model. Any other id returns false.
            if (39 == variableId) {
                setModel((CalendarData) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable CalendarData Model) {
        // Only stores the reference. No dirty bit is set and no rebind is requested.
        this.mModel = Model;
    }
}
