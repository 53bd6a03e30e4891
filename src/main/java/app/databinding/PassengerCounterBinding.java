/*
 * Binds a passenger count dialog layout to a PassengerCounterViewModel without binding any data:
 * the constructor maps nine views, hands them to DialogActionBinding and clears the tag on the
 * root only. setViewModel only stores the view model, onFieldChange ignores every change, and
 * executeBindings just clears the dirty bits, so no view is updated from this class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import app.viewmodel.PassengerCounterViewModel;

public class PassengerCounterBinding extends DialogActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Every view except the root sits here in slots 1 to 8, since none has a binding expression;
     * slot 0 is the root, passed as the ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scroll_indicator, 1);
        sViewsWithIds.put(R.id.passenger_title, 2);
        sViewsWithIds.put(R.id.passenger_prompt, 3);
        sViewsWithIds.put(R.id.btn_minus, 4);
        sViewsWithIds.put(R.id.numbers, 5);
        sViewsWithIds.put(R.id.btn_plus, 6);
        sViewsWithIds.put(R.id.btn_positive, 7);
        sViewsWithIds.put(R.id.btn_negative, 8);
    }

    // ─── Fields ─────────────────────────────────────────────────────────────────
    private long dirtyFlags = -1L;

    // ─── Constructors ───────────────────────────────────────────────────────────
    public PassengerCounterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds)
        );
    }

    private PassengerCounterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 observable fields match onFieldChange, which returns false for every input.
        super(
                bindingComponent,
                root,
                0,
                (AppCompatImageButton) bindings[4],           // btn_minus
                (DpButton) bindings[8],             // btn_negative
                (AppCompatImageButton) bindings[6],            // btn_plus
                (DpButton) bindings[7],             // btn_positive
                (ConstraintLayout) bindings[0],
                (DpTextView) bindings[5],            // numbers
                (DpTextView) bindings[3],           // passenger_prompt
                (DpTextView) bindings[2],            // passenger_title
                (View) bindings[1]                     // scroll_indicator
        );

        this.actionLayout.setTag(null);

        setRootTag(root);

        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only variable id 39 is handled; a value of another type throws ClassCastException on the
        // cast.
        if (39 == variableId) {
            setViewModel((PassengerCounterViewModel) value);
            return true;
        }
        return false;
    }

    /**
     * Sets no dirty bit and requests no rebind, so assigning a view model starts no binding pass.
     */
    public void setViewModel(@Nullable PassengerCounterViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        // Nothing is read or applied; the pass only clears the pending bits.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 makes hasPendingBindings true until the next executeBindings clears it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
