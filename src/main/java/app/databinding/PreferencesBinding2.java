/*
 * Binds a preferences prompt with cancel and save buttons to a PreferencesViewModel. setModel
 * stores the model and sets bit 0x1. invalidateAll sets bit 0x2, the only bit executeBindings acts
 * on, and that step just attaches the two click listeners. Each click asks the current model for
 * its listener at that moment, so a new model or a changed listener takes effect without a rebind.
 * A null model or null listener makes the click do nothing.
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

import callback.BindingClickListener;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.preferences.PreferencesViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public class PreferencesBinding2 extends PreferencesBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 7 come from ids, while slot 0 (the root) and slots 1 and 2 (the buttons) are
        // found by binding tags, giving an array of 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preferences, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.preferences_biometrics, 5);
        sViewsWithIds.put(R.id.enable_preferences_title, 6);
        sViewsWithIds.put(R.id.enable_preferences_prompt, 7);
    }

    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @NonNull
    private final ConstraintLayout mLayout;
    private long mDirtyFlags = -1L;

    public PreferencesBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PreferencesBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, which differs from the slot order: for
        // example, slot 7 is passed second and slot 2 is passed last.
        super(bindingComponent, root, 0, (DpButton) bindings[1], (DpTextView) bindings[7], (DpTextView) bindings[6], (View) bindings[4], (DpTextView) bindings[3], (AppCompatImageView) bindings[5], (DpButton) bindings[2]);
        this.cancelButton.setTag(null);
        this.mLayout = (ConstraintLayout) bindings[0];
        this.mLayout.setTag(null);
        this.saveButton.setTag(null);
        setRootTag(root);
        // executeBindings wires source id 1 to cancelButton and id 2 to saveButton, and onClick
        // switches on these ids.
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 39 is the id that setModel reports through notifyPropertyChanged; any other id returns
        // false.
        if (39 == variableId) {
            setModel((PreferencesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable PreferencesViewModel Model) {
        this.viewModel = Model;
        synchronized (this) {
            // executeBindings ignores this bit, since clicks read viewModel when they happen; the
            // call still notifies property observers.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                PreferencesViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The cancel button forwards to the model's skip listener and passes the
                    // clicked view along.
                    android.view.View.OnClickListener viewModelOnCancel = viewModel.getSkipListener();
                    boolean viewModelOnCancelJavaLangObjectNull = false;

                    viewModelOnCancelJavaLangObjectNull = (viewModelOnCancel) != (null);
                    if (viewModelOnCancelJavaLangObjectNull) {
                        viewModelOnCancel.onClick(view);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                PreferencesViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The save button forwards to the model's allow listener in the same way.
                    android.view.View.OnClickListener viewModelOnSave = viewModel.getAllowListener();
                    boolean viewModelOnSaveJavaLangObjectNull = false;

                    viewModelOnSaveJavaLangObjectNull = (viewModelOnSave) != (null);
                    if (viewModelOnSaveJavaLangObjectNull) {
                        viewModelOnSave.onClick(view);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock keeps any bit set by a concurrent
            // setModel for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This is true only after invalidateAll, as on the first pass after construction, so the
        // listeners are set once rather than on each model change.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cancelButton.setOnClickListener(mCallback1);
            this.saveButton.setOnClickListener(mCallback2);
        }
    }

}
