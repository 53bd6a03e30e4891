/*
 * Binds a membership screen layout to a MembershipViewModel. The constructor resolves the layout's
 * views into fields, and each observable the view model exposes gets a local field id from 0 to
 * 17. A change to any of them sets one bit in mDirtyFlags and schedules a rebind. executeBindings
 * then takes and clears those bits under the lock, reads only the values whose bit (or the
 * view-model or invalidate-all bit) is set, re-registers observers for them, and pushes the
 * results into views through static binding adapters. Clicks on the views route through
 * BindingClickListener objects back to onClick, which looks up the matching listener on the
 * current view model at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.TextBindingAdapter;
import app.binding.AppBindingAdapters;
import binding.BindingAdapters;
import callback.BindingClickListener;
import com.lantavo.en.latam.ktx.ui.membership.ConsumedRecordListener;
import com.lantavo.en.latam.ktx.ui.membership.MembershipViewModel;
import com.lantavo.en.latam.net.entity.ConsumedRecordEntity;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.net.entity.LocalBenefitEntity;
import com.lantavo.en.latam.net.entity.MainEquity;
import com.lantavo.en.latam.net.entity.Notification;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.en.latam.widget.AvailableEntitlementView;
import com.lantavo.en.latam.widget.MembershipCardView;
import com.lantavo.en.latam.widget.MembershipGuideView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;
import com.lantavo.intlapp.utils.QrCodeUtils.QrCodeCallback;
import app.vo.MembershipCardVO;

/**
 * Implements ClickCallback so that all seven BindingClickListener instances share one onClick
 * method, which tells them apart by the integer source id each was created with.
 */
public class MembershipBindingImpl extends MembershipBinding2 implements BindingClickListener.ClickCallback {

