/*
 * Fills a lounge details screen from a LoungeDetailsViewModel and keeps it current as the model's
 * four LiveData values change. setViewModel stores the model and marks bit 0x10. executeBindings
 * then handles each LiveData whose own bit, the model bit or the all-views bit 0x20 is set: it
 * fetches that LiveData from the model, registers it in one of four observer slots and reads its
 * current value before writing views. Later emissions reach onFieldChange, which sets only that
 * LiveData's bit, so the next pass touches only the views fed by it.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.TextBindingAdapter;
import app.binding.AppBindingAdapters;
import callback.BindingClickListener;
import app.ext.DistinctLiveData;
import app.vo.FacilityVO;
import app.vo.LoungeDetailsVo;
import binding.BindingAdapters;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.entity.BusinessTimeEntity;
import com.lantavo.en.latam.ktx.entity.LoungeNetworkDetailsEntity;
import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsViewModel;
import com.lantavo.en.latam.widget.AppBannerView;
import com.lantavo.en.latam.widget.BannerIndicatorView;
import com.lantavo.en.latam.widget.FacilityView;
import com.lantavo.en.latam.widget.LoungeAccessViewV2;
import com.lantavo.en.latam.widget.LoungeTimeView;
import com.lantavo.en.latam.widget.ReadMoreTextView;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.modules.ktx.ui.DpViewModel;
import com.google.android.material.appbar.AppBarLayout;

import kotlin.Pair;

public class LoungeDetailsBinding2 extends LoungeDetailsBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These nine views are found by ID rather than by binding tag and take slots 22 to 30. Slots 1
     * to 21 come from binding tags and slot 0 is the root, so mapBindings is asked for 31 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.refreshLayout, 22);
        sViewsWithIds.put(R.id.coordinator, 23);
        sViewsWithIds.put(R.id.appbar_layout, 24);
        sViewsWithIds.put(R.id.scroll_view, 25);
        sViewsWithIds.put(R.id.view_top_layer, 26);
        sViewsWithIds.put(R.id.price_icon, 27);
        sViewsWithIds.put(R.id.layout_back, 28);
        sViewsWithIds.put(R.id.view_bg, 29);
        sViewsWithIds.put(R.id.tv_favour_tips, 30);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener3;
    // property field dirtyFlag
    private long mDirtyFlags = -1L;

    public LoungeDetailsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private LoungeDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of locally observed fields, matching the slots 0 to 3 used by
        // updateLiveDataRegistration and onFieldChange. Each cast must match the parent
        // constructor's parameter at the same position, or construction throws ClassCastException.
        super(bindingComponent, root, 4
                , (AppBarLayout) bindings[24]
                , (AppBannerView) bindings[2]
                , (BannerIndicatorView) bindings[4]
                , (AppCompatImageButton) bindings[20]
                , (AppCompatImageButton) bindings[21]
                , (ConstraintLayout) bindings[10]
                , (CoordinatorLayout) bindings[23]
                , (DpTextView) bindings[18]
                , (AppCompatImageView) bindings[3]
                , (RelativeLayout) bindings[28]
                , (DpTextView) bindings[11]
                , (LoungeTimeView) bindings[7]
                , (ConstraintLayout) bindings[1]
                , (AppCompatImageView) bindings[27]
                , (DpTextView) bindings[6]
                , (DpTextView) bindings[5]
                , (FrameLayout) bindings[22]
                , (NestedScrollView) bindings[25]
                , (DpTextView) bindings[9]
                , (DpTextView) bindings[14]
                , (DpTextView) bindings[13]
                , (DpTextView) bindings[30]
                , (DpTextView) bindings[16]
                , (DpTextView) bindings[17]
                , (DpTextView) bindings[15]
                , (ReadMoreTextView) bindings[19]
                , (View) bindings[29]
                , (FacilityView) bindings[12]
                , (LoungeAccessViewV2) bindings[8]
                , (ConstraintLayout) bindings[26]
        );
        // Clears the tags on the bound views once mapBindings has read them.
        this.bannerView.setTag(null);
        this.bannerIndicator.setTag(null);
        this.backButton.setTag(null);
        this.shareButton.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.logoImage.setTag(null);
        this.subtitleText.setTag(null);
        this.accessTimeView.setTag(null);
        this.infoLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        this.capacityText.setTag(null);
        this.hoursText.setTag(null);
        this.priorityText.setTag(null);
        this.phoneText.setTag(null);
        this.websiteText.setTag(null);
        this.readMoreText.setTag(null);
        this.facilityView.setTag(null);
        this.accessView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener1 = new BindingClickListener(this, 3);
        clickListener2 = new BindingClickListener(this, 1);
        clickListener3 = new BindingClickListener(this, 2);
        // Replaces the all-bits start value -1 with 0x20, which every mask in executeBindings
        // includes. The first pass therefore reads all four LiveData and attaches the three click
        // listeners.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a LiveData was registered under in executeBindings: 0
        // loungeDetails, 1 favoriteState, 2 businessHours, 3 details. A true result makes the base
        // class schedule a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeNetworkDetailsState((MutableLiveData<LoungeNetworkDetailsEntity>) object, fieldId);
            case 1:
                return onChangeFavouriteState((MutableLiveData<Pair<Boolean, Boolean>>) object, fieldId);
            case 2:
                return onChangeBusinessTimeState((DistinctLiveData<BusinessTimeEntity>) object,
                        fieldId);
            case 3:
                return onChangePriceState((DistinctLiveData<LoungeDetailsVo>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFavouriteState(MutableLiveData<Pair<Boolean, Boolean>> state, int fieldId) {
        // fieldId 0 stands for the whole value, which is what a LiveData change reports. The
        // favorite bit 0x2 only matches the 0x32 mask, so the next pass refreshes just the share
        // button's selected state.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePriceState(DistinctLiveData<LoungeDetailsVo> state, int fieldId) {
        // 0x8 falls only inside the 0x38 mask. A new details value rebinds the banners, texts,
        // visibilities and facilities and skips the other three groups.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBusinessTimeState(DistinctLiveData<BusinessTimeEntity> state,
            int fieldId) {
        // 0x4 matches only the 0x34 mask, so an emission from this LiveData rebinds just
        // accessTimeView.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNetworkDetailsState(MutableLiveData<LoungeNetworkDetailsEntity> state,
            int fieldId) {
        // 0x1 matches only the 0x31 mask, so an emission from this LiveData rebinds just
        // accessView.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 39 is the only variable id this layout takes. Any other id returns false.
        if (39 == variableId) {
            setViewModel((LoungeDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x10 lies inside 0x31, 0x32, 0x34 and 0x38, so a new model refetches all four LiveData
     * and moves each observer slot from the old model's LiveData to the new one. It does not
     * include 0x20, so the click listeners stay attached; onClick reads mViewModel at tap time
     * anyway.
     */
    public void setViewModel(@Nullable LoungeDetailsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // 0x20 is assigned rather than ORed, because on its own it already selects every branch of
        // executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x20L;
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A LiveData change or setter arriving
        // mid-pass then sets its bit on the fresh zero and triggers another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoungeDetailsViewModel model = this.mViewModel;
        // These defaults are what a dirty group's views receive when the model, its LiveData or
        // that LiveData's value is null.
        boolean modelDetailsIsShowCreditAccessPrompt = false;
        String modelDetailsMpvContent = null;
        java.util.List<FacilityVO> modelDetailsFacilities = null;
        java.util.List<String> modelDetailsBannerList = null;
        LiveData<Pair<Boolean, Boolean>> modelFavoriteState = null;
        Pair<Boolean, Boolean> joinLiveDataModelFavoriteStateValue = null;
        Boolean modelFavoriteStateSecond = null;
        LiveData<LoungeNetworkDetailsEntity> modelLoungeDetails = null;
        boolean stringUtilsIsEmptyMpvContentString = false;
        String modelDetailsMpvTitle = null;
        CharSequence modelDetailsAdditionalFee = null;
        String modelDetailsDirections = null;
        boolean detailsnull = false;
        boolean stringUtilsIsEmptyMpvTitleString = false;
        CharSequence modelDetailsLocation = null;
        boolean stringUtilsIsEmptyAdditionalFeeString = false;
        boolean stringUtilsIsEmptyDirectionsString = false;
        CharSequence modelDetailsLoungeName = null;
        String modelDetailsMpvSubContent = null;
        BusinessTimeEntity modelBusinessHoursValue = null;
        String modelDetailsRule = null;
        boolean stringUtilsIsEmptyMpvSubContentString = false;
        LiveData<BusinessTimeEntity> modelBusinessHours = null;
        LoungeNetworkDetailsEntity modelLoungeDetailsValue = null;
        LiveData<LoungeDetailsVo> modelDetails = null;
        boolean stringUtilsIsEmptyRuleString = false;
        LoungeDetailsVo modelDetailsValue = null;

        // 0x3f is the union of all six bits. Each inner mask joins one LiveData bit with the model
        // bit 0x10 and the all-views bit 0x20. Example: a businessHours emission leaves 0x4. 0x4 &
        // 0x34 is nonzero, while 0x31, 0x32 and 0x38 give zero, so only that LiveData is re-read.
        if ((dirtyFlags & 0x3fL) != 0) {



                if ((dirtyFlags & 0x31L) != 0) {


                        if (model != null) {
                            // read model.loungeDetails
                            modelLoungeDetails = model.getLoungeDetails();
                        }
                        // Registers this LiveData in slot 0 and replaces whatever was there. With
                        // a null model this passes null, so the old model's LiveData stops
                        // reaching onFieldChange.
                        updateLiveDataRegistration(0, modelLoungeDetails);


                        if (modelLoungeDetails != null) {
                            // read model.loungeDetails.getValue()
                            modelLoungeDetailsValue = modelLoungeDetails.getValue();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {


                        if (model != null) {
                            // read model.favoriteState
                            modelFavoriteState = model.getFavoriteState();
                        }
                        // Same scheme in slot 1, whose changes land in onChangeFavouriteState.
                        updateLiveDataRegistration(1, modelFavoriteState);


                        if (modelFavoriteState != null) {
                            // read model.favoriteState.getValue()
                            joinLiveDataModelFavoriteStateValue = modelFavoriteState.getValue();
                        }


                        // Only the pair's second Boolean is used. It stays null when the model,
                        // the LiveData or its value is null, and it is passed on as is.
                        if (joinLiveDataModelFavoriteStateValue != null) {
                            // read model.favoriteState.getValue().second
                            modelFavoriteStateSecond = joinLiveDataModelFavoriteStateValue.getSecond();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {


                        if (model != null) {
                            // read model.businessHours
                            modelBusinessHours = model.getBusinessHours();
                        }
                        // Same scheme in slot 2, whose changes land in onChangeBusinessTimeState.
                        updateLiveDataRegistration(2, modelBusinessHours);


                        if (modelBusinessHours != null) {
                            // read model.businessHours.getValue()
                            modelBusinessHoursValue = modelBusinessHours.getValue();
                        }
                }
                if ((dirtyFlags & 0x38L) != 0) {


                        if (model != null) {
                            // read model.details
                            modelDetails = model.getDetails();
                        }
                        // Same scheme in slot 3, whose changes land in onChangePriceState.
                        updateLiveDataRegistration(3, modelDetails);


                        if (modelDetails != null) {
                            // read model.details.getValue()
                            modelDetailsValue = modelDetails.getValue();
                        }


                        // getValue() is read once above, so every field here comes from the same
                        // details object.
                        if (modelDetailsValue != null) {
                            // read model.details.getValue().isShowCreditAccessPrompt()
                            modelDetailsIsShowCreditAccessPrompt = modelDetailsValue.getShowCreditAccessPrompt();
                            // read model.details.getValue().getFacilities()
                            modelDetailsFacilities = modelDetailsValue.getFacilities();
                            // read model.details.getValue().getMpvContent()
                            modelDetailsMpvContent = modelDetailsValue.getMpvContent();
                            // read model.details.getValue().getBannerList()
                            modelDetailsBannerList = modelDetailsValue.getBannerList();
                            // read model.details.getValue().getMpvTitle()
                            modelDetailsMpvTitle = modelDetailsValue.getMpvTitle();
                            // read model.details.getValue().getAdditionalFee()
                            modelDetailsAdditionalFee = modelDetailsValue.getAdditionalFee();
                            // read model.details.getValue().getDirections()
                            modelDetailsDirections = modelDetailsValue.getDirections();
                            // read model.details.getValue().getLocation()
                            modelDetailsLocation = modelDetailsValue.getLocation();
                            // read model.details.getValue().getLoungeName()
                            modelDetailsLoungeName = modelDetailsValue.getLoungeName();
                            // read model.details.getValue().getMpvSubContent()
                            modelDetailsMpvSubContent = modelDetailsValue.getMpvSubContent();
                            // read model.details.getValue().getRule()
                            modelDetailsRule = modelDetailsValue.getRule();
                        }


                        // detailsnull ends true when a details value is present, and it drives
                        // infoLayout's visibility.
                        if (modelDetailsValue != null) {
                            detailsnull = true;
                        }

                        // read android.text.TextUtils.isEmpty(model.details.getValue().getMpvContent())
                        stringUtilsIsEmptyMpvContentString = TextUtils.isEmpty(modelDetailsMpvContent);
                        // read android.text.TextUtils.isEmpty(model.details.getValue().getMpvTitle())
                        stringUtilsIsEmptyMpvTitleString = TextUtils.isEmpty(modelDetailsMpvTitle);
                        // read android.text.TextUtils.isEmpty(model.details.getValue().getAdditionalFee())
                        stringUtilsIsEmptyAdditionalFeeString = TextUtils.isEmpty(modelDetailsAdditionalFee);
                        // read android.text.TextUtils.isEmpty(model.details.getValue().getDirections())
                        stringUtilsIsEmptyDirectionsString = TextUtils.isEmpty(modelDetailsDirections);
                        // read android.text.TextUtils.isEmpty(model.details.getValue().getMpvSubContent())
                        stringUtilsIsEmptyMpvSubContentString = TextUtils.isEmpty(modelDetailsMpvSubContent);
                        // read android.text.TextUtils.isEmpty(model.details.getValue().getRule())
                        stringUtilsIsEmptyRuleString = TextUtils.isEmpty(modelDetailsRule);


                        // read !(android.text.TextUtils.isEmpty(model.details.getValue().getMpvContent()))
                        stringUtilsIsEmptyMpvContentString = !stringUtilsIsEmptyMpvContentString;
                        // read !(android.text.TextUtils.isEmpty(model.details.getValue().getMpvTitle()))
                        stringUtilsIsEmptyMpvTitleString = !stringUtilsIsEmptyMpvTitleString;
                        // read !(android.text.TextUtils.isEmpty(model.details.getValue().getAdditionalFee()))
                        stringUtilsIsEmptyAdditionalFeeString = !stringUtilsIsEmptyAdditionalFeeString;
                        // read !(android.text.TextUtils.isEmpty(model.details.getValue().getDirections()))
                        stringUtilsIsEmptyDirectionsString = !stringUtilsIsEmptyDirectionsString;
                        // read !(android.text.TextUtils.isEmpty(model.details.getValue().getMpvSubContent()))
                        stringUtilsIsEmptyMpvSubContentString = !stringUtilsIsEmptyMpvSubContentString;
                        // read !(android.text.TextUtils.isEmpty(model.details.getValue().getRule()))
                        stringUtilsIsEmptyRuleString = !stringUtilsIsEmptyRuleString;
                }
        }
        // Each stringUtilsIsEmpty value here holds the negated isEmpty result, so it is true when
        // its text has content. Example: a null mpvContent gives isEmpty true, which is stored as
        // false, and priorityText then gets false. A null details value makes every such flag
        // false.
        if ((dirtyFlags & 0x38L) != 0) {

            AppBindingAdapters.bindBannerList(this.bannerView, modelDetailsBannerList);
            AppBindingAdapters.bindBannerIndicatorSize(this.bannerIndicator, modelDetailsBannerList);
            // contentLayout's visibility follows whether additionalFee has text, and subtitleText
            // shows that fee.
            BindingAdapters.setVisibleGone(this.contentLayout, stringUtilsIsEmptyAdditionalFeeString);
            // titleText and readMoreText both get the rule-has-text flag, so they always receive
            // the same value.
            BindingAdapters.setVisibleGone(this.titleText, stringUtilsIsEmptyRuleString);
            TextBindingAdapter.setText(this.subtitleText, modelDetailsAdditionalFee);
            BindingAdapters.setVisibleGone(this.infoLayout, detailsnull);
            TextBindingAdapter.setText(this.descriptionText, modelDetailsLocation);
            TextBindingAdapter.setText(this.nameText, modelDetailsLoungeName);
            // priceText's visibility comes straight from showCreditAccessPrompt, with no text
            // bound to it.
            BindingAdapters.setVisibleGone(this.priceText, modelDetailsIsShowCreditAccessPrompt);
            TextBindingAdapter.setText(this.capacityText, modelDetailsDirections);
            // capacityText and hoursText both take the directions-has-text flag, but only
            // capacityText gets the directions text.
            BindingAdapters.setVisibleGone(this.capacityText, stringUtilsIsEmptyDirectionsString);
            BindingAdapters.setVisibleGone(this.hoursText, stringUtilsIsEmptyDirectionsString);
            TextBindingAdapter.setText(this.priorityText, modelDetailsMpvContent);
            BindingAdapters.setVisibleGone(this.priorityText,
                    stringUtilsIsEmptyMpvContentString);
            TextBindingAdapter.setText(this.phoneText, modelDetailsMpvSubContent);
            BindingAdapters.setVisibleGone(this.phoneText, stringUtilsIsEmptyMpvSubContentString);
            TextBindingAdapter.setText(this.websiteText, modelDetailsMpvTitle);
            BindingAdapters.setVisibleGone(this.websiteText, stringUtilsIsEmptyMpvTitleString);
            TextBindingAdapter.setText(this.readMoreText, modelDetailsRule);
            BindingAdapters.setVisibleGone(this.readMoreText, stringUtilsIsEmptyRuleString);
            AppBindingAdapters.bindFacilities(this.facilityView, modelDetailsFacilities);
        }
        // Listeners are attached only on the all-views pass. Each tap looks up its target on the
        // current model, so they never need replacing.
        if ((dirtyFlags & 0x20L) != 0) {

            this.backButton.setOnClickListener(clickListener3);
            this.shareButton.setOnClickListener(clickListener1);
            this.logoImage.setOnClickListener(clickListener2);
        }
        // Runs on a favoriteState emission, a new model or a full pass. modelFavoriteStateSecond
        // may be null here.
        if ((dirtyFlags & 0x32L) != 0) {

            BindingAdapters.setViewSelected(this.shareButton, modelFavoriteStateSecond);
        }
        // Runs on a businessHours emission, a new model or a full pass.
        if ((dirtyFlags & 0x34L) != 0) {

            AppBindingAdapters.bindLoungeTime(this.accessTimeView, modelBusinessHoursValue);
        }
        // Runs on a loungeDetails emission, a new model or a full pass.
        if ((dirtyFlags & 0x31L) != 0) {

            AppBindingAdapters.bindLoungeAccess(this.accessView, modelLoungeDetailsValue);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        // sourceId is the id each BindingClickListener received in the constructor. An id outside
        // 1 to 3 matches no case and does nothing.
        switch (sourceId) {
            case 3: {
                // model
                LoungeDetailsViewModel model = this.mViewModel;
                // model.favoriteClickListener
                View.OnClickListener modelFavoriteClickListener = null;
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model.favoriteClickListener != null
                boolean modelFavoriteClickListenerJavaLangObjectNull = false;



                // mViewModel is read at tap time, so a tap with no model, or with a null favorite
                // listener, is dropped.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    modelFavoriteClickListener = model.getFavoriteClickListener();

                    modelFavoriteClickListenerJavaLangObjectNull = (modelFavoriteClickListener) != (null);
                    if (modelFavoriteClickListenerJavaLangObjectNull) {


                        modelFavoriteClickListener.onClick(view);
                    }
                }
                break;
            }
            case 1: {
                // model
                LoungeDetailsViewModel model = this.mViewModel;
                // model.faqClickListener
                View.OnClickListener modelFaqClickListener = null;
                // model.faqClickListener != null
                boolean modelFaqClickListenerJavaLangObjectNull = false;
                // model != null
                boolean modelJavaLangObjectNull = false;



                // Same pattern: with no model, or with a null FAQ listener, the tap does nothing.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    modelFaqClickListener = model.getFaqClickListener();

                    modelFaqClickListenerJavaLangObjectNull = (modelFaqClickListener) != (null);
                    if (modelFaqClickListenerJavaLangObjectNull) {


                        modelFaqClickListener.onClick(view);
                    }
                }
                break;
            }
            case 2: {
                // model
                DpViewModel model = this.mViewModel;
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model.backClickListener != null
                boolean modelBackClickListenerJavaLangObjectNull = false;
                // model.backClickListener
                android.view.View.OnClickListener modelBackClickListener = null;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    // The listener is fetched through the DpViewModel type. As in the other cases,
                    // a null model or a null listener leaves the tap unhandled.
                    modelBackClickListener = model.getOnBackOrCloseClickListener();

                    modelBackClickListenerJavaLangObjectNull = (modelBackClickListener) != (null);
                    if (modelBackClickListenerJavaLangObjectNull) {


                        modelBackClickListener.onClick(view);
                    }
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): model.loungeDetails
        flag 1 (0x2L): model.favoriteState
        flag 2 (0x4L): model.businessHours
        flag 3 (0x8L): model.details
        flag 4 (0x10L): model
        flag 5 (0x20L): null
    flag mapping end*/
}
