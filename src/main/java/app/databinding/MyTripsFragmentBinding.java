/*
 * Binds a trips page header whose title shows the name of the selected filter and is hidden when
 * none is selected, and forwards title taps to a listener on the view model. The selected filter
 * is a LiveData registered in observable slot 0. Changes to its value arrive through
 * onFieldChange, set dirty bit 1 and lead to a rebind that re-reads the value. Setting the model
 * sets bit 2, and on the next pass slot 0 is re-registered to the new model's LiveData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.vo.FilterType;
import binding.BindingAdapters;
import callback.BindingClickListener;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.trips.MyTripsViewModel;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.tabLayout.SmartTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import adapters.TextBindingAdapter;

public class MyTripsFragmentBinding extends MyTripsBinding3 implements BindingClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final OnClickListener mCallback1;
    /**
     * Dirty bits: 1 selected-filter value, 2 model, 4 full refresh. The value stays -1 until
     * invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1L;

    static {
        // Seven ids are resolved by lookup into slots 2 to 8; slot 0 is the coordinator root and
        // slot 1 the title view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 2);
        sViewsWithIds.put(R.id.ll_header, 3);
        sViewsWithIds.put(R.id.page_title, 4);
        sViewsWithIds.put(R.id.page_prompt, 5);
        sViewsWithIds.put(R.id.listing_root, 6);
        sViewsWithIds.put(R.id.tabLayout, 7);
        sViewsWithIds.put(R.id.viewPager2, 8);
    }

    public MyTripsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MyTripsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 1 reserves slot 0 for the observed selected-filter LiveData.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[2]
                , (CoordinatorLayout) bindings[0]
                , (DpTextView) bindings[1]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[3]
                , (DpTextView) bindings[5]
                , (DpTextView) bindings[4]
                , (SmartTabLayout) bindings[7]
                , (ViewPager2) bindings[8]
        );
        this.coordinator.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        this.mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Only slot 0 exists, so any other slot id is ignored; the cast holds because only the
        // selected-filter LiveData is registered there.
        return onChangeViewModelState((androidx.lifecycle.MutableLiveData<FilterType>) object, fieldId);
    }

    private boolean onChangeViewModelState(androidx.lifecycle.MutableLiveData<FilterType> selectedFilter, int fieldId) {
        // Only field id 0 sets bit 1 and returns true, which asks for a rebind; any other id is
        // ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (39 == variableId) {
            setModel((MyTripsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable MyTripsViewModel Model) {
        this.viewModel = Model;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * Process data binding.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelStateGetName = null;
        MyTripsViewModel model = viewModel;
        androidx.lifecycle.LiveData<FilterType> viewModelState = null;
        boolean viewModelStateIsSelected = false;
        FilterType viewModelStateValue;

        // Mask 7 means any bit re-reads the filter. Example: the LiveData value changes after the
        // first bind, flags become 1, and 1 & 7 = 1, so text and visibility update, while 1 & 4 =
        // 0 leaves the listener as it is.
        long dirtyFlags0 = dirtyFlags & 7;
        if (dirtyFlags0 != 0) {

            if (model != null) {
                // read viewModelState
                viewModelState = model.getSelectedFilter();
            }
            // This runs even when the model is null, which unregisters slot 0. Otherwise
            // observation moves to this model's LiveData, so updates from an earlier model stop
            // arriving.
            updateLiveDataRegistration(0, viewModelState);


            if (viewModelState != null) {
                // read viewModelState.value
                viewModelStateValue = viewModelState.getValue();

                // read viewModelState.value != null
                viewModelStateIsSelected = (viewModelStateValue) != (null);


                // A null value leaves the name null and the visibility flag false, so the title is
                // hidden and given null text.
                if (viewModelStateIsSelected) {
                    // read viewModelState.value.name
                    viewModelStateGetName = viewModelStateValue.getName();
                }
            }
        }
        if ((dirtyFlags & 4) != 0) {

            this.titleView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags0) != 0) {

            TextBindingAdapter.setText(this.titleView, viewModelStateGetName);
            BindingAdapters.setVisibleGone(this.titleView, viewModelStateIsSelected);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        MyTripsViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getFilterTypeClickListener()
        OnClickListener viewModelGetFilterClickListener = null;
        // viewModel.getFilterTypeClickListener() != null
        boolean viewModelGetFilterClickListenerJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModelGetFilterClickListener = viewModel.getFilterTypeClickListener();

            viewModelGetFilterClickListenerJavaLangObjectNull = (viewModelGetFilterClickListener) != (null);
            if (viewModelGetFilterClickListenerJavaLangObjectNull) {


                // Taps forward the tapped view to the filter-type listener read at tap time; a
                // missing model or listener makes the tap a no-op.
                viewModelGetFilterClickListener.onClick(callbackArg_0);
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.selectedFilter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
