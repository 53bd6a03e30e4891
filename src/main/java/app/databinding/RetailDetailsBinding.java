/*
 * Declares typed references to the named views of a retail details screen and the bindable
 * RetailDetailsViewModel. The views cover the app bar, banner and indicator, back and book
 * buttons, the title, description, subtitle, read-more, address and redeem texts, and their
 * framing layouts. RetailDetailsBindingImpl casts each view out of its mapped bindings array and
 * passes it to the constructor. It then fills texts, visibility and clicks from the view model.
 * Every field is final and non-null, so the references stay valid for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.retail.RetailDetailsViewModel;
import com.lantavo.en.latam.widget.AppBannerView;
import com.lantavo.en.latam.widget.BannerIndicatorView;
import com.lantavo.en.latam.widget.ReadMoreTextView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class RetailDetailsBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final AppBannerView bannerView;
    @NonNull
    public final BannerIndicatorView bannerIndicator;
    @NonNull
    public final AppCompatImageButton backButton;
    @NonNull
    public final DpButton bookButton;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final DpTextView titleText;
    @NonNull
    public final RelativeLayout layoutBack;
    @NonNull
    public final FrameLayout layoutBottomFrame;
    @NonNull
    public final AppCompatImageView locationIcon;
    @NonNull
    public final ConstraintLayout layoutTop;
    @NonNull
    public final DpTextView descriptionText;
    @NonNull
    public final DpTextView redeemNote;
    @NonNull
    public final ConstraintLayout refreshLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final DpTextView redeemText;
    @NonNull
    public final DpTextView subtitleText;
    @NonNull
    public final ReadMoreTextView readMoreText;
    @NonNull
    public final DpTextView addressText;
    /**
     * Typed as a plain View; the subclass takes it from the slot mapped to the view_bg id.
     */
    @NonNull
    public final View backgroundView;
    @NonNull
    public final ConstraintLayout viewTopLayer;

    /**
     * Set through RetailDetailsBindingImpl.setViewModel. The subclass reads its uiState during
     * binding and its click listeners at click time.
     */
    @Bindable
    protected RetailDetailsViewModel viewModel;

    /**
     * The subclass passes 21 views from specific array slots in exactly this order. Swapping two
     * parameters of the same type, such as two DpTextViews, would still compile but bind data to
     * the wrong view.
     */
    protected RetailDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBarLayout, AppBannerView bannerView, BannerIndicatorView bannerIndicator,
        AppCompatImageButton backButton, DpButton bookButton, CoordinatorLayout coordinator,
        DpTextView titleText, RelativeLayout layoutBack, FrameLayout layoutBottomFrame,
        AppCompatImageView locationIcon, ConstraintLayout layoutTop, DpTextView descriptionText,
        DpTextView redeemNote, ConstraintLayout refreshLayout, NestedScrollView scrollView,
        DpTextView redeemText, DpTextView subtitleText, ReadMoreTextView readMoreText,
        DpTextView addressText, View backgroundView, ConstraintLayout viewTopLayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.bannerView = bannerView;
        this.bannerIndicator = bannerIndicator;
        this.backButton = backButton;
        this.bookButton = bookButton;
        this.coordinator = coordinator;
        this.titleText = titleText;
        this.layoutBack = layoutBack;
        this.layoutBottomFrame = layoutBottomFrame;
        this.locationIcon = locationIcon;
        this.layoutTop = layoutTop;
        this.descriptionText = descriptionText;
        this.redeemNote = redeemNote;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.redeemText = redeemText;
        this.subtitleText = subtitleText;
        this.readMoreText = readMoreText;
        this.addressText = addressText;
        this.backgroundView = backgroundView;
        this.viewTopLayer = viewTopLayer;
    }

}
