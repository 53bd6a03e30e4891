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

import com.lantavo.en.latam.ktx.ui.retail.RetailDetailsViewModel;
import com.lantavo.en.latam.widget.AppBannerView;
import com.lantavo.en.latam.widget.BannerIndicatorView;
import com.lantavo.en.latam.widget.ReadMoreTextView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.modules.ktx.ui.DpViewModel;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import adapters.TextBindingAdapter;
import app.binding.AppBindingAdapters;
import app.ext.DistinctLiveData;
import app.vo.RetailDetailsVO;
import binding.BindingAdapters;
import callback.BindingClickListener;

/**
 * Concrete binding for the retail details screen. It observes the view model's uiState LiveData
 * and drives the banners, texts and visibility from its current value.
 */
public class RetailDetailsBindingImpl extends RetailDetailsBinding implements
        BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slots 12 to 21 are found by view id. Slots 0 to 11 are the bound views, with slot 0 being
     * the card container.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(com.lantavo.en.latam.R.id.refreshLayout, 12);
        viewsWithIds.put(com.lantavo.en.latam.R.id.coordinator, 13);
        viewsWithIds.put(com.lantavo.en.latam.R.id.appbar_layout, 14);
        viewsWithIds.put(com.lantavo.en.latam.R.id.scroll_view, 15);
        viewsWithIds.put(com.lantavo.en.latam.R.id.view_top_layer, 16);
        viewsWithIds.put(com.lantavo.en.latam.R.id.redeem_note, 17);
        viewsWithIds.put(com.lantavo.en.latam.R.id.location_icon, 18);
        viewsWithIds.put(com.lantavo.en.latam.R.id.layout_back, 19);
        viewsWithIds.put(com.lantavo.en.latam.R.id.view_bg, 20);
        viewsWithIds.put(com.lantavo.en.latam.R.id.layout_bottom, 21);
    }

    @Nullable
    private final View.OnClickListener backClickListener;
    @Nullable
    private final View.OnClickListener bookClickListener;
    @NonNull
    private final LinearLayout cardContainer;
    @Nullable
    private final View.OnClickListener redeemClickListener;

    /**
     * Bit 0x1 means the uiState value changed, 0x2 that the view model was replaced, and 0x4 a
     * full rebind. The value -1 sets every bit before the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public RetailDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // The size 22 covers slots 0 to 21, up to the highest index cast in the constructor.
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 22, includedLayouts, viewsWithIds));
    }

    private RetailDetailsBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // One local field is observed: the uiState LiveData, registered under id 0 in
        // executeBindings.
        super(bindingComponent, root,
            1, (AppBarLayout)bindings[14], (AppBannerView)bindings[2],
            (BannerIndicatorView)bindings[3], (AppCompatImageButton)bindings[10], (DpButton)bindings[11],
            (CoordinatorLayout)bindings[13], (DpTextView)bindings[8], (RelativeLayout)bindings[19],
            (FrameLayout)bindings[21], (AppCompatImageView)bindings[18],
            (ConstraintLayout)bindings[1], (DpTextView)bindings[4], (DpTextView)bindings[17],
            (ConstraintLayout)bindings[12], (NestedScrollView)bindings[15],
            (DpTextView)bindings[7], (DpTextView)bindings[5], (ReadMoreTextView)bindings[9],
            (DpTextView)bindings[6], (View)bindings[20], (ConstraintLayout)bindings[16]);
        this.bannerView.setTag(null);
        this.bannerIndicator.setTag(null);
        this.backButton.setTag(null);
        this.bookButton.setTag(null);
        this.titleText.setTag(null);
        this.layoutTop.setTag(null);
        this.cardContainer = (LinearLayout)bindings[0];
        this.cardContainer.setTag(null);
        this.descriptionText.setTag(null);
        this.redeemText.setTag(null);
        this.subtitleText.setTag(null);
        this.readMoreText.setTag(null);
        this.addressText.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new BindingClickListener(this, 2);
        bookClickListener = new BindingClickListener(this, 3);
        redeemClickListener = new BindingClickListener(this, 1);
        // The listeners exist by now. Ids 1, 2 and 3 are the redeem text, back and book buttons,
        // matching the cases in onBindingClick.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits with 0x4 only. The 0x7 mask in executeBindings still
                // reruns every data step, so no change is lost.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (39 == variableId) {
            setViewModel((RetailDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RetailDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the uiState LiveData; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatus((DistinctLiveData<RetailDetailsVO>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStatus(DistinctLiveData<RetailDetailsVO> ViewModelStatus, int fieldId) {
        // Only a change to the LiveData value itself, fieldId 0, marks the binding dirty.
        // Returning true lets the base class schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock. A change arriving during the pass then sets fresh
            // bits and schedules another pass instead of being erased.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        List<String> viewModelUiStateValueBannerList = null;
        boolean viewModelUiStateValueTypeIsNotNull = false;
        // A local copy keeps one view model for the whole pass, even if setViewModel runs
        // meanwhile.
        RetailDetailsViewModel viewModel = this.viewModel;
        LiveData<?> viewModelUiState = null;
        String viewModelUiStateValueDirections = null;
        String viewModelUiStateValueRetailName = null;
        RetailDetailsVO viewModelUiStateValue = null;
        boolean viewModelUiStateValueDirectionsIsNotNull = false;
        boolean viewModelUiStateValueDesIsNotNull = false;
        String viewModelUiStateValueDiscount = null;
        String viewModelUiStateValueDesc = null;
        boolean viewModelUiStateValueDiscountIsNotNull = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.uiState
                    viewModelUiState = viewModel.getUiState();
                }
            // Called even when uiState is null, so a previously observed LiveData is dropped when
            // the view model is replaced or cleared.
            updateLiveDataRegistration(0, viewModelUiState);


                if (viewModelUiState != null) {
                    // read viewModel.uiState.value
                    viewModelUiStateValue = (RetailDetailsVO) viewModelUiState.getValue();
                }


                // With no view model, no uiState or no value, every string and the banner list
                // stay null and every flag below is false.
                if (viewModelUiStateValue != null) {
                    // read viewModel.uiState.value.discount
                    viewModelUiStateValueDiscount = viewModelUiStateValue.getDiscount();
                    // read viewModel.uiState.value.directions
                    viewModelUiStateValueDirections = viewModelUiStateValue.getDirections();
                    // read viewModel.uiState.value.desc
                    viewModelUiStateValueDesc = viewModelUiStateValue.getDesc();
                    // read viewModel.uiState.value.bannerList
                    viewModelUiStateValueBannerList = viewModelUiStateValue.getBannerList();
                    // read viewModel.uiState.value.retailName
                    viewModelUiStateValueRetailName = viewModelUiStateValue.getRetailName();
                }


                // read viewModel.uiState.value != null
                viewModelUiStateValueTypeIsNotNull = (viewModelUiStateValue) != (null);

                // read !TextUtils.isEmpty(viewModel.uiState.value.discount)
                viewModelUiStateValueDiscountIsNotNull = !(TextUtils.isEmpty(viewModelUiStateValueDiscount));
                // read !TextUtils.isEmpty(viewModel.uiState.value.directions)
                viewModelUiStateValueDirectionsIsNotNull = !(TextUtils.isEmpty(viewModelUiStateValueDirections));
                // read !TextUtils.isEmpty(viewModel.uiState.value.desc)
                viewModelUiStateValueDesIsNotNull = !(TextUtils.isEmpty(viewModelUiStateValueDesc));
        }

        // A null value hides the top layout and every text gated on a non-empty string, and the
        // banner helpers receive null. For example, a discount of "" gives a false flag, so the
        // subtitle is hidden.
        if ((dirtyFlags & 0x7L) != 0) {
            AppBindingAdapters.bindBannerList(this.bannerView, viewModelUiStateValueBannerList);
            AppBindingAdapters.bindBannerIndicatorSize(this.bannerIndicator, viewModelUiStateValueBannerList);
            BindingAdapters.setVisibleGone(this.titleText, viewModelUiStateValueDesIsNotNull);
            BindingAdapters.setVisibleGone(this.layoutTop, viewModelUiStateValueTypeIsNotNull);
            TextBindingAdapter.setText(this.descriptionText, viewModelUiStateValueRetailName);
            TextBindingAdapter.setText(this.subtitleText, viewModelUiStateValueDiscount);
            BindingAdapters.setVisibleGone(this.subtitleText, viewModelUiStateValueDiscountIsNotNull);
            TextBindingAdapter.setText(this.readMoreText, viewModelUiStateValueDesc);
            BindingAdapters.setVisibleGone(this.readMoreText, viewModelUiStateValueDesIsNotNull);
            TextBindingAdapter.setText(this.addressText, viewModelUiStateValueDirections);
            BindingAdapters.setVisibleGone(this.addressText, viewModelUiStateValueDirectionsIsNotNull);
        }
        // Click listeners attach only on the full rebind. They read the view model at click time,
        // so replacing the model needs no reattach.
        if ((dirtyFlags & 0x4L) != 0) {
            this.backButton.setOnClickListener(backClickListener);
            this.bookButton.setOnClickListener(bookClickListener);
            this.redeemText.setOnClickListener(redeemClickListener);
        }
    }

    // Source 2 is the back button; sources 1 and 3 both trigger the redeem listener
    @Override
    public final void onCallbackClick(int sourceId, View view) {
        // In every case a null view model or a null listener makes the click do nothing.
        switch(sourceId) {
            case 2: {
                DpViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    View.OnClickListener viewModelGetBackClickListener = viewModel.getBackClickListener();
                    if (viewModelGetBackClickListener != null) {
                        viewModelGetBackClickListener.onClick(view);
                    }
                }
                break;
            }
            case 3: {
                RetailDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    View.OnClickListener viewModelGetRedeemClickListener = viewModel.getRedeemClickListener();
                    if (viewModelGetRedeemClickListener != null) {
                        viewModelGetRedeemClickListener.onClick(view);
                    }
                }
                break;
            }
            case 1: {
                RetailDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    View.OnClickListener viewModelGetRedeemClickListener = viewModel.getRedeemClickListener();
                    if (viewModelGetRedeemClickListener != null) {
                        viewModelGetRedeemClickListener.onClick(view);
                    }
                }
                break;
            }
        }
    }
}
