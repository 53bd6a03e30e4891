/*
 * Binds the fast-track details screen to a FastTrackDetailsViewModel. It observes three LiveData
 * values from the model (details, type text and a favorite pair) and writes titles, texts, images,
 * a how-it-works list and visibility into about two dozen views. setViewModel or setVariable
 * stores the model and marks it dirty, and each observed LiveData change lands in onFieldChange,
 * which sets its own dirty bit. executeBindings snapshots the bits, then re-reads and re-registers
 * only the sources whose own bit or a covering bit is set, and updates only the views they feed.
 * Taps on three buttons go through onClick to listeners fetched from the model at tap time.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lantavo.en.latam.ktx.ui.fasttrack.FastTrackDetailsViewModel;

import java.util.List;

import adapters.TextBindingAdapter;
import app.binding.AppBindingAdapters;
import app.ext.DistinctLiveData;
import app.vo.FastTrackDetails;
import app.vo.FastTrackRule;
import binding.BindingAdapters;
import callback.BindingClickListener;
import kotlin.Pair;

public class FastTrackDetailsBinding extends BaseFastTrackDetailsBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views listed here have ids but no bound expressions. They take array slots 24 to 34,
        // after the tagged views at 0 to 23, which is why the array size is 35.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lantavo.en.latam.R.id.refreshLayout, 24);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.coordinator, 25);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.appbar_layout, 26);
        sViewsWithIds.put(com.youth.banner.R.id.line1, 27);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.line2, 28);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.description_title, 29);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.hiw_title, 30);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.line6, 31);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.layout_back, 32);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.view_bg, 33);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.tv_favour_tips, 34);
    }

    /**
     * The LinearLayout at array index 0, the layout's root.
     */
    @NonNull
    private final LinearLayout mRoot;
    /**
     * The wrappers for callback ids 1, 2 and 3 are attached to the action, back and share buttons
     * respectively.
     */
    @Nullable
    private final android.view.View.OnClickListener mClickListener1;
    @Nullable
    private final android.view.View.OnClickListener mClickListener2;
    @Nullable
    private final android.view.View.OnClickListener mClickListener3;
    /**
     * All bits are set at start, so a binding is pending until the first executeBindings; the bit
     * map is listed in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FastTrackDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private FastTrackDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields (details, type text and favorite state). It
        // matches the slots used by updateLiveDataRegistration and the cases in onFieldChange.
        // Each index picks the view mapped at that slot.
        super(bindingComponent, root, 3, (com.google.android.material.appbar.AppBarLayout) bindings[26],
                (com.lantavo.intlapp.dpviews.DpButton) bindings[21], (androidx.appcompat.widget.AppCompatImageButton) bindings[22],
                (androidx.appcompat.widget.AppCompatImageButton) bindings[23],
                (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[25], (com.lantavo.intlapp.dpviews.DpTextView) bindings[6],
                (com.lantavo.intlapp.dpviews.DpTextView) bindings[29], (com.lantavo.intlapp.dpviews.DpTextView) bindings[15],
                (com.lantavo.intlapp.dpviews.DpTextView) bindings[14], (com.lantavo.intlapp.dpviews.DpTextView) bindings[5],
                (com.lantavo.intlapp.dpviews.DpTextView) bindings[7], (com.lantavo.intlapp.dpviews.NewCircleImageView) bindings[19],
                (com.lantavo.intlapp.dpviews.DpTextView) bindings[3], (com.lantavo.intlapp.dpviews.DpTextView) bindings[30],
                (android.widget.LinearLayout) bindings[20], (com.lantavo.intlapp.dpviews.NewCircleImageView) bindings[2],
                (android.widget.RelativeLayout) bindings[32], (android.view.View) bindings[27],
                (android.view.View) bindings[28], (android.view.View) bindings[10],
                (android.view.View) bindings[13], (android.view.View) bindings[16],
                (android.view.View) bindings[31], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (com.lantavo.intlapp.dpviews.DpTextView) bindings[12], (com.lantavo.intlapp.dpviews.DpTextView) bindings[11],
                (com.lantavo.intlapp.dpviews.DpTextView) bindings[8], (android.widget.FrameLayout) bindings[24],
                (com.lantavo.intlapp.dpviews.DpTextView) bindings[9], (com.lantavo.intlapp.dpviews.DpTextView) bindings[18],
                (com.lantavo.intlapp.dpviews.DpTextView) bindings[17],
                (com.lantavo.intlapp.dpviews.DpTextView) bindings[34],
                (com.lantavo.intlapp.dpviews.DpTextView) bindings[4], (View) bindings[33]
                );
        // The views are already mapped, so their binding tags are cleared.
        this.actionButton.setTag(null);
        this.backButton.setTag(null);
        this.shareButton.setTag(null);
        this.titleText.setTag(null);
        this.gateText.setTag(null);
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        this.dateText.setTag(null);
        this.passengerAvatar.setTag(null);
        this.passengerName.setTag(null);
        this.passengerInfoContainer.setTag(null);
        this.guestAvatar.setTag(null);
        this.dividerThree.setTag(null);
        this.dividerFour.setTag(null);
        this.dividerFive.setTag(null);
        this.detailsContainer.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.terminalText.setTag(null);
        this.seatText.setTag(null);
        this.flightText.setTag(null);
        this.priorityText.setTag(null);
        this.boardingText.setTag(null);
        this.headerText.setTag(null);
        this.noteText.setTag(null);
        setRootTag(root);
        this.mClickListener1 = new BindingClickListener(this, 1);
        this.mClickListener2 = new BindingClickListener(this, 2);
        this.mClickListener3 = new BindingClickListener(this, 3);
        // Sets the 0x10 bit, so the first executeBindings reads every source and attaches the
        // click wrappers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x10 alone already selects every section of
            // executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set, including right after construction because the flags
        // start at -1.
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
        // Id 39 is the only variable this layout accepts.
        if (39 == variableId) {
            setViewModel((FastTrackDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FastTrackDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 falls in all three section masks (0x19, 0x1a and 0x1c), so a new model makes
            // every LiveData be re-read and re-registered. For example, 0x8 & 0x19 = 0x8, which is
            // nonzero.
            mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids match the slots passed to updateLiveDataRegistration in
        // executeBindings: 0 is details, 1 is type text and 2 is favorite state. Returning true
        // tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onDetailsChanged((DistinctLiveData<FastTrackDetails>) object, fieldId);
            case 1:
                return onTitleChanged((MutableLiveData<CharSequence>) object, fieldId);
            case 2:
                return onFavourChanged((MutableLiveData<Pair<Boolean, Boolean>>) object, fieldId);
        }
        return false;
    }
    private boolean onDetailsChanged(DistinctLiveData<FastTrackDetails> viewModelDetails, int fieldId) {
        // Only field id 0 marks the details bit 0x1; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the type-text LiveData, setting bit 0x2.
     */
    private boolean onTitleChanged(MutableLiveData<CharSequence> viewModelTypeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the favorite pair, setting bit 0x4.
     */
    private boolean onFavourChanged(MutableLiveData<Pair<Boolean, Boolean>> viewModelFavoriteState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int _internalCallbackNum, View callbackArg_0) {
        switch (_internalCallbackNum) {
            case 1: {
                // Callback 1 belongs to actionButton. The book listener is read from the model on
                // each tap, so a model swapped after binding is used, and a null model or null
                // listener makes the tap do nothing.
                FastTrackDetailsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelBookClickListenerJavaLangObjectNull = false;
                // viewModel.getBookClickListener()
                android.view.View.OnClickListener viewModelBookClickListener = null;

                viewModelBookClickListenerJavaLangObjectNull = (viewModel) != (null);
                if (viewModelBookClickListenerJavaLangObjectNull) {
                    viewModelBookClickListener = viewModel.getBookClickListener();
                }

                if (viewModelBookClickListener != null) {
                    viewModelBookClickListener.onClick(callbackArg_0);
                }
                break;
            }
            // Callback 2 belongs to backButton and calls the model's back-or-close listener. The
            // model is typed as DpViewModel here, so only that type's getter is used.
            case 2: {
                // viewModel
                com.lantavo.intlapp.modules.ktx.ui.DpViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getClickListener()
                android.view.View.OnClickListener viewModelClickListener = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelClickListener = viewModel.getOnBackOrCloseClickListener();
                }

                if (viewModelClickListener != null) {
                    viewModelClickListener.onClick(callbackArg_0);
                }
                break;
            }
            // Callback 3 belongs to shareButton, whose selected state also shows the favorite
            // flag, and forwards the tap to the model's favorite listener.
            case 3: {
                // viewModel
                FastTrackDetailsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getFavoriteClickListener()
                android.view.View.OnClickListener viewModelFavoriteClickListener = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelFavoriteClickListener = viewModel.getFavoriteClickListener();
                }

                if (viewModelFavoriteClickListener != null) {
                    viewModelFavoriteClickListener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a LiveData change that arrives
            // mid-bind sets a fresh bit for another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // dirty bits: 0x1 details, 0x2 type text, 0x4 favorite state, 0x8 view model, 0x10 all views
        FastTrackDetailsViewModel viewModel = this.viewModel;
        boolean hasAddress = false;
        boolean hasDetails;
        boolean freeEntryVisible;
        boolean quickEntryVisible;
        boolean refundVisible;
        boolean hasDescription;
        boolean hasOpeningHours;
        boolean hasTypeText;
        Boolean favoriteSelected;
        CharSequence typeText;
        CharSequence title;
        String address;
        String guestAvatarUrl;
        List<String> howItWorks;
        CharSequence refundText;
        CharSequence description;
        CharSequence feeInfo;
        CharSequence openingHours;
        CharSequence passengerNameText;
        CharSequence freeEntryText;
        CharSequence quickEntryText;
        String avatarUrl;
        String guestAvatarSize;
        String avatarSize;
        // 0x1f is the union of all five bits. When none is set, every local keeps its default and
        // no view is touched, because each view block below uses the same mask as its computing
        // block.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 covers details (0x1), model (0x8) and full rebind (0x10). A details change
            // alone (0x1) runs this block but not the type-text or favorite blocks.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<?> viewModelDetails;
                if (viewModel != null) {
                    viewModelDetails = viewModel.getDetails();
                } else {
                    viewModelDetails = null;
                }
                // Moves the slot-0 observer to the current details LiveData, or drops it when the
                // model is null, so later value changes route to onDetailsChanged.
                updateLiveDataRegistration(0, viewModelDetails);
                FastTrackDetails details;
                if (viewModelDetails != null) {
                    details = (FastTrackDetails) viewModelDetails.getValue();
                } else {
                    details = null;
                }
                FastTrackRule freeEntry;
                FastTrackRule quickEntry;
                FastTrackRule refund;
                // A missing details value leaves every field null and hasDetails false, so the
                // view block passes false for every visibility flag it computes.
                if (details != null) {
                    freeEntry = details.getFreeEntry();
                    title = details.getTitle();
                    avatarUrl = details.getAvatarUrl();
                    address = details.getAddress();
                    quickEntry = details.getQuickEntry();
                    guestAvatarUrl = details.getGuestAvatarUrl();
                    howItWorks = details.getHowItWorks();
                    guestAvatarSize = details.getGuestAvatarSize();
                    refund = details.getRefund();
                    avatarSize = details.getAvatarSize();
                    description = details.getDescription();
                    feeInfo = details.getFeeInfo();
                    openingHours = details.getOpeningHours();
                    passengerNameText = details.getPassengerName();
                } else {
                    freeEntry = null;
                    title = null;
                    avatarUrl = null;
                    address = null;
                    quickEntry = null;
                    guestAvatarUrl = null;
                    howItWorks = null;
                    guestAvatarSize = null;
                    refund = null;
                    avatarSize = null;
                    description = null;
                    feeInfo = null;
                    openingHours = null;
                    passengerNameText = null;
                }
                hasDetails = details != null;
                // Each rule (free entry, quick entry, refund) supplies both its text and its show
                // flag; a null rule gives a null text and a false flag.
                if (freeEntry != null) {
                    freeEntryText = freeEntry.getText();
                    freeEntryVisible = freeEntry.getShow();
                } else {
                    freeEntryVisible = false;
                    freeEntryText = null;
                }
                // TextUtils.isEmpty treats null and "" alike. An address of "" gives hasAddress
                // false just as a missing one does, and statusText and dividerFour then get false.
                boolean addressEmpty = TextUtils.isEmpty(address);
                boolean descriptionEmpty = TextUtils.isEmpty(description);
                boolean openingHoursEmpty = TextUtils.isEmpty(openingHours);
                if (quickEntry != null) {
                    quickEntryText = quickEntry.getText();
                    quickEntryVisible = quickEntry.getShow();
                } else {
                    quickEntryVisible = false;
                    quickEntryText = null;
                }
                if (refund != null) {
                    refundVisible = refund.getShow();
                    refundText = refund.getText();
                } else {
                    refundVisible = false;
                    refundText = null;
                }
                hasAddress = !addressEmpty;
                hasDescription = !descriptionEmpty;
                hasOpeningHours = !openingHoursEmpty;
            } else {
                hasDetails = false;
                freeEntryVisible = false;
                quickEntryVisible = false;
                hasAddress = false;
                hasDescription = false;
                hasOpeningHours = false;
                refundVisible = false;
                title = null;
                avatarUrl = null;
                address = null;
                guestAvatarUrl = null;
                howItWorks = null;
                guestAvatarSize = null;
                refundText = null;
                avatarSize = null;
                description = null;
                feeInfo = null;
                openingHours = null;
                passengerNameText = null;
                freeEntryText = null;
                quickEntryText = null;
            }
            // 0x1a covers type text (0x2), model and full rebind.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<?> viewModelTypeText;
                if (viewModel != null) {
                    viewModelTypeText = viewModel.getTypeText();
                } else {
                    viewModelTypeText = null;
                }
                // The slot-1 observer follows the current type-text LiveData and routes its
                // changes to onTitleChanged.
                updateLiveDataRegistration(1, viewModelTypeText);
                if (viewModelTypeText != null) {
                    typeText = (CharSequence) viewModelTypeText.getValue();
                } else {
                    typeText = null;
                }
                // Null or "" gives false, which then drives noteText's visibility.
                hasTypeText = !TextUtils.isEmpty(typeText);
            } else {
                hasTypeText = false;
                typeText = null;
            }
            // 0x1c covers favorite state (0x4), model and full rebind.
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<?> viewModelFavoriteState;
                if (viewModel != null) {
                    viewModelFavoriteState = viewModel.getFavoriteState();
                } else {
                    viewModelFavoriteState = null;
                }
                updateLiveDataRegistration(2, viewModelFavoriteState);
                Pair<?, ?> favoriteState;
                if (viewModelFavoriteState != null) {
                    favoriteState = (Pair<?, ?>) viewModelFavoriteState.getValue();
                } else {
                    favoriteState = null;
                }
                if (favoriteState != null) {
                    // Only the second element of the pair is used, as the share button's selected
                    // state; the first is not read here. A null pair leaves favoriteSelected null.
                    favoriteSelected = (Boolean) favoriteState.getSecond();
                } else {
                    favoriteSelected = null;
                }
            } else {
                favoriteSelected = null;
            }
        } else {
            hasDetails = false;
            hasTypeText = false;
            freeEntryVisible = false;
            quickEntryVisible = false;
            hasDescription = false;
            hasOpeningHours = false;
            refundVisible = false;
            title = null;
            address = null;
            feeInfo = null;
            favoriteSelected = null;
            avatarUrl = null;
            avatarSize = null;
            guestAvatarSize = null;
            guestAvatarUrl = null;
            freeEntryText = null;
            passengerNameText = null;
            howItWorks = null;
            openingHours = null;
            quickEntryText = null;
            refundText = null;
            description = null;
            typeText = null;
        }
        // Click wrappers are attached only on a full rebind (0x10). They read the model at tap
        // time, so a new model needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {
            this.actionButton.setOnClickListener(mClickListener1);
            this.backButton.setOnClickListener(mClickListener2);
            this.shareButton.setOnClickListener(mClickListener3);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // favoriteSelected is a boxed Boolean and is null when no favorite value exists.
            BindingAdapters.setViewSelected(this.shareButton, favoriteSelected);
        }
        // Several views share one flag. statusText and dividerFour follow hasAddress, seatText and
        // dividerThree follow hasOpeningHours, and headerText and dividerFive follow
        // hasDescription. The matching texts go to gateText, terminalText and boardingText.
        if ((dirtyFlags & 0x19L) != 0) {
            TextBindingAdapter.setText(this.titleText, title);
            TextBindingAdapter.setText(this.gateText, address);
            BindingAdapters.setVisibleGone(this.statusText, hasAddress);
            TextBindingAdapter.setText(this.timeText, feeInfo);
            TextBindingAdapter.setText(this.dateText, freeEntryText);
            BindingAdapters.setVisibleGone(this.dateText, freeEntryVisible);
            // The image arguments other than the URL and size are passed as 0 or null.
            AppBindingAdapters.bindImage(this.passengerAvatar, avatarUrl, 0, null, null, avatarSize, null);
            TextBindingAdapter.setText(this.passengerName, passengerNameText);
            // The how-it-works string list is handed whole to the container; it is null when the
            // details are missing.
            AppBindingAdapters.bindHowItWorks(this.passengerInfoContainer, howItWorks);
            AppBindingAdapters.bindImage(this.guestAvatar, guestAvatarUrl, 0, null, null, guestAvatarSize, null);
            BindingAdapters.setVisibleGone(this.dividerThree, hasOpeningHours);
            BindingAdapters.setVisibleGone(this.dividerFour, hasAddress);
            BindingAdapters.setVisibleGone(this.dividerFive, hasDescription);
            BindingAdapters.setVisibleGone(this.detailsContainer, hasDetails);
            TextBindingAdapter.setText(this.terminalText, openingHours);
            BindingAdapters.setVisibleGone(this.seatText, hasOpeningHours);
            TextBindingAdapter.setText(this.flightText, quickEntryText);
            BindingAdapters.setVisibleGone(this.flightText, quickEntryVisible);
            TextBindingAdapter.setText(this.priorityText, refundText);
            BindingAdapters.setVisibleGone(this.priorityText, refundVisible);
            TextBindingAdapter.setText(this.boardingText, description);
            BindingAdapters.setVisibleGone(this.headerText, hasDescription);
        }
        // Only a type-text, model or full-rebind change updates noteText, whose text and
        // visibility both come from typeText.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextBindingAdapter.setText(this.noteText, typeText);
            BindingAdapters.setVisibleGone(this.noteText, hasTypeText);
        }
    }

}
