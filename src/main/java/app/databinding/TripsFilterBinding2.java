/*
 * Binds a filter list dialog to a TripsFilterViewModel: the RecyclerView gets the model's items,
 * item holder and item decoration, and the apply button forwards clicks to the model's apply
 * listener. Three dirty bits drive executeBindings: 0x1 when the observed item list changes, 0x2
 * when setModel runs, and 0x4 from invalidateAll. The item list is the only observed field; each
 * pass registers it in slot 0, so edits to it come back through onFieldChange and trigger a
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingAdapters;
import callback.BindingClickListener;
import collection.ItemBindings;
import listbinding.ListBindingAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.dialog.trips.TripsFilterViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import itembinding.ItemHolder;
import app.vo.FilterType;

public class TripsFilterBinding2 extends TripsFilterBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 and 4 come from ids, while the root, the list and the apply button take slots 0
        // to 2 by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_indicator, 3);
        sViewsWithIds.put(R.id.select_title, 4);
    }

    @Nullable
    private final View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    public TripsFilterBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TripsFilterBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields, matching the single registration slot used for
        // the item list.
        super(bindingComponent, root, 1, (DpButton) bindings[2], (ConstraintLayout) bindings[0], (View) bindings[3], (DpTextView) bindings[4], (RecyclerView) bindings[1]);
        this.applyButton.setTag(null);
        this.filterLayout.setTag(null);
        this.tripsList.setTag(null);
        setRootTag(root);
        // Only one source id exists, so onClick does not switch on it.
        mCallback = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        if (39 == variableId) {
            setModel((TripsFilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable TripsFilterViewModel Model) {
        this.viewModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered field, the list returned by viewModel.getItems(),
                // so the cast matches what was registered.
                return onChangeItems((ObservableArrayList<FilterType>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItems(ObservableArrayList<FilterType> Items, int fieldId) {
        switch (fieldId) {
            // fieldId 0 covers any change to the list. Returning true makes the base class
            // schedule a rebind with bit 0x1 set.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        TripsFilterViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // The listener is fetched at click time, so replacing the model or its listener needs
            // no rebind.
            android.view.View.OnClickListener viewModelOnApply = viewModel.getOnApply();
            boolean viewModelOnApplyJavaLangObjectNull = false;

            viewModelOnApplyJavaLangObjectNull = (viewModelOnApply) != (null);
            if (viewModelOnApplyJavaLangObjectNull) {
                viewModelOnApply.onClick(view);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        TripsFilterViewModel viewModel = this.viewModel;
        ObservableArrayList<FilterType> viewModelItems = null;
        RecyclerView.ItemDecoration viewModelItemDecoration = null;
        ItemHolder<FilterType> viewModelItemHolder = null;

        // Any bit re-reads the list and the item holder. With a null model both stay null, and
        // registering null drops the previous list's observer in slot 0.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelItems = viewModel.getItems();
                viewModelItemHolder = viewModel.getItemHolder();
            }
            // observe the item list so that changes trigger a rebind
            updateRegistration(0, viewModelItems);
            // The decoration is read only on a model change or invalidateAll, so an item-list edit
            // (bit 0x1 alone) leaves the current decoration in place.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                viewModelItemDecoration = viewModel.getItemDecoration();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.applyButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setItemDecoration(this.tripsList, viewModelItemDecoration);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // This runs for every bit. For example, after an item is added, onChangeItems sets
            // 0x1: the list and holder are re-read, the decoration step is skipped, and the
            // adapter is set again with the same list.
            ListBindingAdapter.setAdapter(this.tripsList, ItemBindings.from(viewModelItemHolder),
                    viewModelItems, null, null, null, null);
        }
    }

}
