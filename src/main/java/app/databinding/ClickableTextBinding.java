/*
 * Binds one clickable text view to a BookingTimeVO. The time range becomes the text, the status
 * becomes the enabled state, and the toggle LiveData becomes the selected state. Clicks go through
 * a BindingClickListener to the profileItem listener, which is read at click time, so swapping the
 * listener needs no rebind. Dirty bits are 0x1 for a toggle emission, 0x2 for a new listener, 0x4
 * for new data and 0x8 for a full refresh. executeBindings() applies each view property only under
 * the masks that cover its source. The toggle LiveData is local field 0 and reports changes
 * through onFieldChange().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.vo.BookingTimeVO;
import binding.BindingAdapters;
import callback.BindingClickListener;
import viewmodel.ListViewModel;

public class ClickableTextBinding extends ProfileBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null means no extra views are looked up by id; the single slot holds the root text view.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toggle LiveData. Any other id is ignored.
        switch (localFieldId) {
        case 0 :
            return onChangeLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveData(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        // Only field id 0 marks the toggle dirty, and returning true asks the base class for a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public ClickableTextBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ClickableTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is used, for the toggle LiveData. Slot 0 is the root, which is passed as
        // the title text.
        super(bindingComponent, root, 1
            , (com.lantavo.intlapp.dpviews.DpTextView) bindings[0]
            );
        this.titleText.setTag(null);
        setRootTag(root);
        // Source id 1 is the id that onBindingClick() receives. The listener is created once and
        // attached on the first pass.
        this.clickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookingTimeVO data = profileData;
        // 0xd is toggle, data and refresh. A listener change (0x2) falls outside it.
        long dataFlags = dirtyFlags & 0xdL;
        java.lang.String dataTimeRange = null;
        java.lang.Boolean dataStatus;
        java.lang.Boolean dataToggleGetValue;

        if (dataFlags != 0) {
            androidx.lifecycle.LiveData dataToggleLiveData;
            if (data != null) {
                // read data.toggle
                dataToggleLiveData = data.getLiveData();
            } else {
                dataToggleLiveData = null;
            }
            // Moves the observer to the LiveData of the current data object, or drops it when the
            // data or its LiveData is null. The LiveData is observed only while a lifecycle owner
            // is set on this binding.
            updateLiveDataRegistration(0, dataToggleLiveData);
            // getValue() is read at this point, so a LiveData with no value yet gives null for the
            // selected state.
            dataToggleGetValue = dataToggleLiveData != null ? (Boolean) dataToggleLiveData.getValue() : null;
            // Status and time range are read only when new data is set or on a full refresh.
            // Example: the toggle emits, dirtyFlags is 0x1, and 0x1 & 0xc is 0, so only the
            // selected state below is updated.
            if ((dirtyFlags & 0xcL) != 0 && data != null) {
                // read data.status
                dataStatus = data.getStatus();
                // read data.timeRange
                dataTimeRange = data.getTimeRange();
            } else {
                dataStatus = null;
            }
        } else {
            dataStatus = null;
            dataToggleGetValue = null;
        }
        // The click listener is attached only on a full refresh, which the constructor triggers.
        if ((dirtyFlags & 0x8L) != 0) {
            this.titleText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With null data, both the text and the enabled value passed here are null.
            TextBindingAdapter.setText(this.titleText, dataTimeRange);
            BindingAdapters.setViewEnabled(this.titleText, dataStatus);
        }
        if (dataFlags != 0) {
            BindingAdapters.setViewSelected(this.titleText, dataToggleGetValue);
        }
    }
    // callback impls
    @Override
    public final void onBindingClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // profileItem
        ListViewModel.Listener profileItem = this.profileItem;
        // data
        BookingTimeVO data = profileData;
        // profileItem != null
        boolean profileItemJavaLangObjectNull = false;

        // The fields were copied into locals first, so a concurrent setter cannot change
        // profileItem between this check and the call. The data may still be null and is passed as
        // it is.
        profileItemJavaLangObjectNull = (profileItem) != (null);
        if (profileItemJavaLangObjectNull) {
                profileItem.onItemClick(data);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone reaches every branch, because it is inside 0xd, 0xc and 0x8.
            mDirtyFlags = 0x8L;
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
            // Id 16 sets the click listener and id 33 sets the data. Other ids return false.
            if (16 == variableId) {
                setProfileItem((ListViewModel.Listener) variable);
            }
            else if (33 == variableId) {
                setData((BookingTimeVO) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProfileItem(@Nullable ListViewModel.Listener ProfileItem) {
        this.profileItem = ProfileItem;
        synchronized(this) {
            // 0x2 lies outside every mask in executeBindings(), so this schedules a pass that rebinds nothing.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setData(@Nullable BookingTimeVO Data) {
        this.profileData = Data;
        synchronized(this) {
            // 0x4 refreshes the text, the enabled state and the selected state on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
}
