/*
 * Binds a terminal picker dialog to its view model. The view model's terminal list and adapter are
 * handed to the recycler view, and the apply and cancel buttons forward clicks to listeners taken
 * from the view model. The terminal list is registered as local field 0, so its changes come back
 * through onFieldChange() as bit 0x1; a new view model sets 0x2, and invalidateAll() sets 0x4.
 * executeBindings() clears these under the lock, refreshes the list on any of them, and attaches
 * the button handlers only on a full refresh. Button clicks reach onBindingClick() with source id
 * 1 for apply and 2 for cancel.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;
import com.lantavo.en.latam.ktx.entity.TerminalEntity;
import com.lantavo.en.latam.ktx.ui.dialog.terminal.TerminalViewModel;
import com.lantavo.intlapp.modules.ktx.ui.DpViewModel;
import app.binding.AdapterState;
import listbinding.ListBindingAdapter;

public class TerminalBinding extends TerminalDialogBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 6 are found by id. Slots 0 to 3 are the dialog root, the list and the two
        // buttons, which the constructor reads directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lantavo.en.latam.R.id.scroll_indicator, 4);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.terminal_title, 5);
        sViewsWithIds.put(com.youth.banner.R.id.line1, 6);
    }
    private long mDirtyFlags = -1L;
    /**
     * Source id 1; attached to the apply button.
     */
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    /**
     * Source id 2; attached to the cancel button.
     */
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the terminal list. Other ids are ignored.
        switch (localFieldId) {
        case 0 :
            return onChangeTerminalList((androidx.databinding.ObservableArrayList<com.lantavo.en.latam.ktx.entity.TerminalEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTerminalList(androidx.databinding.ObservableArrayList<com.lantavo.en.latam.ktx.entity.TerminalEntity> TerminalList, int fieldId) {
        // Only field id 0 marks the list dirty, and returning true asks the base class to rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public TerminalBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: four tagged views and three found through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TerminalBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is used, for the terminal list. Arguments follow the base class's
        // parameter order, not slot order.
        super(bindingComponent, root, 1
            , (com.lantavo.intlapp.dpviews.DpButton) bindings[3]
            , (com.lantavo.intlapp.dpviews.DpButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.lantavo.intlapp.dpviews.DpTextView) bindings[5]
            );
        this.cancelButton.setTag(null);
        this.applyButton.setTag(null);
        this.dialogLayout.setTag(null);
        this.terminalList.setTag(null);
        setRootTag(root);
        this.firstClickListener = new BindingClickListener(this, 1);
        this.secondClickListener = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TerminalViewModel viewModel = terminalViewModel;
        // 0x7 covers a list change, a new view model and a full refresh, so any of them passes the
        // list and the adapter again.
        long viewModelFlags = dirtyFlags & 0x7L;
        ObservableArrayList<TerminalEntity> viewModelTerminalList = null;
        AdapterState viewModelCreateTerminalAdapter;

        if (viewModelFlags != 0) {
            // With no view model, both values stay null. updateRegistration() with null then drops
            // the observer on the previous list.
            if (viewModel != null) {
                // read viewModel.terminalList
                viewModelTerminalList = viewModel.getTerminals();
                // read viewModel.createTerminalAdapter()
                viewModelCreateTerminalAdapter = viewModel.createTerminalAdapter();
            } else {
                viewModelCreateTerminalAdapter = null;
            }
            // Registering again on each pass follows the view model to a new list object, not only
            // to changes within the old one.
            updateRegistration(0, viewModelTerminalList);
        } else {
            viewModelCreateTerminalAdapter = null;
            viewModelTerminalList = null;
        }
        // Buttons get their handlers only on a full refresh. The handlers read the view model at
        // click time, so they stay valid when the view model is replaced.
        if ((dirtyFlags & 0x4L) != 0) {
            this.applyButton.setOnClickListener(firstClickListener);
            this.cancelButton.setOnClickListener(secondClickListener);
        }
        if (viewModelFlags != 0) {
            // Example: a terminal is added and dirtyFlags is 0x1. This call runs with a freshly
            // created adapter state, while the button branch above (0x4) is skipped.
            ListBindingAdapter.setAdapter(this.terminalList, viewModelCreateTerminalAdapter, viewModelTerminalList, null, null, null, null);
        }
    }
    // callback impls
    @Override
    public final void onBindingClick(int sourceId , android.view.View callbackArg_0) {
        // A source id other than 1 or 2 does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                // The cancel path reads the close listener through the DpViewModel type that
                // TerminalViewModel is assigned to. A null view model or a null listener makes the
                // click do nothing.
                DpViewModel baseViewModel = terminalViewModel;
                if (baseViewModel != null) {
                    View.OnClickListener listener = baseViewModel.getOnBackOrCloseClickListener();
                    if (listener != null) {
                        listener.onClick(callbackArg_0);
                    }
                }
            }
        } else {
            TerminalViewModel viewModel = terminalViewModel;
            if (viewModel != null) {
                View.OnClickListener listener = viewModel.getOnApplyClickListener();
                if (listener != null) {
                    listener.onClick(callbackArg_0);
                }
            }
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone reaches both the list branch and the button branch.
            mDirtyFlags = 0x4L;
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
            // Only id 39 is accepted. Other ids return false.
            if (39 == variableId) {
                setViewModel((com.lantavo.en.latam.ktx.ui.dialog.terminal.TerminalViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lantavo.en.latam.ktx.ui.dialog.terminal.TerminalViewModel ViewModel) {
        this.terminalViewModel = ViewModel;
        synchronized(this) {
            // 0x2 refreshes the list and the adapter on the next pass without touching the
            // buttons.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
}