    /**
     * Null means mapBindings is given no included layouts to resolve for this root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array, for views that are found by id rather than
     * by binding tag; these slots run from 28 to 44, after the tagged slots 0 to 27.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lantavo.en.latam.R.id.header_view, 28);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.membership_title, 29);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.membership_prompt, 30);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.lantavo_view, 31);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.dp_logo, 32);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.cardholder_title, 33);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.expiry_date_title, 34);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.transactions_title, 35);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.transactions_divider, 36);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.card_details_root, 37);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.visa_card_title, 38);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.details_logo, 39);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.details_divider1, 40);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.dragonCode_title, 41);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.details_divider3, 42);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.entitlement_expiry_title, 43);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.switch_membership_btn, 44);
    }

    // views
    @NonNull
    private final FrameLayout mRoot;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback6;
    /**
     * Each callback field holds a BindingClickListener created once in the constructor, so the
     * same instances are reattached whenever the invalidate-all block in executeBindings runs.
     */
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    /**
     * Public entry point: mapBindings walks the root view tree, fills an array with the views it
     * finds, and hands that array to the private constructor.
     */
    public MembershipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 45 is the array size, one slot for each index from 0 through 44 that the private
        // constructor reads.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    private MembershipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 18 is the count of observable local fields, matching cases 0 to 17 in onFieldChange.
        // Each array slot is cast to the type the superclass constructor expects at that parameter
        // position, so a layout whose view at a slot has another type fails here with a
        // ClassCastException.
        super(bindingComponent, root, 18
                , (DpButton) bindings[26]
                , (DpTextView) bindings[12]
                , (ConstraintLayout) bindings[37]
                , (DpTextView) bindings[20]
                , (MembershipCardView) bindings[2]
                , (DpTextView) bindings[7]
                , (DpTextView) bindings[33]
                , (View) bindings[40]
                , (View) bindings[23]
                , (View) bindings[42]
                , (AppCompatImageView) bindings[39]
                , (AppCompatImageView) bindings[32]
                , (DpTextView) bindings[6]
                , (DpTextView) bindings[24]
                , (DpTextView) bindings[41]
                , (ConstraintLayout) bindings[31]
                , (AppCompatImageView) bindings[18]
                , (DpTextView) bindings[25]
                , (DpTextView) bindings[43]
                , (AvailableEntitlementView) bindings[9]
                , (DpTextView) bindings[8]
                , (DpTextView) bindings[34]
                , (ConstraintLayout) bindings[28]
                , (DpTextView) bindings[22]
                , (DpTextView) bindings[21]
                , (LinearLayout) bindings[10]
                , (DpTextView) bindings[15]
                , (MembershipGuideView) bindings[14]
                , (DpTextView) bindings[30]
                , (DpTextView) bindings[29]
                , (AppMessageView) bindings[3]
                , (NewCircleImageView) bindings[5]
                , (ConstraintLayout) bindings[4]
                , (AppCompatImageView) bindings[1]
                , (NestedScrollView) bindings[0]
                , (DpTextView) bindings[44]
                , (LinearLayout) bindings[13]
                , (View) bindings[36]
                , (DpTextView) bindings[35]
                , (ConstraintLayout) bindings[11]
                , (DpTextView) bindings[17]
                , (ConstraintLayout) bindings[16]
                , (DpTextView) bindings[19]
                , (DpTextView) bindings[38]
        );
        // Tagged views had their tags read during mapBindings; clearing them afterwards means the
        // views no longer carry that lookup data.
        this.button.setTag(null);
        this.detailText.setTag(null);
        this.nameText.setTag(null);
        this.membershipCard.setTag(null);
        this.expiryText.setTag(null);
        this.footerDivider.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.arrowImage.setTag(null);
        this.countText.setTag(null);
        this.entitlementView.setTag(null);
        this.entitlementTitle.setTag(null);
        this.actionText.setTag(null);
        this.noteText.setTag(null);
        this.benefitLayout.setTag(null);
        // Slot 27 is the layout's FrameLayout. It is kept only in this class, and later receives
        // both a click listener and a visibility binding.
        this.mRoot = (FrameLayout) bindings[27];
        this.mRoot.setTag(null);
        this.benefitText.setTag(null);
        this.guideView.setTag(null);
        this.messageView.setTag(null);
        this.avatarImage.setTag(null);
        this.cardLayout.setTag(null);
        this.bannerImage.setTag(null);
        this.scrollView.setTag(null);
        this.contentLayout.setTag(null);
        this.noteLayout.setTag(null);
        this.extraText.setTag(null);
        this.summaryLayout.setTag(null);
        this.summaryText.setTag(null);
        // Attaches this binding object to the root view so the binding can be found again from
        // that view.
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 6);
        // The second argument is the source id that onClick later receives. The field numbers do
        // not follow the ids: mCallback1 carries id 6 and mCallback7 carries id 1.
        mCallback2 = new BindingClickListener(this, 4);
        mCallback3 = new BindingClickListener(this, 7);
        mCallback4 = new BindingClickListener(this, 5);
        mCallback5 = new BindingClickListener(this, 2);
        mCallback6 = new BindingClickListener(this, 3);
        mCallback7 = new BindingClickListener(this, 1);
        // Sets only the invalidate-all bit and requests a rebind. Every mask in executeBindings
        // includes that bit, so the first pass runs every block, including the one-time listener
        // setup.
        invalidateAll();
    }

    /**
     * Called when a registered observable reports a change. It dispatches on the local field id to
     * a handler that sets that field's dirty bit; a true result makes the base class request a
     * rebind, while an unknown id returns false and nothing is scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids are the first argument given to updateLiveDataRegistration or
        // updateRegistration in executeBindings. The casts are unchecked and rely on each id
        // having been registered with an object of the matching type.
        switch (localFieldId) {
            case 0:
                return onChangeBoolean0((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeBoolean1((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeStatus2((MutableLiveData<MembershipCardVO>) object, fieldId);
            case 3:
                return onChangeRecordList3((ObservableArrayList<ConsumedRecordEntity>) object, fieldId);
            case 4:
                return onChangeString4((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeString5((MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangeBoolean6((MutableLiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeCharSequence7((MutableLiveData<CharSequence>) object, fieldId);
            case 8:
                return onChangeNotification8((MutableLiveData<Notification>) object, fieldId);
            case 9:
                return onChangeCardExpiry9((MutableLiveData<MembershipViewModel.CardExpiry>) object, fieldId);
            case 10:
                return onChangeMainEquity10((MutableLiveData<MainEquity>) object, fieldId);
            case 11:
                return onChangeBenefitList11((ObservableArrayList<LocalBenefitEntity>) object, fieldId);
            case 12:
                return onChangeBoolean12((MutableLiveData<Boolean>) object, fieldId);
            case 13:
                return onChangeCharSequence13((MutableLiveData<CharSequence>) object, fieldId);
            case 14:
                return onChangeBoolean14((MutableLiveData<Boolean>) object, fieldId);
            case 15:
                return onChangeDragonCard15((MutableLiveData<DragonCardEntity>) object, fieldId);
            case 16:
                return onChangeBoolean16((MutableLiveData<Boolean>) object, fieldId);
            case 17:
                return onChangeBoolean17((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Each LiveData handler sets bit 1 << localFieldId only when fieldId is BR._all (0), which is
     * how LiveData changes arrive. Any other fieldId is ignored and returns false. For example,
     * local field 0 sets 0x1 here.
     */
    private boolean onChangeBoolean0(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0 /*BR._all*/: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBoolean1(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0 /*BR._all*/: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeStatus2(MutableLiveData<MembershipCardVO> liveData, int fieldId) {
        switch (fieldId) {
            case 0 /*BR._all*/: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * List changes to the consumed-record list arrive with field id 0, so any mutation marks bit
     * 0x8. The whole list is then passed to the transaction adapters again on the next pass.
     */
    private boolean onChangeRecordList3(ObservableArrayList<ConsumedRecordEntity> ObservableArrayList, int fieldId) {
        if (fieldId == 0 /*BR._all*/) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeString4(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0 /*BR._all*/: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeString5(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0 /*BR._all*/: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBoolean6(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0 /*BR._all*/: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCharSequence7(MutableLiveData<CharSequence> liveData, int fieldId) {
        switch (fieldId) {
            case 0 /*BR._all*/: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeNotification8(MutableLiveData<Notification> liveData, int fieldId) {
        switch (fieldId) {
            case 0 /*BR._all*/: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The CardExpiry value carries both the expiry text and its color, so this single bit (0x200)
     * refreshes both on nameText together.
     */
    private boolean onChangeCardExpiry9(MutableLiveData<MembershipViewModel.CardExpiry> liveData, int fieldId) {
        switch (fieldId) {
            case 0 /*BR._all*/: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeMainEquity10(MutableLiveData<MainEquity> liveData, int fieldId) {
        switch (fieldId) {
            case 0 /*BR._all*/: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Any change to the local benefit list marks bit 0x800, and the next pass re-runs
     * bindLocalBenefits with the same list object.
     */
    private boolean onChangeBenefitList11(ObservableArrayList<LocalBenefitEntity> ObservableArrayList, int fieldId) {
        if (fieldId == 0 /*BR._all*/) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBoolean12(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0 /*BR._all*/: {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCharSequence13(MutableLiveData<CharSequence> liveData, int fieldId) {
        switch (fieldId) {
            case 0 /*BR._all*/: {
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBoolean14(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0 /*BR._all*/: {
                synchronized (this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8000 feeds two blocks: the outer 0xc8040 block that prepares the QR code, and the
     * nested 0xc8000 block that extracts the card detail strings.
     */
    private boolean onChangeDragonCard15(MutableLiveData<DragonCardEntity> liveData, int fieldId) {
        switch (fieldId) {
            case 0 /*BR._all*/: {
                synchronized (this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBoolean16(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0 /*BR._all*/: {
                synchronized (this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x20000 is the only data bit in mask 0xe0000, which controls avatarImage visibility.
     */
    private boolean onChangeBoolean17(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0 /*BR._all*/: {
                synchronized (this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs one binding pass. Each read block and each apply block is guarded by a mask made of one
     * data bit OR 0xc0000 (view model bit 0x40000 plus invalidate-all bit 0x80000). A single-field
     * change therefore touches only its own views, while a new view model or invalidateAll
     * refreshes all of them.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking a snapshot and zeroing the flags under the lock means any change that arrives
        // while views are being updated sets fresh bits and causes another pass, instead of being
        // cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so that every block in this pass works against the same view model,
        // even if setViewModel runs concurrently.
        MembershipViewModel viewModel = this.viewModel;
        // These defaults are only written to views when the matching read block also ran, because
        // each apply block below uses the same mask as the block that filled its locals.
        boolean cardValid = false;
        Boolean networkOnline = null;
        Boolean hasMultipleCards = null;
        Boolean showCardTransaction = null;
        Boolean showPointsTips = null;
        MembershipCardVO membershipCard = null;
        ObservableArrayList<ConsumedRecordEntity> recordList = null;
        ConsumedRecordListener recordListener = null;
        java.lang.String overseasSubtitle = null;
        java.lang.String overseasTitle = null;
        Notification notification = null;
        java.lang.CharSequence cardHolder = null;
        java.lang.String cardExpiryValue = null;
        int cardExpiryColor = 0;
        MainEquity mainEquity = null;
        CharSequence overseasExpiryValue = null;
        ObservableArrayList<LocalBenefitEntity> benefitList = null;
        Boolean overseasVisible = null;
        Boolean showCardOnFile = null;
        java.lang.String qrCode = null;
        boolean qrCodeVisible = false;
        int dragonCardQrSize = 0;
        DragonCardEntity dragonCard = null;
        QrCodeCallback qrCodeCallback = null;

        boolean showIssueName = false;
        java.lang.String dragonCardCode = null;
        java.lang.String expiryDateYear = null;
        boolean showCardType = false;
        boolean isCardOnFile = false;
        java.lang.String creditCardNo = null;
        java.lang.String issueName = null;
        java.lang.String cardType = null;

        // 0xc8040 combines flag 6 (0x40, the card-valid LiveData), flag 15 (0x8000, the card
        // LiveData) and the two refresh bits. It gathers everything that setQrCode needs at the
        // end of this method.
        if ((dirtyFlags & 0xc8040L) != 0) {
            LiveData<Boolean> blurDragonCardLiveData = null;
            LiveData<DragonCardEntity> dragonCardLiveData = null;
            if (viewModel != null) {
                dragonCardQrSize = viewModel.getMaxRecordCount();
                qrCodeCallback = viewModel.getScreenTimer();
                blurDragonCardLiveData = viewModel.getCardValidLiveDataProperty();
                dragonCardLiveData = viewModel.getCardLiveDataProperty();
            }
            // Registration is redone on every pass. If the view model now returns a different
            // LiveData, the old observer is replaced, and a null argument simply leaves the id
            // without an observer.
            updateLiveDataRegistration(6, blurDragonCardLiveData);
            updateLiveDataRegistration(15, dragonCardLiveData);
            Boolean blurDragonCard =
                    (blurDragonCardLiveData != null) ? blurDragonCardLiveData.getValue() : null;

            if (dragonCardLiveData != null) {
                dragonCard = dragonCardLiveData.getValue();
            }
            // safeUnbox maps a null Boolean to false, so a missing or unset card-valid value
            // yields cardValid false.
            cardValid = safeUnbox(blurDragonCard);
            qrCode = dragonCard != null ? dragonCard.getQrCode() : null;

            // Narrows to flag 15 plus the refresh bits, because the detail strings depend only on
            // the card. For example, a dirty value of 0x40 alone gives 0x40 & 0xc8000 = 0, so this
            // part is skipped.
            if ((dirtyFlags & 0xc8000L) != 0) {
                if (dragonCard != null) {
                    showCardType = dragonCard.showCardType();
                    dragonCardCode = dragonCard.getFormattedDragonCode();
                    expiryDateYear = dragonCard.getValidDateCompat();
                    showIssueName = dragonCard.showIssueName();
                    creditCardNo = dragonCard.getCreditCardNo();
                    issueName = dragonCard.getIssueName();
                    isCardOnFile = dragonCard.getIsCardOnFile();
                    cardType = dragonCard.getCardType();
                }
                // True whenever a card value exists, even if that card's QR code string is null.
                qrCodeVisible = dragonCard != null;
            }
        }

        // This and the following blocks share one shape: test own bit | 0xc0000, fetch the
        // LiveData from the view model, re-register it under its local id, and read its current
        // value or leave null.
        if ((dirtyFlags & 0xc0001L) != 0) {
            LiveData<Boolean> networkOnline1 = null;
            if (viewModel != null) {
                networkOnline1 = viewModel.getNetworkOnlineLiveDataProperty();
            }
            updateLiveDataRegistration(0, networkOnline1);
            if (networkOnline1 != null) {
                networkOnline = networkOnline1.getValue();
            }
        }
        if ((dirtyFlags & 0xc0002L) != 0) {
            LiveData<Boolean> showCardTransaction2 = null;
            if (viewModel != null) {
                // The hasMultipleCards result is later applied to mRoot's visibility.
                showCardTransaction2 = viewModel.getHasMultipleCardsLiveData();
            }
            updateLiveDataRegistration(1, showCardTransaction2);
            if (showCardTransaction2 != null) {
                hasMultipleCards = showCardTransaction2.getValue();
            }
        }
        // 0xe0000 = flag 17 (0x20000) plus the refresh bits; the value read here ends up as
        // avatarImage visibility.
        if ((dirtyFlags & 0xe0000L) != 0) {
            LiveData<Boolean> showCardTransaction16 = null;
            if (viewModel != null) {
                showCardTransaction16 = viewModel.getPointsAvailableLiveData();
            }
            updateLiveDataRegistration(17, showCardTransaction16);
            if (showCardTransaction16 != null) {
                showPointsTips = showCardTransaction16.getValue();
            }
        }
        if ((dirtyFlags & 0xc0004L) != 0) {
            LiveData<MembershipCardVO> membershipCard3 = null;
            if (viewModel != null) {
                membershipCard3 = viewModel.getUiStateLiveDataProperty();
            }
            updateLiveDataRegistration(2, membershipCard3);
            if (membershipCard3 != null) {
                membershipCard = membershipCard3.getValue();
            }
        }
        // The record list is an ObservableArrayList rather than LiveData, so the list itself is
        // registered and passed on directly instead of reading a value out of it.
        if ((dirtyFlags & 0xc0008L) != 0) {
            if (viewModel != null) {
                recordList = viewModel.getConsumedRecordsProperty();
                // The method reference calls the getter now and binds to the object it returns.
                // The callback property must be non-null at this moment, because creating a method
                // reference on null throws NullPointerException. A later replacement of that
                // property is only picked up when this block runs again.
                recordListener = viewModel.getConsumedRecordCallbackProperty()::onItemClick;
            }
            updateRegistration(3, recordList);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {
            LiveData<String> overseasSubtitle8 = null;
            if (viewModel != null) {
                overseasSubtitle8 = viewModel.getFormattedCodeLiveDataProperty();
            }
            updateLiveDataRegistration(4, overseasSubtitle8);
            if (overseasSubtitle8 != null) {
                overseasSubtitle = overseasSubtitle8.getValue();
            }
        }
        if ((dirtyFlags & 0xc0020L) != 0) {
            LiveData<String> overseasTitle9 = null;
            if (viewModel != null) {
                overseasTitle9 = viewModel.getTitleLiveDataProperty();
            }
            updateLiveDataRegistration(5, overseasTitle9);
            if (overseasTitle9 != null) {
                overseasTitle = overseasTitle9.getValue();
            }
        }
        if ((dirtyFlags & 0xc0080L) != 0) {
            LiveData<CharSequence> overseasExpiryValue10 = null;
            if (viewModel != null) {
                overseasExpiryValue10 = viewModel.getCardValidDateLiveDataProperty();
            }
            updateLiveDataRegistration(7, overseasExpiryValue10);
            if (overseasExpiryValue10 != null) {
                overseasExpiryValue = overseasExpiryValue10.getValue();
            }
        }
        if ((dirtyFlags & 0xc0100L) != 0) {
            LiveData<Notification> notification11 = null;
            if (viewModel != null) {
                notification11 = viewModel.getNotificationLiveDataProperty();
            }
            updateLiveDataRegistration(8, notification11);
            if (notification11 != null) {
                notification = notification11.getValue();
            }
        }
        // When the LiveData or its value is null, cardExpiryValue stays null and cardExpiryColor
        // stays 0, and both are still applied to nameText below.
        if ((dirtyFlags & 0xc0200L) != 0) {
            LiveData<MembershipViewModel.CardExpiry> cardExpiry12 = null;
            if (viewModel != null) {
                cardExpiry12 = viewModel.getCardExpiryLiveDataProperty();
            }
            updateLiveDataRegistration(9, cardExpiry12);
            MembershipViewModel.CardExpiry cardExpiry121 = null;
            if (cardExpiry12 != null) {
                cardExpiry121 = cardExpiry12.getValue();
            }
            if (cardExpiry121 != null) {
                cardExpiryColor = cardExpiry121.getColor();
                cardExpiryValue = cardExpiry121.getExpiry();
            }
        }
        if ((dirtyFlags & 0xc0400L) != 0) {
            LiveData<MainEquity> mainEquity13 = null;
            if (viewModel != null) {
                mainEquity13 = viewModel.getMainEquityLiveDataProperty();
            }
            updateLiveDataRegistration(10, mainEquity13);
            if (mainEquity13 != null) {
                mainEquity = mainEquity13.getValue();
            }
        }
        if ((dirtyFlags & 0xc0800L) != 0) {
            if (viewModel != null) {
                // Like the record list, the benefit list is an observable list and is registered
                // with updateRegistration under id 11.
                benefitList = viewModel.getLocalBenefits();
            }
            updateRegistration(11, benefitList);
        }
        if ((dirtyFlags & 0xc1000L) != 0) {
            LiveData<Boolean> overseasVisible15 = null;
            if (viewModel != null) {
                overseasVisible15 = viewModel.getMembershipLiveDataProperty();
            }
            updateLiveDataRegistration(12, overseasVisible15);
            if (overseasVisible15 != null) {
                overseasVisible = overseasVisible15.getValue();
            }
        }
        if ((dirtyFlags & 0xc2000L) != 0) {
            LiveData<CharSequence> cardHolder16 = null;
            if (viewModel != null) {
                cardHolder16 = viewModel.getCardHolderLiveDataProperty();
            }
            updateLiveDataRegistration(13, cardHolder16);
            if (cardHolder16 != null) {
                cardHolder = cardHolder16.getValue();
            }
        }
        if ((dirtyFlags & 0xc4000L) != 0) {
            LiveData<Boolean> showCardOnFile17 = null;
            if (viewModel != null) {
                showCardOnFile17 = viewModel.getCardOnFileLiveDataProperty();
            }
            updateLiveDataRegistration(14, showCardOnFile17);
            if (showCardOnFile17 != null) {
                showCardOnFile = showCardOnFile17.getValue();
            }
        }
        // 0xd0000 = flag 16 (0x10000) plus the refresh bits; the value drives detailText
        // visibility.
        if ((dirtyFlags & 0xd0000L) != 0) {
            LiveData<Boolean> showCardTransaction18 = null;
            if (viewModel != null) {
                showCardTransaction18 = viewModel.getHasTransactionsLiveData();
            }
            updateLiveDataRegistration(16, showCardTransaction18);
            if (showCardTransaction18 != null) {
                showCardTransaction = showCardTransaction18.getValue();
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc8000L) != 0) {
            // footerDivider, actionText and noteText all follow showIssueName, which stays false
            // when no card is present, hiding all three.
            BindingAdapters.setVisibleGone(this.footerDivider, showIssueName);
            TextBindingAdapter.setText(this.descriptionText, dragonCardCode);
            TextBindingAdapter.setText(this.countText, expiryDateYear);
            TextBindingAdapter.setText(this.actionText, issueName);
            BindingAdapters.setVisibleGone(this.actionText, showIssueName);
            BindingAdapters.setVisibleGone(this.noteText, showIssueName);
            // cardLayout is shown exactly when a card value exists, using qrCodeVisible from the
            // nested card block.
            BindingAdapters.setVisibleGone(this.cardLayout, qrCodeVisible);
            TextBindingAdapter.setText(this.extraText, cardType);
            BindingAdapters.setVisibleGone(this.extraText, showCardType);
            // summaryLayout visibility comes from the card's card-on-file flag, while arrowImage
            // further down uses the view model's separate showCardOnFile LiveData.
            BindingAdapters.setVisibleGone(this.summaryLayout, isCardOnFile);
            TextBindingAdapter.setText(this.summaryText, creditCardNo);
        }
        // Only the invalidate-all bit opens this block, so setViewModel alone does not reattach
        // listeners. That is enough because each listener looks up the view model when clicked,
        // not when attached.
        if ((dirtyFlags & 0x80000L) != 0) {
            this.button.setOnClickListener(mCallback1);
            this.detailText.setOnClickListener(mCallback2);
            this.arrowImage.setOnClickListener(mCallback4);
            this.entitlementView.setOnClickListener(mCallback6);
            // mRoot receives the id 7 callback here, and its visibility is set separately from
            // hasMultipleCards in the 0xc0002 block.
            this.mRoot.setOnClickListener(mCallback3);
            this.bannerImage.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {
            // With no view model or no value, the adapter is called with a null notification.
            AppBindingAdapters.bindNotification(this.messageView, notification);
        }
        if ((dirtyFlags & 0xc0400L) != 0) {
            AppBindingAdapters.bindEntitlements(this.entitlementView, mainEquity);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {
            AppBindingAdapters.bindLocalBenefits(this.benefitLayout, benefitList);
        }
        if ((dirtyFlags & 0xc0002L) != 0) {
            BindingAdapters.setVisibleGone(this.mRoot, hasMultipleCards);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {
            // mCallback5 (source id 2, forwarding to the add-click listener) is handed to the card
            // adapter rather than set on a view here.
            AppBindingAdapters.bindMembershipCard(this.membershipCard, membershipCard, mCallback5);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {
            TextBindingAdapter.setText(this.titleText, overseasSubtitle);
        }
        if ((dirtyFlags & 0xc0008L) != 0) {
            // Both adapters receive the same list instance. noteLayout's visibility is computed
            // from that list, and the content layout is rebuilt with the listener captured in the
            // read block.
            AppBindingAdapters.bindTransactions(this.contentLayout, recordList, recordListener);
            BindingAdapters.setVisibleGoneIfNotEmpty(this.noteLayout, recordList);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {
            TextBindingAdapter.setText(this.benefitText, overseasTitle);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {
            TextBindingAdapter.setText(this.entitlementTitle, overseasExpiryValue);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {
            // Text and color are applied together from the one CardExpiry value read above, so
            // they cannot drift apart within a pass.
            TextBindingAdapter.setText(this.nameText, cardExpiryValue);
            this.nameText.setTextColor(cardExpiryColor);
        }
        if ((dirtyFlags & 0xc1000L) != 0) {
            BindingAdapters.setVisibleGone(this.button, overseasVisible);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {
            TextBindingAdapter.setText(this.expiryText, cardHolder);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {
            BindingAdapters.setVisibleGone(this.arrowImage, showCardOnFile);
        }
        if ((dirtyFlags & 0xd0000L) != 0) {
            BindingAdapters.setVisibleGone(this.detailText, showCardTransaction);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {
            BindingAdapters.setVisibleGone(this.guideView, networkOnline);
        }
        if ((dirtyFlags & 0xe0000L) != 0) {
            // avatarImage gets its visibility here and its QR content in the next block, under
            // different masks. For example, a dirty value of 0x20000 runs this line but not
            // setQrCode, since 0x20000 & 0xc8040 = 0.
            BindingAdapters.setVisibleGone(this.avatarImage, showPointsTips);
        }
        if ((dirtyFlags & 0xc8040L) != 0) {
            // Passes the QR string, the card-valid flag, the size taken from getMaxRecordCount and
            // the screen timer callback, with null in the fifth and seventh parameters.
            BindingAdapters.setQrCode(this.avatarImage, qrCode, cardValid, dragonCardQrSize, null, qrCodeCallback, null);
        }
    }

    /**
     * Assigns rather than ORs, because the invalidate-all bit alone already satisfies every mask
     * in executeBindings, making other pending bits redundant.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80000L;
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

    /**
     * Generic setter used when the variable is set by id. Only id 39 is accepted, and the cast
     * throws ClassCastException for a non-MembershipViewModel argument. Any other id returns false
     * to tell the caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 39 is the id of the viewModel variable
        if (39 == variableId) {
            setViewModel((MembershipViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the new view model and sets bit 0x40000, which is part of every data mask. The next
     * pass therefore re-fetches and re-registers every observable from the new instance, while the
     * listener block, which needs 0x80000, is skipped.
     */
    public void setViewModel(@Nullable MembershipViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40000L;
        }
        // Notifies property-change observers of this binding that variable 39 changed, then
        // schedules the pass that applies it.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Receives the source id given to each BindingClickListener and forwards the clicked view
        // to the matching listener property on the current view model. A null view model, a null
        // listener, or an id outside 1 to 7 leaves the click without effect.
        switch (sourceId) {
            case 6: {
                // localize variables for thread safety
                MembershipViewModel viewModel = this.viewModel;
                // Case 6 is reached from button via mCallback1 and forwards to the switch-click
                // listener property.
                boolean viewModelGetOnCardsSwitchClickJavaLangObjectNull = false;
                android.view.View.OnClickListener viewModelGetOnCardsSwitchClick = null;

                viewModelGetOnCardsSwitchClickJavaLangObjectNull = (viewModel) != (null);
                if (viewModelGetOnCardsSwitchClickJavaLangObjectNull) {
                    viewModelGetOnCardsSwitchClick = viewModel.getSwitchClickListenerProperty();
                    if (viewModelGetOnCardsSwitchClick != null) {
                        viewModelGetOnCardsSwitchClick.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                MembershipViewModel viewModel = this.viewModel;
                // Case 4 is reached from detailText via mCallback2 and forwards to the
                // all-transactions listener property.
                boolean viewModelGetOnCopyDragonCardClickJavaLangObjectNull = false;
                android.view.View.OnClickListener viewModelGetOnCopyDragonCardClick = null;

                viewModelGetOnCopyDragonCardClickJavaLangObjectNull = (viewModel) != (null);
                if (viewModelGetOnCopyDragonCardClickJavaLangObjectNull) {
                    viewModelGetOnCopyDragonCardClick = viewModel.getAllTransactionsClickListenerProperty();
                    if (viewModelGetOnCopyDragonCardClick != null) {
                        viewModelGetOnCopyDragonCardClick.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                MembershipViewModel viewModel = this.viewModel;
                // Case 7 is reached from mRoot via mCallback3 and forwards to the add-or-switch
                // listener property.
                boolean viewModelGetOnCardsContainerClickJavaLangObjectNull = false;
                android.view.View.OnClickListener viewModelGetOnCardsContainerClick = null;

                viewModelGetOnCardsContainerClickJavaLangObjectNull = (viewModel) != (null);
                if (viewModelGetOnCardsContainerClickJavaLangObjectNull) {
                    viewModelGetOnCardsContainerClick = viewModel.getAddOrSwitchClickListenerProperty();
                    if (viewModelGetOnCardsContainerClick != null) {
                        viewModelGetOnCardsContainerClick.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                MembershipViewModel viewModel = this.viewModel;
                // Case 5 is reached from arrowImage via mCallback4 and forwards to the edit-card
                // listener property.
                boolean viewModelGetOnDragonCardClickJavaLangObjectNull = false;
                android.view.View.OnClickListener viewModelGetOnDragonCardClick = null;

                viewModelGetOnDragonCardClickJavaLangObjectNull = (viewModel) != (null);
                if (viewModelGetOnDragonCardClickJavaLangObjectNull) {
                    viewModelGetOnDragonCardClick = viewModel.getEditCardClickListenerProperty();
                    if (viewModelGetOnDragonCardClick != null) {
                        viewModelGetOnDragonCardClick.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                MembershipViewModel viewModel = this.viewModel;
                // Case 2 is reached through mCallback5, which bindMembershipCard receives, and
                // forwards to the add-click listener property.
                boolean viewModelGetOnAddCardClickJavaLangObjectNull = false;
                android.view.View.OnClickListener viewModelGetOnAddCardClick = null;

                viewModelGetOnAddCardClickJavaLangObjectNull = (viewModel) != (null);
                if (viewModelGetOnAddCardClickJavaLangObjectNull) {
                    viewModelGetOnAddCardClick = viewModel.getAddClickListenerProperty();
                    if (viewModelGetOnAddCardClick != null) {
                        viewModelGetOnAddCardClick.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                MembershipViewModel viewModel = this.viewModel;
                // Case 3 is reached from entitlementView via mCallback6 and forwards to the
                // entitlements listener property.
                boolean viewModelGetOnOverseasEntitlementClickJavaLangObjectNull = false;
                android.view.View.OnClickListener viewModelGetOnOverseasEntitlementClick = null;

                viewModelGetOnOverseasEntitlementClickJavaLangObjectNull = (viewModel) != (null);
                if (viewModelGetOnOverseasEntitlementClickJavaLangObjectNull) {
                    viewModelGetOnOverseasEntitlementClick = viewModel.getEntitlementsClickListenerProperty();
                    if (viewModelGetOnOverseasEntitlementClick != null) {
                        viewModelGetOnOverseasEntitlementClick.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                MembershipViewModel viewModel = this.viewModel;
                // Case 1 is reached from bannerImage via mCallback7 and forwards to the help-icon
                // listener property.
                boolean viewModelGetOnDccCurrencyClickJavaLangObjectNull = false;
                android.view.View.OnClickListener viewModelGetOnDccCurrencyClick = null;

                viewModelGetOnDccCurrencyClickJavaLangObjectNull = (viewModel) != (null);
                if (viewModelGetOnDccCurrencyClickJavaLangObjectNull) {
                    viewModelGetOnDccCurrencyClick = viewModel.getHelpIconClickListenerProperty();
                    if (viewModelGetOnDccCurrencyClick != null) {
                        viewModelGetOnDccCurrencyClick.onClick(callbackArg_0);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): MembershipViewModel.networkOnline
        flag 1 (0x2L): MembershipViewModel.hasMultipleCards
        flag 2 (0x4L): MembershipViewModel.membershipCard
        flag 3 (0x8L): MembershipViewModel.recordList
        flag 4 (0x10L): MembershipViewModel.overseasSubtitle
        flag 5 (0x20L): MembershipViewModel.overseasTitle
        flag 6 (0x40L): MembershipViewModel.blurDragonCard
        flag 7 (0x80L): MembershipViewModel.overseasExpiryValue
        flag 8 (0x100L): MembershipViewModel.notification
        flag 9 (0x200L): MembershipViewModel.cardExpiry
        flag 10 (0x400L): MembershipViewModel.mainEquity
        flag 11 (0x800L): MembershipViewModel.benefitList
        flag 12 (0x1000L): MembershipViewModel.overseasVisible
        flag 13 (0x2000L): MembershipViewModel.cardHolder
        flag 14 (0x4000L): MembershipViewModel.showCardOnFile
        flag 15 (0x8000L): MembershipViewModel.dragonCard
        flag 16 (0x10000L): MembershipViewModel.showCardTransaction
        flag 17 (0x20000L): MembershipViewModel.showPointsTips
        flag 18 (0x40000L): viewModel
        flag 19 (0x80000L): invalidate all
    flag mapping end*/
}
