/*
 * Binds an order-summary screen's views to an FTOrderSummaryViewModel. The views are looked up
 * once through a fixed index table and then redrawn from four LiveData sources that the view model
 * exposes. Each source, the view model itself and a full-rebind request own one bit of
 * mDirtyFlags. onFieldChange and setViewModel set bits and request a rebind; executeBindings takes
 * and clears the bits, re-registers the LiveData it reads and writes only the views whose bits are
 * set. Clicks on the close and continue views reach onCallbackClick, which forwards them to
 * listeners fetched from the current view model at click time.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.TextBindingAdapter;
import app.binding.AppBindingAdapters;
import app.vo.OrderSummaryVO;
import app.vo.PaymentVO;
import callback.BindingClickListener;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTOrderSummaryViewModel;
import com.lantavo.en.latam.net.entity.Notification;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.en.latam.widget.NumbersView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import visibility.VisibilityAdapter;

import java.util.List;

import kotlin.Pair;

public class FtOrderSummaryBinding extends FTOrderSummaryBinding implements BindingClickListener.ClickCallback {

    /**
     * Null because no included layouts are mapped, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slot in the array returned by
     * mapBindings; this table fills slots 24 to 45.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Forwards to callback number 2, which calls the view model's continue listener; attached to
     * continueButton.
     */
    @Nullable
    private final View.OnClickListener onSummaryClickListener;
    /**
     * Forwards to callback number 1, which calls the view model's back-or-close listener; attached
     * to closeButton.
     */
    @Nullable
    private final View.OnClickListener onBackClickListener;
    /**
     * Kept here because the parent constructor is not given slot 1, so this class casts and holds
     * that view itself.
     */
    @NonNull
    private final AppCompatImageView closeButton;
    // bits 0x1-0x8: observed LiveData, 0x10: view model, 0x20: full rebind
    private long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each put pairs a view id with a fixed slot. A slot must stay below the 46 passed to
        // mapBindings and must not reuse a slot from 0 to 23, which the constructor reads as bound
        // views.
        sparseIntArray.put(R.id.title_root, 24);
        sViewsWithIds.put(R.id.page_title, 25);
        // These two ids, line1 here and line3 below, resolve through the banner library's R class
        // rather than the app's.
        sViewsWithIds.put(com.youth.banner.R.id.line1, 26);
        sViewsWithIds.put(R.id.scroll_view, 27);
        sViewsWithIds.put(R.id.order_summary, 28);
        sViewsWithIds.put(R.id.overview, 29);
        sViewsWithIds.put(R.id.overview_root, 30);
        sViewsWithIds.put(R.id.fast_track, 31);
        sViewsWithIds.put(com.youth.banner.R.id.line3, 32);
        sViewsWithIds.put(R.id.delivery, 33);
        sViewsWithIds.put(R.id.delivery_root, 34);
        sViewsWithIds.put(R.id.qr_code, 35);
        sViewsWithIds.put(R.id.eTicket, 36);
        sViewsWithIds.put(R.id.eTicket_prompt, 37);
        sViewsWithIds.put(R.id.payment, 38);
        sViewsWithIds.put(R.id.pay_root, 39);
        sViewsWithIds.put(R.id.line9, 40);
        sViewsWithIds.put(R.id.payment_method, 41);
        sViewsWithIds.put(R.id.policy_root, 42);
        sViewsWithIds.put(R.id.policy_box, 43);
        sViewsWithIds.put(R.id.policy_prompt, 44);
        sViewsWithIds.put(R.id.line2, 45);
    }

    /**
     * mapBindings walks the view tree under root once and returns a 46-slot array that the private
     * constructor unpacks.
     */
    public FtOrderSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }

    private FtOrderSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData fields, which matches localFieldId 0 to 3 in
        // onFieldChange. Each slot is cast to the typed field of the parent binding, so a slot
        // number that disagrees with the layout fails here with a ClassCastException.
        super(bindingComponent, root, 4
                , (AppMessageView) bindings[2]
                , (DpTextView) bindings[15]
                , (DpButton) bindings[23]
                , (ConstraintLayout) bindings[0]
                , (DpTextView) bindings[9]
                , (DpTextView) bindings[33]
                , (ConstraintLayout) bindings[34]
                , (DpTextView) bindings[36]
                , (DpTextView) bindings[37]
                , (ConstraintLayout) bindings[14]
                , (DpTextView) bindings[13]
                , (AppMessageView) bindings[17]
                , (DpTextView) bindings[31]
                , (DpTextView) bindings[7]
                , (Group) bindings[22]
                , (AppCompatImageView) bindings[6]
                , (AppCompatImageView) bindings[3]
                , (View) bindings[26]
                , (View) bindings[45]
                , (View) bindings[32]
                , (View) bindings[5]
                , (View) bindings[8]
                , (View) bindings[10]
                , (View) bindings[40]
                , (DpTextView) bindings[4]
                , (DpTextView) bindings[28]
                , (DpTextView) bindings[29]
                , (ConstraintLayout) bindings[30]
                , (DpTextView) bindings[25]
                , (DpTextView) bindings[11]
                , (DpTextView) bindings[12]
                , (LinearLayout) bindings[18]
                , (ConstraintLayout) bindings[39]
                , (DpTextView) bindings[38]
                , (DpTextView) bindings[21]
                , (DpTextView) bindings[41]
                , (AppCompatImageView) bindings[43]
                , (DpTextView) bindings[44]
                , (ConstraintLayout) bindings[42]
                , (AppCompatImageView) bindings[35]
                , (NestedScrollView) bindings[27]
                , (ConstraintLayout) bindings[24]
                , (DpTextView) bindings[20]
                , (DpTextView) bindings[19]
                , (NumbersView) bindings[16]
        );
        // Clears the tags that mapBindings used to find these views, so the tags no longer mark
        // them as bound views.
        this.messageView.setTag(null);
        this.titleText.setTag(null);
        this.continueButton.setTag(null);
        this.summaryCard.setTag(null);
        this.summaryTitle.setTag(null);
        this.priceCard.setTag(null);
        this.priceText.setTag(null);
        this.secondMessageView.setTag(null);
        this.totalValue.setTag(null);
        this.discountGroup.setTag(null);
        this.arrowIcon.setTag(null);
        this.infoIcon.setTag(null);
        this.divider4.setTag(null);
        this.divider5.setTag(null);
        this.divider6.setTag(null);
        this.feeTitle.setTag(null);
        closeButton = (AppCompatImageView) bindings[1];
        closeButton.setTag(null);
        this.taxValue.setTag(null);
        this.discountValue.setTag(null);
        this.detailsContainer.setTag(null);
        this.promoValue.setTag(null);
        this.footerText.setTag(null);
        this.footerNote.setTag(null);
        this.numbersView.setTag(null);
        // Links the root view to this binding.
        setRootTag(root);
        // Created only after the views exist. The numbers 2 and 1 choose the branch in
        // onCallbackClick.
        onSummaryClickListener = new BindingClickListener(this, 2);
        onBackClickListener = new BindingClickListener(this, 1);
        // Sets only the 0x20 bit. Because every section mask in executeBindings includes 0x20, the
        // first pass reads all four sources and attaches the click listeners.
        invalidateAll();
    }

    /**
     * Called when a registered LiveData emits. localFieldId is the slot that executeBindings
     * passed to updateLiveDataRegistration, and a true result schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 maps to the error notification (bit 0x1), slot 1 to the view state (0x2), slot 2
        // to the summary (0x4) and slot 3 to the fair-usage notification (0x8). Any other id
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeNotificationA((MutableLiveData<Notification>) object, fieldId);
            case 1:
                return onChangeOverviewData((MutableLiveData<PaymentVO>) object, fieldId);
            case 2:
                return onChangeSummaryData((MutableLiveData<OrderSummaryVO>) object, fieldId);
            case 3:
                return onChangeNotificationB((MutableLiveData<Notification>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, which means the whole value changed, marks the bit. The update runs under
     * the lock because executeBindings reads and clears the flags under the same monitor.
     */
    private boolean onChangeNotificationA(MutableLiveData<Notification> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as above, for the view-state source and bit 0x2.
     */
    private boolean onChangeOverviewData(MutableLiveData<PaymentVO> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule, for the summary source and bit 0x4.
     */
    private boolean onChangeSummaryData(MutableLiveData<OrderSummaryVO> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule, for the fair-usage notification and bit 0x8.
     */
    private boolean onChangeNotificationB(MutableLiveData<Notification> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Only variable id 39 is accepted, and it is routed to setViewModel. Any other id returns
        // false.
        boolean result = false;
        if (39 == variableId) {
            setViewModel((FTOrderSummaryViewModel) object);
            result = true;
        }
        return result;
    }

    /**
     * Setting bit 0x10, which all four section masks contain, makes the next pass fetch and
     * re-register every LiveData from the new view model. The code then notifies observers of the
     * property and schedules executeBindings.
     */
    public void setViewModel(@Nullable FTOrderSummaryViewModel ViewModel) {
        this.mSummaryViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        // The bits are copied and cleared under the lock. A change that arrives during the bind
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every section in this pass uses the same view model even if setViewModel
        // runs concurrently.
        FTOrderSummaryViewModel viewModel = mSummaryViewModel;
        Notification prebookNoticeData = null;
        Notification noticeData;
        boolean overviewDataHasPrice;
        boolean overviewDataUsCard;
        boolean summaryDataNumbersNotEmpty;
        boolean summaryDataGateNotEmpty;
        CharSequence summaryDataTitle;
        CharSequence summaryDataDate;
        CharSequence overviewDataTotal;
        boolean summaryDataDateNotEmpty;
        String overviewDataTotalDesc;
        CharSequence overviewDataCardInfo;
        Boolean overviewDataPriceTagVisible;
        List<Pair<CharSequence, CharSequence>> overviewDataContent;
        int overviewDataEquityMin;
        int overviewDataEquityMax;
        CharSequence summaryDataNumbers;
        CharSequence summaryDataDeparture;
        CharSequence summaryDataGate;
        boolean summaryDataTitleNotEmpty;
        int overviewDataEquityCur;
        boolean overviewDataEquityMaxPositive;
        NumbersView.OnNumberChangeListener overviewDataEquityListener;
        CharSequence overviewDataEquityAvailableDesc;

        // The 0x3f mask covers all six bits. Each section mask is its own LiveData bit plus 0x10
        // and 0x20; for example, 0x31 is 0x1, 0x10 and 0x20. If only the error notification emits,
        // dirtyFlags is 0x1, and only this section and messageView run.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData viewModelNoticeData;
                if (viewModel != null) {
                    viewModelNoticeData = viewModel.getErrorNotificationLiveData();
                } else {
                    viewModelNoticeData = null;
                }
                // Moves the slot-0 observer to the current LiveData, or drops it when that
                // LiveData is null. A replaced view model's old LiveData then stops marking this
                // binding dirty.
                updateLiveDataRegistration(0, viewModelNoticeData);
                if (viewModelNoticeData != null) {
                    noticeData = (Notification) viewModelNoticeData.getValue();
                } else {
                    noticeData = null;
                }
            } else {
                noticeData = null;
            }

            if ((dirtyFlags & 0x32L) != 0) {
                LiveData viewModelOverviewData;
                if (viewModel != null) {
                    viewModelOverviewData = viewModel.getViewStateLiveData();
                    // The equity listener is fetched together with the view state, so it is
                    // refreshed only when bit 0x2, 0x10 or 0x20 is set.
                    overviewDataEquityListener = viewModel.getEquityListener();
                } else {
                    viewModelOverviewData = null;
                    overviewDataEquityListener = null;
                }
                updateLiveDataRegistration(1, viewModelOverviewData);
                PaymentVO overviewData;
                if (viewModelOverviewData != null) {
                    overviewData = (PaymentVO) viewModelOverviewData.getValue();
                } else {
                    overviewData = null;
                }
                // When PaymentVO is null, every text becomes null and every flag false, and the
                // maximum of 0 hides titleText and numbersView.
                if (overviewData != null) {
                    overviewDataEquityCur = overviewData.getCurrentEquity();
                    overviewDataHasPrice = overviewData.getShowActionButton();
                    overviewDataTotalDesc = overviewData.getTotalToPayTitle();
                    overviewDataCardInfo = overviewData.getCardInfo();
                    overviewDataPriceTagVisible = overviewData.getCardOnFile();
                    overviewDataContent = overviewData.getPayDetails();
                    overviewDataUsCard = overviewData.getShowEntitlementView();
                    overviewDataEquityMin = overviewData.getMinEquity();
                    overviewDataEquityAvailableDesc = overviewData.getEquityAvailableDesc();
                    overviewDataEquityMax = overviewData.getMaxEquity();
                    overviewDataTotal = overviewData.getTotalToPay();
                } else {
                    overviewDataTotal = null;
                    overviewDataTotalDesc = null;
                    overviewDataCardInfo = null;
                    overviewDataPriceTagVisible = null;
                    overviewDataContent = null;
                    overviewDataEquityAvailableDesc = null;
                    overviewDataEquityCur = 0;
                    overviewDataHasPrice = false;
                    overviewDataUsCard = false;
                    overviewDataEquityMin = 0;
                    overviewDataEquityMax = 0;
                }
                // For example, a maximum equity of 5 shows titleText and numbersView, while 0 or
                // any negative value hides both.
                overviewDataEquityMaxPositive = overviewDataEquityMax > 0;
            } else {
                overviewDataTotal = null;
                overviewDataEquityListener = null;
                overviewDataTotalDesc = null;
                overviewDataCardInfo = null;
                overviewDataPriceTagVisible = null;
                overviewDataContent = null;
                overviewDataEquityAvailableDesc = null;
                overviewDataEquityCur = 0;
                overviewDataHasPrice = false;
                overviewDataUsCard = false;
                overviewDataEquityMin = 0;
                overviewDataEquityMax = 0;
                overviewDataEquityMaxPositive = false;
            }

            if ((dirtyFlags & 0x34L) != 0) {
                LiveData viewModelSummaryData;
                if (viewModel != null) {
                    viewModelSummaryData = viewModel.getSummaryLiveData();
                } else {
                    viewModelSummaryData = null;
                }
                updateLiveDataRegistration(2, viewModelSummaryData);
                OrderSummaryVO summaryData;
                if (viewModelSummaryData != null) {
                    summaryData = (OrderSummaryVO) viewModelSummaryData.getValue();
                } else {
                    summaryData = null;
                }
                if (summaryData != null) {
                    summaryDataDate = summaryData.getBookingDate();
                    summaryDataNumbers = summaryData.getPassengers();
                    summaryDataDeparture = summaryData.getLocation();
                    summaryDataGate = summaryData.getFlightNumber();
                    summaryDataTitle = summaryData.getPassengerNames();
                } else {
                    summaryDataTitle = null;
                    summaryDataDate = null;
                    summaryDataNumbers = null;
                    summaryDataDeparture = null;
                    summaryDataGate = null;
                }
                // TextUtils.isEmpty counts both null and "" as empty. A missing summary or blank
                // field therefore hides its row; for example, a null booking date hides feeTitle,
                // infoIcon and divider4.
                summaryDataNumbersNotEmpty = !TextUtils.isEmpty(summaryDataNumbers);
                summaryDataGateNotEmpty = !TextUtils.isEmpty(summaryDataGate);
                summaryDataTitleNotEmpty = !TextUtils.isEmpty(summaryDataTitle);
                summaryDataDateNotEmpty = !TextUtils.isEmpty(summaryDataDate);
            } else {
                summaryDataTitle = null;
                summaryDataDate = null;
                summaryDataNumbers = null;
                summaryDataDeparture = null;
                summaryDataGate = null;
                summaryDataTitleNotEmpty = false;
                summaryDataDateNotEmpty = false;
                summaryDataNumbersNotEmpty = false;
                summaryDataGateNotEmpty = false;
            }

            if ((dirtyFlags & 0x38L) != 0) {
                LiveData viewModelPrebookNoticeData;
                if (viewModel != null) {
                    viewModelPrebookNoticeData = viewModel.getFairUsageLiveData();
                } else {
                    viewModelPrebookNoticeData = null;
                }
                // Uses registration slot 3. prebookNoticeData keeps its initial null if the view
                // model or its LiveData is null.
                updateLiveDataRegistration(3, viewModelPrebookNoticeData);
                if (viewModelPrebookNoticeData != null) {
                    prebookNoticeData = (Notification) viewModelPrebookNoticeData.getValue();
                }
            }
        } else {
            // Only reached when no bit is set; none of the apply blocks below runs then.
            overviewDataPriceTagVisible = null;
            noticeData = null;
            overviewDataTotalDesc = null;
            overviewDataTotal = null;
            overviewDataCardInfo = null;
            overviewDataContent = null;
            overviewDataEquityAvailableDesc = null;
            overviewDataEquityListener = null;
            summaryDataTitle = null;
            summaryDataGate = null;
            summaryDataDate = null;
            summaryDataDeparture = null;
            summaryDataNumbers = null;
            prebookNoticeData = null;
            overviewDataEquityMax = 0;
            overviewDataEquityMaxPositive = false;
            summaryDataDateNotEmpty = false;
            summaryDataTitleNotEmpty = false;
            overviewDataHasPrice = false;
            overviewDataEquityCur = 0;
            overviewDataEquityMin = 0;
            overviewDataUsCard = false;
            summaryDataNumbersNotEmpty = false;
            summaryDataGateNotEmpty = false;
        }

        // Each apply block uses the same mask as its fetch block, so a view is written only in a
        // pass that recomputed its values.
        if ((dirtyFlags & 0x31L) != 0) {
            AppBindingAdapters.bindNotification(this.messageView, noticeData);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextBindingAdapter.setText(this.titleText, overviewDataEquityAvailableDesc);
            VisibilityAdapter.setVisible(this.titleText, overviewDataEquityMaxPositive);
            VisibilityAdapter.setVisible(this.priceCard, overviewDataUsCard);
            VisibilityAdapter.setVisible(this.priceText, overviewDataUsCard);
            VisibilityAdapter.setVisible(this.discountGroup, overviewDataPriceTagVisible);
            AppBindingAdapters.bindFtPayDetails(this.detailsContainer, overviewDataContent);
            TextBindingAdapter.setText(this.promoValue, overviewDataCardInfo);

            TextBindingAdapter.setText(this.footerText, overviewDataTotal);
            TextBindingAdapter.setText(this.footerNote, overviewDataTotalDesc);

            VisibilityAdapter.setVisible(this.numbersView, overviewDataEquityMaxPositive);
            // Passes the maximum, minimum, current equity, the getShowActionButton flag and the
            // view model's listener to the numbers view.
            AppBindingAdapters.bindNumbers(this.numbersView, overviewDataEquityMax, overviewDataEquityMin, overviewDataEquityCur, overviewDataHasPrice, overviewDataEquityListener);
        }

        // Attached only on a full rebind. The listener fields never change and look up the view
        // model at click time, so a view-model swap (0x10) does not need to reattach them.
        if ((dirtyFlags & 0x20L) != 0) {
            this.continueButton.setOnClickListener(this.onSummaryClickListener);
            this.closeButton.setOnClickListener(this.onBackClickListener);
        }

        if ((dirtyFlags & 0x34L) != 0) {
            TextBindingAdapter.setText(this.summaryTitle, summaryDataTitle);
            VisibilityAdapter.setVisible(this.summaryTitle, summaryDataTitleNotEmpty);
            TextBindingAdapter.setText(this.totalValue, summaryDataGate);
            VisibilityAdapter.setVisible(this.totalValue, summaryDataGateNotEmpty);
            // arrowIcon and divider5 follow the flight number's emptiness, divider6 follows the
            // passenger names, and infoIcon and divider4 follow the booking date.
            VisibilityAdapter.setVisible(this.arrowIcon, summaryDataGateNotEmpty);
            VisibilityAdapter.setVisible(this.infoIcon, summaryDataDateNotEmpty);
            VisibilityAdapter.setVisible(this.divider4, summaryDataDateNotEmpty);
            VisibilityAdapter.setVisible(this.divider5, summaryDataGateNotEmpty);
            VisibilityAdapter.setVisible(this.divider6, summaryDataTitleNotEmpty);
            TextBindingAdapter.setText(this.feeTitle, summaryDataDate);
            VisibilityAdapter.setVisible(this.feeTitle, summaryDataDateNotEmpty);
            // taxValue gets its text but has no visibility toggle, so it stays shown when the
            // location is empty.
            TextBindingAdapter.setText(this.taxValue, summaryDataDeparture);

            TextBindingAdapter.setText(this.discountValue, summaryDataNumbers);
            VisibilityAdapter.setVisible(this.discountValue, summaryDataNumbersNotEmpty);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Binds the fair-usage notification into the second message view.
            AppBindingAdapters.bindNotification(this.secondMessageView, prebookNoticeData);
        }
    }

    @Override
    public final void onCallbackClick(int _internalCallbackNumber, View view) {

        // The view model and its listener are read at click time. A click before setViewModel, or
        // while the view model returns a null listener, does nothing.
        switch (_internalCallbackNumber) {
            case 1:
                FTOrderSummaryViewModel viewModel = mSummaryViewModel;
                if (viewModel != null) {
                    View.OnClickListener onBackClickListener =
                            viewModel.getOnBackOrCloseClickListener();
                    if (onBackClickListener != null) {
                        onBackClickListener.onClick(view);
                    }
                }
                return;

            case 2:
                FTOrderSummaryViewModel viewModel1 = mSummaryViewModel;
                if (viewModel1 != null) {
                    View.OnClickListener onSummaryClickListener =
                            viewModel1.getContinueClickListener();
                    if (onSummaryClickListener != null) {
                        onSummaryClickListener.onClick(view);
                    }
                }
                return;
        }
    }

    /**
     * Stays true while any dirty bit is set, including the bits from LiveData changes not yet
     * bound.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x20 rather than adding to them. Every section mask contains
            // 0x20, so this alone forces a full bind.
            mDirtyFlags = 0x20;
        }
        requestRebind();
    }

}
