/*
 * Binds a booking cancellation screen to an FTCancelBookingViewModel. It observes the model's
 * notification and booking-details LiveData, shows the notification in a message view, writes the
 * refund amount and cancellations text into two labels, and loads the logo URL into an icon.
 * Clicks on the cancel button and the close icon go to listeners that the model supplies. Every
 * change source only sets a bit in dirtyFlags and asks for a rebind; executeBindings later takes
 * and clears those bits under the object lock and refreshes just the views that depend on them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.AppBindingAdapters;
import callback.BindingClickListener;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTCancelBookingViewModel;
import com.lantavo.en.latam.ktx.vo.FTBookingDetailsVO;
import com.lantavo.en.latam.net.entity.Notification;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import adapters.TextBindingAdapter;

public class CancelBookingBinding extends FastTrackCancelBookingBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps ids of views that have no binding expression to slots 7 to 14 of the bindings array;
     * slots 0 to 6 are views located through their binding tags.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @Nullable
    private final View.OnClickListener continueListener;
    @Nullable
    private final View.OnClickListener cancelListener;
    // runtime
    @NonNull
    private final AppMessageView messageView;
    // variables
    // bit 0: notification, bit 1: booking details, bit 2: view model, bit 3: rebind everything
    private long dirtyFlags = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.lantavo.en.latam.R.id.scroll_view, 7);
        viewsWithIds.put(com.lantavo.en.latam.R.id.page_title, 8);
        viewsWithIds.put(com.lantavo.en.latam.R.id.page_prompt, 9);
        viewsWithIds.put(com.lantavo.en.latam.R.id.order_root, 10);
        viewsWithIds.put(com.lantavo.en.latam.R.id.trip_title, 11);
        viewsWithIds.put(com.lantavo.en.latam.R.id.space, 12);
        viewsWithIds.put(com.lantavo.en.latam.R.id.space2, 13);
        viewsWithIds.put(com.lantavo.en.latam.R.id.continue_root, 14);
    }

    public CancelBookingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the total number of slots, one more than the highest index 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }

    private CancelBookingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves observer slots 0 and 1, which executeBindings fills
        // with the notification and booking-details LiveData; the array slots are cast in the
        // order the superclass constructor declares its views.
        super(bindingComponent, root, 2
                , (DpButton) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (AppCompatImageView) bindings[1]
                , (FrameLayout) bindings[14]
                , (ConstraintLayout) bindings[10]
                , (DpTextView) bindings[9]
                , (DpTextView) bindings[8]
                , (NestedScrollView) bindings[7]
                , (Space) bindings[12]
                , (View) bindings[13]
                , (DpTextView) bindings[3]
                , (AppCompatImageView) bindings[2]
                , (DpTextView) bindings[4]
                , (DpTextView) bindings[11]);
        // The views were found through their binding tags; clearing the tags once the views are
        // stored leaves no binding markers on them.
        this.cancelButton.setTag(null);
        this.bookingContainer.setTag(null);
        this.closeIcon.setTag(null);
        this.messageView = (AppMessageView) bindings[5];
        this.messageView.setTag(null);
        this.refundText.setTag(null);
        this.infoIcon.setTag(null);
        this.noteText.setTag(null);
        setRootTag(root);
        // listeners
        continueListener = new BindingClickListener(this, 2);
        cancelListener = new BindingClickListener(this, 1);
        // Must come after the listeners are created, since the pass it schedules attaches them to
        // the views.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the notification, 1
        // for the booking details; any other slot is ignored and reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeNotification((androidx.lifecycle.MutableLiveData<Notification>) object, fieldId);
            case 1:
                return onChangeBookingDetails((androidx.lifecycle.MutableLiveData<FTBookingDetailsVO>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNotification(androidx.lifecycle.MutableLiveData<Notification> viewModelNotification, int fieldId) {
        // Only field id 0 counts as a change; then bit 0 is set, and returning true tells the
        // library to schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBookingDetails(androidx.lifecycle.MutableLiveData<FTBookingDetailsVO> viewModelBookingDetails, int fieldId) {
        // Same rule as onChangeNotification, but sets bit 1 so only the booking-details views
        // refresh.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable_2) {
        boolean variableSet = true;
        // Only variable id 39 is handled; for any other id the method returns false, so the caller
        // can tell that the variable does not belong to this layout.
        if (39 == variableId) {
            setViewModel((FTCancelBookingViewModel) variable_2);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FTCancelBookingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 falls inside both data masks in executeBindings (0xd and 0xe), so a new view
            // model re-fetches and re-registers both LiveData objects.
            dirtyFlags |= 0x4L;
        }
        // Reports the change under the same id 39 that setVariable accepts, then schedules the
        // rebind.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The listener is fetched from the view model at click time, so a listener swapped in
        // later is used without a rebind; a null view model or null listener makes the click do
        // nothing.
        if (sourceId == 1) {
            // localize variables for thread safety
            FTCancelBookingViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                View.OnClickListener listener = viewModel.getOnBackOrCloseClickListener();
                if (listener != null) {
                    listener.onClick(callbackArg_0);
                }
            }
        }
        else if (sourceId == 2) {
            // localize variables for thread safety
            FTCancelBookingViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                View.OnClickListener listener = viewModel.getCancelClickListener();
                if (listener != null) {
                    listener.onClick(callbackArg_0);
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a change arriving while views are updated
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<Notification> viewModelNotification = null;
        LiveData<FTBookingDetailsVO> viewModelBookingDetails = null;
        FTCancelBookingViewModel viewModel = this.viewModel;
        Notification viewModelNotificationGetValue = null;
        CharSequence viewModelBookingDetailsGetValueNoteViewbinderSelectUniquePropertyJavaLangObjectNull = null;
        CharSequence viewModelBookingDetailsGetValueTripDetailViewbinderSelectUniquePropertyJavaLangObjectNull = null;
        String viewModelBookingDetailsGetValueTripsInfoName = null;
        FTBookingDetailsVO viewModelBookingDetailsGetValue = null;

        // 0xd covers bits 0, 2 and 3. Example: a booking-details change sets only 0x2; 0x2 & 0xd
        // is 0, so this block and the notification view are skipped, while 0x2 & 0xe is 2, so the
        // booking views refresh.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelNotification = viewModel.getNotification();
                }
                // Runs even when the view model is null, so a null value replaces the previously
                // observed notification LiveData in slot 0.
                updateLiveDataRegistration(0, viewModelNotification);

                if (viewModelNotification != null) {
                    viewModelNotificationGetValue = viewModelNotification.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelBookingDetails = viewModel.getBookingDetails();
                }
                updateLiveDataRegistration(1, viewModelBookingDetails);

                if (viewModelBookingDetails != null) {
                    viewModelBookingDetailsGetValue = viewModelBookingDetails.getValue();
                }

                // With no booking value all three stay null and are still passed to the views
                // below.
                if (viewModelBookingDetailsGetValue != null) {
                    viewModelBookingDetailsGetValueTripDetailViewbinderSelectUniquePropertyJavaLangObjectNull = viewModelBookingDetailsGetValue.getRefundAmount();
                    viewModelBookingDetailsGetValueTripsInfoName = viewModelBookingDetailsGetValue.getLogoUrl();
                    viewModelBookingDetailsGetValueNoteViewbinderSelectUniquePropertyJavaLangObjectNull = viewModelBookingDetailsGetValue.getCancellations();
                }
        }
        // Bit 3 is set only by invalidateAll, so the click listeners are attached on the first
        // pass and after a full invalidation, not on data changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cancelButton.setOnClickListener(this.continueListener);
            this.closeIcon.setOnClickListener(this.cancelListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            AppBindingAdapters.bindNotification(this.messageView, viewModelNotificationGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextBindingAdapter.setText(this.refundText, viewModelBookingDetailsGetValueTripDetailViewbinderSelectUniquePropertyJavaLangObjectNull);
            // The logo URL goes in as the image source; the remaining arguments are fixed at 0 and
            // null.
            AppBindingAdapters.bindImage(this.infoIcon, viewModelBookingDetailsGetValueTripsInfoName, 0, null, null, null, null);
            TextBindingAdapter.setText(this.noteText, viewModelBookingDetailsGetValueNoteViewbinderSelectUniquePropertyJavaLangObjectNull);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one not yet consumed by executeBindings, counts as pending.
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 3 alone already selects every block in executeBindings,
            // since it lies in 0xd, 0xe and 0x8.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
