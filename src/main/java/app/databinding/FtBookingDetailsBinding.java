/*
 * Binds a booking details screen to an FTBookingDetailsViewModel. Four observed sources each own
 * one dirty bit: the action button state, the booking details, an item list and a notification.
 * The view model and a full rebind own two more bits. Changes from the sources arrive through
 * onFieldChange, which sets the matching bit, while setViewModel and invalidateAll set their own
 * bits and request a rebind. executeBindings then takes and clears the bits under the lock, reads
 * only the sources whose masks match, re-registers observers on them, and pushes text, visibility,
 * enabled state, the notification and pager content into the views. Two click callbacks forward to
 * listeners read from the current view model at click time.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import adapters.TextBindingAdapter;
import app.binding.AppBindingAdapters;
import app.vo.ButtonStatus;
import binding.BindingAdapters;
import callback.BindingClickListener;
import collection.ItemBinder;
import collection.ViewPagerAdapters;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTBookingDetailsViewModel;
import com.lantavo.en.latam.ktx.vo.FTBookingDetailsVO;
import com.lantavo.en.latam.net.entity.Notification;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.modules.ktx.ui.DpViewModel;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import java.util.List;

import kotlin.Pair;

public class FtBookingDetailsBinding extends FTBookingDetailsBinding implements BindingClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views with an id but no binding expression, each mapped to its slot in the bindings array
     * (24 to 33); slots 0 to 23 hold the views the constructor binds and clears tags on.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.page_title, 24);
        sViewsWithIds.put(R.id.cl_content, 25);
        sViewsWithIds.put(R.id.ft_booking, 26);
        sViewsWithIds.put(R.id.booking_details, 27);
        sViewsWithIds.put(R.id.booking_details_root, 28);
        sViewsWithIds.put(R.id.summary_root, 29);
        sViewsWithIds.put(R.id.payment_summary_title, 30);
        sViewsWithIds.put(R.id.refund_line, 31);
        sViewsWithIds.put(R.id.refund_title, 32);
        sViewsWithIds.put(R.id.refund_note, 33);
    }

    /**
     * Slot 0 (the root) and slot 1 (the close icon) are kept in this class instead of being passed
     * to the super constructor.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final AppCompatImageView closeButton;
    // ─── Fields ─────────────────────────────────────────────────────────────────
    @Nullable
    private final View.OnClickListener navigationClickListener;
    /**
     * The navigation listener (callback id 1) and this action listener (id 2) are created once in
     * the constructor and attached only on a full rebind.
     */
    @Nullable
    private final View.OnClickListener actionClickListener;
    /**
     * Pending-work bits, read and written only under synchronized(this); the constructor's
     * invalidateAll replaces this all-ones start value with just the full-rebind bit 0x20.
     */
    private long dirtyFlags = -1L;

    // ─── Constructors ───────────────────────────────────────────────────────────
    public FtBookingDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 34-slot array: tagged views go to slots 0 to 23, and id-only views
        // go to the slots given by sViewsWithIds.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds)
        );
    }

    private FtBookingDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observable local fields, matching the four cases of onFieldChange;
        // each cast slot must line up with the super constructor's parameter order, or the cast or
        // the field assignment is wrong.
        super(
                bindingComponent,
                root,
                4,
                (DpTextView) bindings[27],             // booking_details
                (ConstraintLayout) bindings[28],       // booking_details_root
                (DpTextView) bindings[6],
                (DpTextView) bindings[5],
                (DpButton) bindings[23],
                (DpTextView) bindings[14],
                (DpTextView) bindings[22],
                (ConstraintLayout) bindings[25],           // cl_content
                (DpTextView) bindings[21],
                (DpTextView) bindings[9],
                (DpTextView) bindings[26],             // ft_booking
                (Group) bindings[19],
                (DpTextView) bindings[12],
                (DpTextView) bindings[11],
                (DpTextView) bindings[13],
                (DpTextView) bindings[8],
                (AppMessageView) bindings[2],
                (DpTextView) bindings[24],                     // page_title
                (DpTextView) bindings[17],
                (DpTextView) bindings[20],
                (LinearLayout) bindings[15],
                (DpTextView) bindings[30],           // payment_summary_title
                (DpTextView) bindings[3],
                (DpTextView) bindings[10],
                (View) bindings[31],                             // refund_line
                (DpTextView) bindings[33],                // refund_note
                (DpTextView) bindings[18],
                (DpTextView) bindings[32],               // refund_title
                (ConstraintLayout) bindings[29],              // summary_root
                (DpTextView) bindings[16],
                (ViewPager2) bindings[4],
                (DpTextView) bindings[7]
        );

        // Clearing the tags removes the binding markers mapBindings used to locate these views.
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        this.button.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        this.textView6.setTag(null);
        this.textView7.setTag(null);
        this.group.setTag(null);
        this.textView9.setTag(null);
        this.textView10.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.closeButton = (AppCompatImageView) bindings[1];
        this.closeButton.setTag(null);

        this.textView11.setTag(null);
        this.textView12.setTag(null);
        this.appMessageView.setTag(null);
        this.textView14.setTag(null);
        this.textView15.setTag(null);
        this.linearLayout.setTag(null);
        this.textView17.setTag(null);
        this.textView18.setTag(null);
        this.textView20.setTag(null);
        this.textView22.setTag(null);
        this.viewPager.setTag(null);
        this.textView23.setTag(null);

        // Links the root view back to this binding.
        setRootTag(root);

        // The ids passed here come back as pos in onCallbackClick and pick which view-model
        // listener runs.
        this.navigationClickListener = new BindingClickListener(this, 1);
        this.actionClickListener = new BindingClickListener(this, 2);

        // Sets bit 0x20 and schedules the first executeBindings pass, which fills every view.
        invalidateAll();
    }

    /**
     * Routes a change from observable slot 0 to 3 to the handler that sets bit 0x1, 0x2, 0x4 or
     * 0x8; an unknown slot returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeUiState((androidx.lifecycle.MutableLiveData<ButtonStatus>) object, fieldId);
            case 1:
                return onChangeBookingDetails((androidx.lifecycle.MutableLiveData<FTBookingDetailsVO>) object, fieldId);
            case 2:
                return onChangeItems((ObservableArrayList<Object>) object, fieldId);
            case 3:
                return onChangeNotification((androidx.lifecycle.MutableLiveData<Notification>) object, fieldId);
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only variable id 39 is handled; a value of another type throws ClassCastException on the
        // cast, while null is accepted and clears the view model.
        if (39 == variableId) {
            setViewModel((FTBookingDetailsViewModel) value);
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 is part of every read mask in executeBindings, so the next pass re-reads all four
     * sources from the new view model and moves the observers onto its LiveData and list.
     */
    public void setViewModel(@Nullable FTBookingDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    // ─── ClickCallback Implementation ──────────────────────────────────────────

    @Override
    public final void onCallbackClick(int pos, View v) {
        // Each listener is fetched from the view model at click time, so swapping the view model
        // needs no change to the views' listeners; with no view model or no listener the click is
        // dropped.
        if (pos == 1) {
            DpViewModel navigationViewModel = viewModel;
            if (navigationViewModel != null) {
                View.OnClickListener listener = navigationViewModel.getOnBackOrCloseClickListener();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        } else if (pos == 2) {
            FTBookingDetailsViewModel cancelViewModel = viewModel;
            if (cancelViewModel != null) {
                View.OnClickListener listener = cancelViewModel.getCancelClickListener();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Taking and clearing the bits under one lock means a change that arrives during this pass
        // sets fresh bits and gets its own later pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Dirty bits: 0x1 action state, 0x2 booking details, 0x4 items, 0x8 notification,
        // 0x10 view model, 0x20 full rebind
        FTBookingDetailsViewModel viewModel = this.viewModel;
        // These defaults are only used by an apply block whose mask matches the read block that
        // set them, so a skipped source never pushes its false or null values.
        boolean bookingIdVisible = false;
        boolean cancellationDateTimeVisible = false;
        boolean cancellationsVisible = false;
        boolean flightNumberVisible = false;
        boolean directionsVisible = false;
        boolean locationVisible = false;
        boolean statusTextVisible = false;
        boolean guestPassengerVisible = false;
        boolean paymentInfoVisible = false;
        boolean visitDateTimeVisible = false;
        boolean refundAmountVisible = false;
        Boolean buttonStatusEnabled = null;
        Boolean buttonStatusVisible = null;
        CharSequence bookingDetailsBookingId = null;
        CharSequence bookingDetailsStatusText = null;
        CharSequence bookingDetailsCancellationDateTime = null;
        CharSequence bookingDetailsCancellations = null;
        CharSequence bookingDetailsDirections = null;
        CharSequence bookingDetailsFlightNumber = null;
        CharSequence bookingDetailsGuestPassenger = null;
        CharSequence bookingDetailsLeadPassenger = null;
        CharSequence bookingDetailsOrderDateTime = null;
        CharSequence bookingDetailsLocation = null;
        CharSequence bookingDetailsPaidPrice = null;
        CharSequence bookingDetailsPaymentInfo = null;
        CharSequence bookingDetailsQuantity = null;
        CharSequence bookingDetailsRefundAmount = null;
        CharSequence bookingDetailsPaidCurrency = null;
        CharSequence bookingDetailsVisitDateTime = null;
        List<Pair<CharSequence, CharSequence>> bookingDetailsPaymentSummary = null;
        OnItemBindClass<Object> itemHolder = null;
        ObservableArrayList<Object> viewModelItemsValue = null;
        Notification notificationEntity = null;
        // Each read mask is one source bit plus 0x30 (view model and full rebind). For example, a
        // notification change sets 0x8: only 0x38 matches, so the other three sources are neither
        // read nor re-registered.
        if ((flags & 0x3fL) != 0L) {
            if ((flags & 0x31L) != 0L) {
                // read actionState
                androidx.lifecycle.LiveData<?> actionStateLiveData = null;
                if (viewModel != null) {
                    actionStateLiveData = viewModel.getActionState();
                }
                // Observes this LiveData as local field 0, so later updates return through
                // onFieldChange case 0; passing null when there is no view model drops the earlier
                // registration.
                updateLiveDataRegistration(0, actionStateLiveData);
                ButtonStatus buttonStatus = null;
                if (actionStateLiveData != null) {
                    buttonStatus = (ButtonStatus) actionStateLiveData.getValue();
                }
                // With no current ButtonStatus both Booleans stay null, and that null is what the
                // enabled and visibility adapters receive.
                if (buttonStatus != null) {
                    buttonStatusVisible = buttonStatus.getVisible();
                    buttonStatusEnabled = buttonStatus.getEnabled();
                }
            }
            if ((flags & 0x32L) != 0L) {
                // read bookingDetails
                androidx.lifecycle.LiveData<?> bookingDetailsLiveData = null;
                if (viewModel != null) {
                    bookingDetailsLiveData = viewModel.getBookingDetails();
                }
                updateLiveDataRegistration(1, bookingDetailsLiveData);
                FTBookingDetailsVO bookingDetailsEntity = null;
                if (bookingDetailsLiveData != null) {
                    bookingDetailsEntity = (FTBookingDetailsVO) bookingDetailsLiveData.getValue();
                }

                // A missing entity leaves every text null.
                if (bookingDetailsEntity != null) {
                    bookingDetailsCancellationDateTime = bookingDetailsEntity.getCancellationDateTime();
                    bookingDetailsCancellations = bookingDetailsEntity.getCancellations();
                    bookingDetailsOrderDateTime = bookingDetailsEntity.getOrderDateTime();
                    bookingDetailsFlightNumber = bookingDetailsEntity.getFlightNumber();
                    bookingDetailsDirections = bookingDetailsEntity.getDirections();
                    bookingDetailsPaidPrice = bookingDetailsEntity.getPaidPrice();
                    bookingDetailsBookingId = bookingDetailsEntity.getBookingId();
                    bookingDetailsLocation = bookingDetailsEntity.getLocation();
                    bookingDetailsQuantity = bookingDetailsEntity.getQuantity();
                    bookingDetailsPaidCurrency = bookingDetailsEntity.getPaidCurrency();
                    bookingDetailsStatusText = bookingDetailsEntity.getStatusText();
                    bookingDetailsGuestPassenger = bookingDetailsEntity.getGuestPassenger();
                    bookingDetailsLeadPassenger = bookingDetailsEntity.getLeadPassenger();
                    bookingDetailsPaymentInfo = bookingDetailsEntity.getPaymentInfo();
                    bookingDetailsPaymentSummary = bookingDetailsEntity.getPaymentSummary();
                    bookingDetailsVisitDateTime = bookingDetailsEntity.getVisitDateTime();
                    bookingDetailsRefundAmount = bookingDetailsEntity.getRefundAmount();
                }
                // TextUtils.isEmpty is true for null and for zero-length text, so a missing
                // entity, or a flight number of "", makes the flag false and its view gone.
                cancellationDateTimeVisible = !TextUtils.isEmpty(bookingDetailsCancellationDateTime);
                cancellationsVisible = !TextUtils.isEmpty(bookingDetailsCancellations);
                flightNumberVisible = !TextUtils.isEmpty(bookingDetailsFlightNumber);
                directionsVisible = !TextUtils.isEmpty(bookingDetailsDirections);
                bookingIdVisible = !TextUtils.isEmpty(bookingDetailsBookingId);
                locationVisible = !TextUtils.isEmpty(bookingDetailsLocation);
                statusTextVisible = !TextUtils.isEmpty(bookingDetailsStatusText);
                guestPassengerVisible = !TextUtils.isEmpty(bookingDetailsGuestPassenger);
                paymentInfoVisible = !TextUtils.isEmpty(bookingDetailsPaymentInfo);
                visitDateTimeVisible = !TextUtils.isEmpty(bookingDetailsVisitDateTime);
                refundAmountVisible = !TextUtils.isEmpty(bookingDetailsRefundAmount);
            }
            if ((flags & 0x34L) != 0L) {
                // read items
                if (viewModel != null) {
                    // The item binding and the list are requested from the view model on every
                    // pass through this branch, and the list is then observed as local field 2.
                    itemHolder = viewModel.createItemBinding();
                    viewModelItemsValue = viewModel.getItems();
                }
                updateRegistration(2, viewModelItemsValue);
            }
            if ((flags & 0x38L) != 0L) {
                // read notification
                androidx.lifecycle.LiveData<?> notificationLiveData = null;
                if (viewModel != null) {
                    notificationLiveData = viewModel.getNotification();
                }
                updateLiveDataRegistration(3, notificationLiveData);
                if (notificationLiveData != null) {
                    notificationEntity = (Notification) notificationLiveData.getValue();
                }
            }
        }

        // Each optional field gets its text and then a gone-or-visible state from its emptiness
        // flag.
        if ((flags & 0x32L) != 0L) {
            TextBindingAdapter.setText(this.textView2, bookingDetailsBookingId);
            BindingAdapters.setVisibleGone(this.textView2, bookingIdVisible);
            TextBindingAdapter.setText(this.textView3, bookingDetailsStatusText);
            BindingAdapters.setVisibleGone(this.textView3, statusTextVisible);
            TextBindingAdapter.setText(this.textView4, bookingDetailsCancellationDateTime);
            BindingAdapters.setVisibleGone(this.textView4, cancellationDateTimeVisible);
            TextBindingAdapter.setText(this.textView5, bookingDetailsCancellations);
            BindingAdapters.setVisibleGone(this.textView5, cancellationsVisible);
            TextBindingAdapter.setText(this.textView6, bookingDetailsDirections);
            BindingAdapters.setVisibleGone(this.textView6, directionsVisible);
            TextBindingAdapter.setText(this.textView7, bookingDetailsFlightNumber);
            BindingAdapters.setVisibleGone(this.textView7, flightNumberVisible);
            // The group's visibility follows the refund amount, so the refund block appears only
            // when that amount is non-empty.
            BindingAdapters.setVisibleGone(this.group, refundAmountVisible);
            TextBindingAdapter.setText(this.textView9, bookingDetailsGuestPassenger);
            BindingAdapters.setVisibleGone(this.textView9, guestPassengerVisible);
            // Lead passenger, order time, paid price, quantity, refund amount and currency only
            // receive text here; their visibility is not changed by this method.
            TextBindingAdapter.setText(this.textView10, bookingDetailsLeadPassenger);
            TextBindingAdapter.setText(this.textView11, bookingDetailsOrderDateTime);
            TextBindingAdapter.setText(this.textView12, bookingDetailsLocation);
            BindingAdapters.setVisibleGone(this.textView12, locationVisible);
            TextBindingAdapter.setText(this.textView14, bookingDetailsPaidPrice);
            TextBindingAdapter.setText(this.textView15, bookingDetailsPaymentInfo);
            BindingAdapters.setVisibleGone(this.textView15, paymentInfoVisible);
            // The payment summary pairs go to the LinearLayout adapter; the value is null when no
            // entity is present.
            AppBindingAdapters.bindPaymentSummary(this.linearLayout, bookingDetailsPaymentSummary);
            TextBindingAdapter.setText(this.textView18, bookingDetailsQuantity);
            TextBindingAdapter.setText(this.textView20, bookingDetailsRefundAmount);
            TextBindingAdapter.setText(this.textView22, bookingDetailsPaidCurrency);
            TextBindingAdapter.setText(this.textView23, bookingDetailsVisitDateTime);
            BindingAdapters.setVisibleGone(this.textView23, visitDateTimeVisible);
        }
        // Only invalidateAll sets 0x20, so the click listeners are attached once per full rebind
        // rather than on each data change.
        if ((flags & 0x20L) != 0L) {
            this.button.setOnClickListener(this.actionClickListener);

            this.closeButton.setOnClickListener(this.navigationClickListener);
        }
        // Reached for an action-state change, a new view model or a full rebind.
        if ((flags & 0x31L) != 0L) {
            BindingAdapters.setViewEnabled(this.button, buttonStatusEnabled);

            BindingAdapters.setVisibleGone(this.button, buttonStatusVisible);
        }
        // The notification may be null when there is no view model or the LiveData holds no value.
        if ((flags & 0x38L) != 0L) {
            AppBindingAdapters.bindNotification(this.appMessageView, notificationEntity);
        }
        // The label and the pager are shown only while the list has entries, and the pager adapter
        // is rebuilt from the current item binding and list.
        if ((flags & 0x34L) != 0L) {
            BindingAdapters.setVisibleGoneIfNotEmpty(this.textView17, viewModelItemsValue);

            BindingAdapters.setVisibleGoneIfNotEmpty(this.viewPager, viewModelItemsValue);

            ViewPagerAdapters.setAdapter(
                    this.viewPager,
                    ItemBinder.of(itemHolder),
                    viewModelItemsValue,
                    null,
                    null,
                    null,
                    null
            );
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll or any change handler until executeBindings clears the bits.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which is enough because 0x20 is part of every mask, so any
            // bits this overwrites are still covered.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    private boolean onChangeUiState(androidx.lifecycle.MutableLiveData<ButtonStatus> liveData, int fieldId) {
        // Only fieldId 0 marks the action-state bit; any other id returns false and requests
        // nothing.
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeBookingDetails(androidx.lifecycle.MutableLiveData<FTBookingDetailsVO> liveData, int fieldId) {
        // Only fieldId 0 sets 0x2, which drives both the booking-details read and its apply block.
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeItems(ObservableArrayList<Object> liveData, int fieldId) {
        // Only fieldId 0 sets 0x4, so the list is re-registered and the pager adapter reset.
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeNotification(androidx.lifecycle.MutableLiveData<Notification> liveData, int fieldId) {
        // Only fieldId 0 sets 0x8, so the message view is rebound on the next pass.
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        return true;
    }

}
