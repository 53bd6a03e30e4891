/*
 * Binds one text view to a FilterType option: it shows the option's name, marks the view selected
 * from the option's selected LiveData, and on click passes the option to an
 * OnTripsFilterItemApplyListener handler. Handler and option arrive through setVariable under ids
 * 16 and 37, and each sets its own dirty bit. Only the option and a full invalidation change what
 * the view shows, while the handler is read straight from its field when a click happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import binding.BindingAdapters;
import callback.BindingClickListener;
import com.lantavo.en.latam.ktx.ui.dialog.trips.OnTripsFilterItemApplyListener;
import com.lantavo.intlapp.dpviews.DpTextView;
import adapters.TextBindingAdapter;
import app.vo.FilterType;

public class TripsItemBinding3 extends TripsDialogBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @Nullable
    private final View.OnClickListener clickCallback;
    // variables
    // bit 0: selected live data, bit 1: handler, bit 2: view model, bit 3: rebind everything
    private long dirtyFlags = -1L;


    public TripsItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the text view at index 0, with no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private TripsItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: observer slot 0 holds the option's selected LiveData.
        super(bindingComponent, root, 1
                , (DpTextView) bindings[0]);
        this.messageView.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLiveData(androidx.lifecycle.MutableLiveData<Boolean> viewModelLiveDataSelected, int fieldId) {
        // Only field id 0 marks bit 0 and requests a rebind; other ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable_2) {
        boolean variableSet = true;
        // Id 16 sets the handler and 37 the filter option; any other id returns false.
        if (16 == variableId) {
            setHandler((OnTripsFilterItemApplyListener) variable_2);
        }
        else if (37 == variableId) {
            setViewModel((FilterType) variable_2);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(@Nullable OnTripsFilterItemApplyListener Handler) {
        this.mTripsViewModel = Handler;
        synchronized (this) {
            // Bit 1 falls in none of the masks in executeBindings (0x8, 0xc, 0xd), so a new
            // handler triggers a pass that changes no view; clicks pick it up directly from the
            // field.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setViewModel(@Nullable FilterType ViewModel) {
        this.mDialogState = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        OnTripsFilterItemApplyListener tripsViewModel = this.mTripsViewModel;
        // Both fields are read at click time; with a handler present the option is passed even if
        // it is null, and without a handler the click does nothing.
        FilterType dialogState = this.mDialogState;
        if (tripsViewModel != null) {
            tripsViewModel.onFilterApplied(dialogState);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String dialogStateName = null;
        LiveData<Boolean> dialogStateJavaLangObjectNullViewModelLiveDataSelected = null;
        FilterType dialogState = this.mDialogState;
        Boolean dialogStateJavaLangObjectNullViewModelLiveDataSelectedGetValue = null;

        // 0xd covers bits 0, 2 and 3: a selected-state change, a new option or a full invalidation
        // re-reads the LiveData and re-registers it in slot 0.
        if ((dirtyFlags & 0xdL) != 0) {
                if (dialogState != null) {
                    dialogStateJavaLangObjectNullViewModelLiveDataSelected = dialogState.getSelectedLiveData();
                }
                updateLiveDataRegistration(0, dialogStateJavaLangObjectNullViewModelLiveDataSelected);

                if (dialogStateJavaLangObjectNullViewModelLiveDataSelected != null) {
                    dialogStateJavaLangObjectNullViewModelLiveDataSelectedGetValue = dialogStateJavaLangObjectNullViewModelLiveDataSelected.getValue();
                }

                // The name is fetched only for bits 2 or 3. Example: a selected-state change sets
                // 0x1; 0x1 & 0xc is 0, so the name stays null here and the text write below is
                // skipped too, leaving the shown name untouched.
                if ((dirtyFlags & 0xcL) != 0 && dialogState != null) {
                    dialogStateName = dialogState.getName();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Bit 3 is set only by invalidateAll, so the click listener is attached on the first
            // pass and after full invalidations.
            this.messageView.setOnClickListener(this.clickCallback);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextBindingAdapter.setText(this.messageView, dialogStateName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Receives a null Boolean when there is no option or the LiveData has no value yet.
            BindingAdapters.setViewSelected(this.messageView, dialogStateJavaLangObjectNullViewModelLiveDataSelectedGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 alone reaches every block, as it lies in 0x8, 0xc and 0xd.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
