/*
 * Binds a trip list screen. A TripListingViewModel supplies an observable trip list, an item
 * holder, a click listener and an item decoration, and these drive the single RecyclerView. Dirty
 * bits record whether the list contents changed, the model was replaced, or everything was
 * invalidated. executeBindings rereads list-related values on any of these, but reads the
 * decoration only for a model change or invalidation. The list is observed in slot 0, so changes
 * to its contents schedule a rebind through onListChanged.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingAdapters;
import listbinding.AdapterFactory;
import listbinding.ListBindingAdapter;
import com.lantavo.en.latam.ktx.ui.trips.TripListingViewModel;
import itembinding.ItemHolder;

public class TripListingBinding2 extends TripListingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 list contents changed, 0x2 model replaced, 0x4 full invalidation. The
     * constructor's invalidateAll replaces the initial -1 with 0x4.
     */
    private long dirtyFlags = -1L;

    public TripListingBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TripListingBinding2(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // One observable slot, used for the trip list.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[0]
        );
        this.tripList.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TripListingViewModel model = tripListing;
        ObservableArrayList<Object> tripListListtemlst = null;
        ItemHolder<Object> mViewModelClazzTripListListtemholderVal = null;
        RecyclerView.ItemDecoration mViewModelClazzTripListItemdecorationVal = null;
        TripListingViewModel.ItemClickListener mViewModelTripListItemclicklistener = null;

        // Example: a list change alone gives 0x1, which matches 0x7, so items are rebound with a
        // fresh holder and listener. It fails 0x6, so the current decoration stays on the view.
        if ((dirtyFlags & 0x7L) != 0) {

            if (model != null) {
                mViewModelTripListItemclicklistener = model.getItemClickListener();
                mViewModelClazzTripListListtemholderVal = model.getItemHolder();
                tripListListtemlst = model.getTrips();
            }
            // Runs even with a null model, passing null, which stops observing any list registered
            // earlier.
            updateRegistration(0, tripListListtemlst);

            // the decoration is only read when the view model itself changed
            if ((dirtyFlags & 0x6L) != 0 && model != null) {
                mViewModelClazzTripListItemdecorationVal = model.getItemDecoration();
            }
        }

        // Uses the same 0x6 mask as the read above, so the decoration is never reset to null just
        // because the list changed.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setItemDecoration(this.tripList, mViewModelClazzTripListItemdecorationVal);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The model's click listener is the fourth argument; the remaining ones are null.
            ListBindingAdapter.bindItems(this.tripList, AdapterFactory.create(mViewModelClazzTripListListtemholderVal), tripListListtemlst, mViewModelTripListItemclicklistener, null, null, null
                                );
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
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private boolean onListChanged(ObservableArrayList<Object> mViewModelTripList, int fieldId) {
        // Only fieldId 0 marks the list dirty; other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onListChanged((ObservableArrayList<Object>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        boolean variableSet = true;
        // Variable id 39 is the only one accepted; other ids return false.
        if (39 == variableId) {
            setModel((TripListingViewModel) data);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x2, which meets both 0x7 and 0x6, so the next pass rereads every model value and
     * rebinds both the list and the decoration.
     */
    public void setModel(@Nullable TripListingViewModel Model) {
        this.tripListing = Model;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

}
