/*
 * Binds a list view model to a dialog holding a RecyclerView and a second button. The list's items
 * and item holder feed the RecyclerView adapter, its decoration is applied to the RecyclerView,
 * and a Boolean LiveData from getButtonEnabled sets whether the second button is enabled. Two
 * sources are observed: the ObservableArrayList of items as local field 0 and the LiveData as
 * field 1. Their change callbacks only set dirty bits; executeBindings later re-fetches from the
 * view model and updates the views whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingAdapters;
import listbinding.AdapterFactory;
import listbinding.ListBindingAdapter;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import itembinding.ItemHolder;
import viewmodel.ListViewModel;
import app.vo.BookingTimeVO;

public class DialogMessageBinding extends ListScreenBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids fill slots 3 to 7 of the 8-slot bindings array. Slots 0 to 2 are the
        // container, the RecyclerView and the second button, which the constructor untags.
        sViewsWithIds.put(com.lantavo.en.latam.R.id.date_title, 3);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.time_prompt, 4);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.message, 5);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.gradient, 6);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.btn_negative, 7);
    }

    /**
     * Bits are 0x1 for the items list, 0x2 for the loading LiveData, 0x4 for the view model and
     * 0x8 for a full rebind.
     */
    private long dirtyFlags = -1L;

    public DialogMessageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private DialogMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 2 is the count of locally observed fields, matching ids 0 and 1 handled in
        // onFieldChange.
        super(bindingComponent, view, 2
                , (DpButton) bindings[7]
                , (DpButton) bindings[2]
                , (DpTextView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[6]
                , (AppMessageView) bindings[5]
                , (RecyclerView) bindings[1]
                , (DpTextView) bindings[4]
        );
        this.secondButton.setTag(null);
        this.containerLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(view);
        invalidateAll();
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
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private boolean onItemsChanged(ObservableArrayList<BookingTimeVO> items, int fieldId) {
        switch (fieldId) {
            // A change reported with field id 0 marks the list dirty. Any other id is ignored and
            // returns false, so no rebind is requested for it.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Each cast matches the type registered under the same id in executeBindings,
                // through updateRegistration(0, ...) and updateLiveDataRegistration(1, ...).
                return onItemsChanged((ObservableArrayList<BookingTimeVO>) object, fieldId);
            case 1:
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (39 == variableId) {
            setViewModel((ListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x4 is in all three masks (0xd, 0xc, 0xe), so a new view model refreshes the items,
            // the decoration and the button state together.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ListViewModel viewModel = this.viewModel;
        ItemHolder<Object> itemHolder = null;
        androidx.lifecycle.LiveData<Boolean> loadingObs = null;
        ObservableArrayList<BookingTimeVO> items = null;
        Boolean loading = null;
        RecyclerView.ItemDecoration decoration = null;
        // 0xf covers every bit; the nested masks below then pick which values to re-read.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd means items, view model or full rebind; the loading bit 0x2 alone does not touch
            // the list.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    itemHolder = viewModel.getItemBinding();
                    items = viewModel.getItems();
                }
                // This runs even when items is null, so switching to a null view model drops the
                // old list's registration instead of still listening to it.
                updateRegistration(0, items);
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    decoration = viewModel.getItemDecoration();
                }
            }
            // Example: a LiveData change sets 0x2. Because 0x2 & 0xe is nonzero, the button is
            // refreshed, while 0x2 & 0xd and 0x2 & 0xc are zero, so the adapter and the decoration
            // are left alone.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    loadingObs = viewModel.getButtonEnabled();
                }
                // Registration comes before getValue, so any later change to this LiveData sets
                // bit 0x2 and leads to another pass.
                updateLiveDataRegistration(1, loadingObs);
                if (loadingObs != null) {
                    loading = loadingObs.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.setViewEnabled(this.secondButton, loading);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdapters.setItemDecoration(this.recyclerView, decoration);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Whenever the list bits are set, a new factory is built from the current item holder
            // and passed with the current items.
            ListBindingAdapter.setAdapter(this.recyclerView, AdapterFactory.create(itemHolder),
                    items, null, null,
                    null, null);
        }
    }
}
