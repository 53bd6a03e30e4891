/*
 * Binds an airport search screen to its view model, feeding a RecyclerView with the view model's
 * display items, item adapter and item decorations. Setters and change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings() later takes and clears those bits under the
 * lock and updates only the views that their masks select. Bit 0x1 marks a change in the observed
 * list, 0x2 a new view model, and 0x4 a full refresh from invalidateAll(). The list is registered
 * as local field 0, so its changes come back through onFieldChange().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingAdapters;
import com.lantavo.en.latam.ktx.ui.airport.AirportSearchViewModel;
import itembinding.ItemHolder;
import listbinding.AdapterFactory;
import listbinding.ListBindingAdapter;

import java.util.List;

public class AirportSearchBinding2 extends AirportSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps views that carry no binding expression to their slots in the array that
        // mapBindings() fills. Slots 0 to 2 are the tagged views the constructor reads directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lantavo.en.latam.R.id.search_root, 3);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.view1, 4);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.view2, 5);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll() replaces this with 0x4 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView recyclerView;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the display list registered in executeBindings(). Any other id is
        // ignored and reports no change.
        switch (localFieldId) {
        case 0 :
            return onChangeList((androidx.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeList(androidx.databinding.ObservableArrayList<java.lang.Object> List, int fieldId) {
        // Only a change reported with field id 0 marks the list dirty. Returning true tells the
        // base class that a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public AirportSearchBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings() walks the inflated tree once and fills a 6-slot array: indexes 0 to 2 come
        // from tagged views and 3 to 5 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AirportSearchBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, matching the single list registered in
        // slot 0. The included search bar in slot 3 is bound only when present; otherwise null is
        // passed.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (bindings[3]!=null) ? SearchBarBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.Space) bindings[4]
            , (android.view.View) bindings[5]
            );
        // Clears the tags used to find these views. setRootTag() then links the root view to this
        // binding.
        this.contentLayout.setTag(null);
        this.searchLayout.setTag(null);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass reads the view model and fills the list.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AirportSearchViewModel viewModel = airportSearchViewModel;
        // 0x7 covers a list change, a new view model and a full refresh, so any of them refreshes
        // the adapter and the list.
        long viewModelFlags = dirtyFlags & 0x7L;
        List<RecyclerView.ItemDecoration> viewModelItemDecorations = null;
        ItemHolder<java.lang.Object> viewModelBuildItemAdapter;
        ObservableArrayList<java.lang.Object> viewModelList;

        if (viewModelFlags != 0) {
            // With no view model, both values become null. Passing null to updateRegistration()
            // then drops the observer on the previous list.
            if (viewModel != null) {
                // read viewModel.list
                viewModelList = viewModel.getDisplayItems();
                // read viewModel.buildItemAdapter()
                viewModelBuildItemAdapter = viewModel.buildItemAdapter();
            } else {
                viewModelList = null;
                viewModelBuildItemAdapter = null;
            }
            // Registering again on each pass moves the observer to whatever list the view model
            // now returns, so replacing the list object is picked up too.
            updateRegistration(0, viewModelList);
            // Decorations are read only for a new view model or a full refresh, not for a list
            // change. Example: an added item gives dirtyFlags 0x1, and 0x1 & 0x6 is 0, so only the
            // adapter call below runs.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // read viewModel.itemDecorations
                viewModelItemDecorations = viewModel.getItemDecorations();
            }
        } else {
            viewModelBuildItemAdapter = null;
            viewModelList = null;
        }
        // If the view model is null on this path, null decorations are passed on.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setItemDecorations(this.recyclerView, viewModelItemDecorations);
        }
        if (viewModelFlags != 0) {
            // An adapter is built from buildItemAdapter() on every pass that reaches here,
            // including each list change.
            ListBindingAdapter.setAdapter(this.recyclerView, AdapterFactory.create(viewModelBuildItemAdapter), viewModelList, null, null, null, null);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags instead of ORing them, because 0x4 alone already selects every
            // branch in executeBindings().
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
            // Variable id 39 is the only one this layout accepts. Any other id returns false, so
            // the caller can tell it was not applied.
            if (39 == variableId) {
                setViewModel((com.lantavo.en.latam.ktx.ui.airport.AirportSearchViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lantavo.en.latam.ktx.ui.airport.AirportSearchViewModel ViewModel) {
        this.airportSearchViewModel = ViewModel;
        synchronized(this) {
            // 0x2 selects both the adapter branch and the decoration branch on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
}
