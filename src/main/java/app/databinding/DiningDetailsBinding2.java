/*
 * Binds a dining-offer details screen to its view model. The model is set through setVariable or
 * setViewModel, which marks a dirty bit and requests a rebind; executeBindings then reads three
 * LiveData sources (details state, title text, favorite state), registers observers on them in
 * slots 0 to 2, and pushes their values into the views. When an observed LiveData changes,
 * onFieldChange marks just that source dirty, so the next pass touches only its views. Taps on the
 * back, share and redeem controls go through BindingClickListener wrappers into onCallbackClick,
 * which fetches the current listener from the view model at click time.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.binding.AppBindingAdapters;
import app.ext.DistinctLiveData;
import app.vo.DiningDetailsVO;
import binding.BindingAdapters;
import callback.BindingClickListener;
import com.lantavo.en.latam.ktx.entity.RedemptionVO;
import com.lantavo.en.latam.ktx.ui.dining.DiningDetailsViewModel;
import com.lantavo.en.latam.net.entity.Notification;
import com.lantavo.en.latam.widget.AppBannerView;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.modules.ktx.ui.DpViewModel;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import kotlin.Pair;

public class DiningDetailsBinding2 extends DiningDetailsBinding implements BindingClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids of views that have no binding expressions to their slots in the bindings
     * array; these fill slots 20 to 29.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.lantavo.en.latam.R.id.refreshLayout, 20);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.coordinator, 21);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.appbar_layout, 22);
        sViewsWithIds.put(com.youth.banner.R.id.line1, 23);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.agree_tcs_prompt, 24);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.line2, 25);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.line6, 26);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.layout_back, 27);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.view_bg, 28);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.tv_favour_tips, 29);
    }

    // bit 0x1 details, 0x2 title, 0x4 status, 0x8 view model, 0x10 full rebind
    private long mDirtyFlags = -1L;

    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    /**
     * Like mCallback9 above, these are final wrappers made once in the constructor; mCallback9,
     * mCallback8 and mCallback7 carry source ids 3, 2 and 1, which select the favorite (share
     * button), back and redeem branches of onCallbackClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Outermost view at bindings[0], held here because the base class takes no parameter for it.
     */
    @NonNull
    private final LinearLayout rootLayout6;

    /**
     * Resolves all 30 view slots from the root in one pass and hands the array to the private
     * constructor.
     */
    public DiningDetailsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private DiningDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 reserves observer slots for the details, title and favorite-state
        // LiveData registered in executeBindings; each slot is cast to the type the base class
        // expects, so a layout change that alters a view type fails here with a
        // ClassCastException.
        super(bindingComponent, root,
                3,
                (DpTextView) bindings[24],
                (AppBarLayout) bindings[22],
                (AppBannerView) bindings[2],
                (AppCompatImageButton) bindings[18],
                (AppCompatImageButton) bindings[19],
                (CoordinatorLayout) bindings[21],
                (DpTextView) bindings[9],
                (DpTextView) bindings[8],
                (DpTextView) bindings[14],
                (DpTextView) bindings[13],
                (RelativeLayout) bindings[27],
                (View) bindings[23],
                (View) bindings[25],
                (View) bindings[12],
                (View) bindings[15],
                (View) bindings[26],
                (ConstraintLayout) bindings[1],
                (AppMessageView) bindings[5],
                (DpTextView) bindings[11],
                (DpTextView) bindings[10],
                (DpTextView) bindings[3],
                (DpButton) bindings[7],
                (LinearLayout) bindings[6],
                (FrameLayout) bindings[20],
                (DpTextView) bindings[17],
                (DpTextView) bindings[16],
                (DpTextView) bindings[29],
                (DpTextView) bindings[4],
                (View) bindings[28]);
        // Clearing each tag removes the marker the layout used to locate the view, leaving the
        // view tag free.
        this.bannerView.setTag(null);
        this.backButton.setTag(null);
        this.shareButton.setTag(null);
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.addressText.setTag(null);
        this.dividerLeft.setTag(null);
        this.dividerRight.setTag(null);
        this.rootLayout.setTag(null);
        this.rootLayout6 = (LinearLayout) bindings[0];
        this.rootLayout6.setTag(null);

        this.messageView.setTag(null);
        this.priceText.setTag(null);
        this.priceNoteText.setTag(null);
        this.statusText.setTag(null);
        this.actionButton.setTag(null);
        this.infoLayout.setTag(null);
        this.infoText1.setTag(null);
        this.infoText2.setTag(null);
        this.infoText4.setTag(null);
        // Associates this binding with the root view so it can later be retrieved from that root.
        setRootTag(root);
        // listeners
        mCallback9 = new BindingClickListener(this, 3);
        mCallback8 = new BindingClickListener(this, 2);
        mCallback7 = new BindingClickListener(this, 1);
        // Sets the full-rebind bit so the first executeBindings pass fills every view and attaches
        // the click wrappers.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // Overwrites instead of ORing: 0x10 alone already matches every mask in executeBindings,
        // so no other bit is needed.
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDetails((DistinctLiveData) object, fieldId);
            case 1:
                return onChangeTitle((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeStatus((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDetails(DistinctLiveData<DiningDetailsVO> details, int fieldId) {
        // fieldId 0 signals that the whole LiveData value changed; only then is the details bit
        // set.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<CharSequence> title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatus(androidx.lifecycle.MutableLiveData<Pair<Boolean, Boolean>> StatusLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (39 == variableId) {
            setViewModel((DiningDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DiningDetailsViewModel ViewModel) {
        // Bit 0x8 is part of every mask in executeBindings, so a new model makes the next pass
        // re-read and re-register all three LiveData sources.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                DiningDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // The listener is fetched at click time, so a model that replaces its redeem
                    // listener needs no rebind; a null model or listener makes the tap do nothing.
                    View.OnClickListener viewModelRedeemClickListener = viewModel.getRedeemOfferListener();
                    if (viewModelRedeemClickListener != null) {
                        viewModelRedeemClickListener.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                DpViewModel viewModel = this.viewModel;
                // The same field is read here as DpViewModel, since only its back-or-close
                // listener is needed.
                if (viewModel != null) {
                    View.OnClickListener viewModelBackClickListener = viewModel.getOnBackOrCloseClickListener();
                    if (viewModelBackClickListener != null) {
                        viewModelBackClickListener.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                DiningDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    View.OnClickListener viewModelFavoriteClickListener = viewModel.getOnFavoriteClickListener();
                    if (viewModelFavoriteClickListener != null) {
                        viewModelFavoriteClickListener.onClick(callbackArg_0);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being set marks a fresh pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local snapshot so the whole pass works on one model even if setViewModel runs meanwhile.
        DiningDetailsViewModel viewModel = this.viewModel;
        // field/method values
        boolean nameVisible = false;
        boolean detailsLoaded = false;
        boolean priceNoteVisible = false;
        boolean infoVisible = false;
        boolean intervalTimeVisible = false;
        CharSequence titleValue = null;
        Boolean viewModelStatusSecond = null;
        boolean redeemEnabled = false;
        Notification notification = null;
        List<RedemptionVO> redemptionList = null;
        CharSequence name = null;
        CharSequence price = null;
        CharSequence info = null;
        List<String> bannerList = null;
        CharSequence intervalTime = null;
        boolean titleVisible = false;
        CharSequence statusValue = null;

        // 0x1f covers all five bits. Each inner mask joins one source bit with 0x8 and 0x10: 0x19
        // details, 0x1a title, 0x1c status. Example: a title-only change sets 0x2; 0x2 & 0x19 = 0
        // and 0x2 & 0x1c = 0, but 0x2 & 0x1a = 0x2, so only infoText4 is updated.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.lifecycle.LiveData viewModelDetails = null;
                if (viewModel != null) {
                    viewModelDetails = viewModel.getState();
                }
                // Points slot 0 at the current details LiveData; with no model the slot is cleared
                // and every value below keeps its false or null default.
                updateLiveDataRegistration(0, viewModelDetails);
                DiningDetailsVO viewModelDetailsValue = null;
                if (viewModelDetails != null) {
                    viewModelDetailsValue = (DiningDetailsVO) viewModelDetails.getValue();
                }
                Boolean viewModelDetailsValueRedeemEnabled = null;
                if (viewModelDetailsValue != null) {
                    viewModelDetailsValueRedeemEnabled = viewModelDetailsValue.getRedeemAble();
                    statusValue = viewModelDetailsValue.getRule();
                    notification = viewModelDetailsValue.getBarcodeList();
                    redemptionList = viewModelDetailsValue.getUseMethodList();
                    name = viewModelDetailsValue.getName();
                    price = viewModelDetailsValue.getLocation();
                    info = viewModelDetailsValue.getTerms();
                    bannerList = viewModelDetailsValue.getImages();
                    intervalTime = viewModelDetailsValue.getHoursOfOperation();
                }
                // The details block becomes visible only once a details value exists.
                detailsLoaded = viewModelDetailsValue != null;
                // A null redeem flag unboxes to false, so the redeem button stays disabled until
                // the details enable it.
                redeemEnabled = ViewDataBinding.safeUnbox(viewModelDetailsValueRedeemEnabled);
                // Each visibility flag is true only for non-null, non-empty text.
                nameVisible = !TextUtils.isEmpty(name);
                priceNoteVisible = !TextUtils.isEmpty(price);
                infoVisible = !TextUtils.isEmpty(info);
                intervalTimeVisible = !TextUtils.isEmpty(intervalTime);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.lifecycle.LiveData viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitleText();
                }
                updateLiveDataRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    titleValue = (CharSequence) viewModelTitle.getValue();
                }
                titleVisible = !TextUtils.isEmpty(titleValue);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                androidx.lifecycle.LiveData viewModelStatus = null;
                if (viewModel != null) {
                    viewModelStatus = viewModel.getFavoriteState();
                }
                updateLiveDataRegistration(2, viewModelStatus);
                Pair viewModelStatusValue = null;
                if (viewModelStatus != null) {
                    viewModelStatusValue = (Pair) viewModelStatus.getValue();
                }
                // Only the second element of the pair is used; with no value it stays null.
                if (viewModelStatusValue != null) {
                    viewModelStatusSecond = (Boolean) viewModelStatusValue.getSecond();
                }
            }
        }
        // Some views follow another field's text: nameVisible also drives subtitleText,
        // intervalTimeVisible drives addressText and dividerLeft, and infoVisible drives
        // dividerRight and infoText2.
        if ((dirtyFlags & 0x19L) != 0) {
            AppBindingAdapters.bindBannerList(this.bannerView, bannerList);
            TextBindingAdapter.setText(this.nameText, name);
            BindingAdapters.setVisibleGone(this.nameText, nameVisible);
            BindingAdapters.setVisibleGone(this.subtitleText, nameVisible);
            TextBindingAdapter.setText(this.timeText, intervalTime);
            BindingAdapters.setVisibleGone(this.addressText, intervalTimeVisible);
            BindingAdapters.setVisibleGone(this.dividerLeft, intervalTimeVisible);
            BindingAdapters.setVisibleGone(this.dividerRight, infoVisible);
            BindingAdapters.setVisibleGone(this.rootLayout, detailsLoaded);
            AppBindingAdapters.bindNotification(this.messageView, notification);
            TextBindingAdapter.setText(this.priceText, price);
            BindingAdapters.setVisibleGone(this.priceNoteText, priceNoteVisible);
            TextBindingAdapter.setText(this.statusText, statusValue);
            this.actionButton.setEnabled(redeemEnabled);
            AppBindingAdapters.bindRedemptions(this.infoLayout, redemptionList);
            TextBindingAdapter.setText(this.infoText1, info);
            BindingAdapters.setVisibleGone(this.infoText2, infoVisible);
        }
        // Wrappers attach only on a full rebind, since they never change and look up the model's
        // listener when tapped.
        if ((dirtyFlags & 0x10L) != 0) {
            this.backButton.setOnClickListener(mCallback8);
            this.shareButton.setOnClickListener(mCallback9);
            this.actionButton.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The share button's selected state follows the second flag of the favorite-state
            // pair.
            BindingAdapters.setViewSelected(this.shareButton, viewModelStatusSecond);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // infoText4 shows the title and is gone while the title is empty.
            TextBindingAdapter.setText(this.infoText4, titleValue);
            BindingAdapters.setVisibleGone(this.infoText4, titleVisible);
        }
    }

}
