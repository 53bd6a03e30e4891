/*
 * Binds a privacy settings layout to its view model. The privacy status LiveData decides whether a
 * group of views is shown or gone, and two rows forward clicks to listeners taken from the view
 * model. Dirty bits are 0x1 for a status emission, 0x2 for a new view model and 0x4 for a full
 * refresh. executeBindings() clears them under the lock and updates the group on any of them, but
 * attaches the row click handlers only on a full refresh. Row clicks arrive in onBindingClick()
 * with source id 1 for the tracking row and 2 for the marketing row, and the view model's listener
 * is looked up at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import binding.BindingAdapters;
import callback.BindingClickListener;
import com.lantavo.en.latam.ktx.ui.privacy.PrivacyViewModel;

public class PrivacyBinding2 extends PrivacyBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views in slots 4 to 11 are found by id. Slots 0 to 3 are the root, the two row layouts
        // and the group, which the constructor reads directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lantavo.en.latam.R.id.privacy_title, 4);
        sViewsWithIds.put(com.youth.banner.R.id.line1, 5);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.tracking_prompt, 6);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.tracking_switch, 7);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.line2, 8);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.marketing_prompt, 9);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.marketing_switch, 10);
        sViewsWithIds.put(com.youth.banner.R.id.line3, 11);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Source id 1. It is attached to the tracking row and routed to the view model's tracking
     * listener.
     */
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    /**
     * Source id 2. It is attached to the marketing row and routed to the marketing listener.
     */
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the privacy status LiveData. Other ids are ignored.
        switch (localFieldId) {
        case 0 :
            return onChangeLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveData(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        // Only field id 0 marks the status dirty, and returning true asks the base class to
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public PrivacyBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: four tagged views and eight located through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PrivacyBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is used, for the status LiveData. Constructor arguments follow the base
        // class's parameter order, not slot order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[11]
            , (com.lantavo.intlapp.dpviews.DpTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (com.lantavo.intlapp.dpviews.DpTextView) bindings[4]
            , (com.lantavo.intlapp.dpviews.DpTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            );
        this.privacyGroup.setTag(null);
        this.marketingRow.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.trackingRow.setTag(null);
        setRootTag(root);
        // Both listeners are created once here and attached on the first pass. The source ids let
        // one callback serve both rows.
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
        PrivacyViewModel viewModel = privacyViewModel;
        // 0x7 covers a status emission, a new view model and a refresh, so any of them reads the
        // status again.
        long viewModelFlags = dirtyFlags & 0x7L;
        java.lang.Boolean viewModelPrivacyStatusValue = null;

        if (viewModelFlags != 0) {
            androidx.lifecycle.LiveData viewModelPrivacyStatus;
            if (viewModel != null) {
                // read viewModel.privacyStatus
                viewModelPrivacyStatus = viewModel.getPrivacyStatus();
            } else {
                viewModelPrivacyStatus = null;
            }
            // Moves the observer to the status LiveData of the current view model, or drops it
            // when there is none. Observation needs a lifecycle owner set on this binding.
            updateLiveDataRegistration(0, viewModelPrivacyStatus);
            // A null LiveData, or one with no value yet, leaves the status null, and that null is
            // passed to setVisibleGone() as it is.
            if (viewModelPrivacyStatus != null) {
                viewModelPrivacyStatusValue = (Boolean) viewModelPrivacyStatus.getValue();
            }
        }
        if (viewModelFlags != 0) {
            // Example: the status emits and dirtyFlags is 0x1. Since 0x1 & 0x7 is nonzero, the
            // group visibility updates, while the click branch below (0x4) is skipped.
            BindingAdapters.setVisibleGone(this.privacyGroup, viewModelPrivacyStatusValue);
        }
        // Rows get their click handlers only on a full refresh. The handlers stay in place
        // afterwards, so a new view model needs no reattachment.
        if ((dirtyFlags & 4) != 0) {
            this.marketingRow.setOnClickListener(secondClickListener);
            this.trackingRow.setOnClickListener(firstClickListener);
        }
    }
    // callback impls
    @Override
    public final void onBindingClick(int sourceId , android.view.View callbackArg_0) {
        // A source id other than 1 or 2 does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                PrivacyViewModel viewModel = privacyViewModel;
                if (viewModel != null) {
                    // The listener is read at click time, so a listener replaced on the view model
                    // takes effect without a rebind. A null view model or a null listener makes
                    // the click do nothing.
                    View.OnClickListener listener = viewModel.getMarketingClickListener();
                    if (listener != null) {
                        listener.onClick(callbackArg_0);
                    }
                }
            }
        } else {
            PrivacyViewModel viewModel = privacyViewModel;
            if (viewModel != null) {
                View.OnClickListener listener = viewModel.getTrackingClickListener();
                if (listener != null) {
                    listener.onClick(callbackArg_0);
                }
            }
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone reaches both branches of executeBindings().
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
                setViewModel((com.lantavo.en.latam.ktx.ui.privacy.PrivacyViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lantavo.en.latam.ktx.ui.privacy.PrivacyViewModel ViewModel) {
        this.privacyViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next pass read and register the status LiveData again, but leaves the
            // row handlers alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
}
