/*
 * Abstract holder for a spa details screen. The constructor receives twenty-nine views, already
 * located and cast by a generated subclass, and stores each in a public final field. The bindable
 * SpaDetailsViewModel is left for the subclass to assign and bind. Because every view field is
 * final and marked non-null, the set of views is fixed for the life of the binding, and callers
 * can reach them directly without lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.spa.SpaDetailsViewModel;
import com.lantavo.en.latam.widget.AppBannerView;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.en.latam.widget.RedemptionView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class SpaDetailsBindingBase extends ViewDataBinding {

    @Bindable
    protected SpaDetailsViewModel spaDetailsModel;
    @NonNull
    public final DpTextView titleText;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final AppBannerView bannerView;
    @NonNull
    public final AppCompatImageButton backButton;
    @NonNull
    public final AppCompatImageButton shareButton;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final DpTextView nameText;
    @NonNull
    public final DpTextView subtitleText;
    @NonNull
    public final DpTextView priceText;
    @NonNull
    public final DpTextView ratingText;
    @NonNull
    public final RelativeLayout infoLayout;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerMiddle;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final View dividerLeft;
    @NonNull
    public final View dividerRight;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final AppMessageView messageView;
    @NonNull
    public final DpTextView hoursText;
    @NonNull
    public final DpTextView addressText;
    @NonNull
    public final DpTextView phoneText;
    @NonNull
    public final DpButton bookButton;
    @NonNull
    public final FrameLayout mapContainer;
    @NonNull
    public final RedemptionView redemptionView;
    @NonNull
    public final DpTextView tipText;
    @NonNull
    public final DpTextView termsText;
    @NonNull
    public final DpTextView linkText;
    @NonNull
    public final DpTextView footerText;
    @NonNull
    public final View footerDivider;

    /**
     * Arguments are matched only by position, and many share a type: there are twelve DpTextView
     * and six View parameters. A subclass that swaps two of the same type would still compile but
     * fill the wrong fields, so its argument order must follow this list exactly.
     */
    protected SpaDetailsBindingBase(Object bindingComponent, View root, int localFieldCount
            , DpTextView titleText
            , AppBarLayout appBar
            , AppBannerView bannerView
            , AppCompatImageButton backButton
            , AppCompatImageButton shareButton
            , CoordinatorLayout coordinatorLayout
            , DpTextView nameText
            , DpTextView subtitleText
            , DpTextView priceText
            , DpTextView ratingText
            , RelativeLayout infoLayout
            , View dividerTop
            , View dividerMiddle
            , View dividerBottom
            , View dividerLeft
            , View dividerRight
            , ConstraintLayout contentLayout
            , AppMessageView messageView
            , DpTextView hoursText
            , DpTextView addressText
            , DpTextView phoneText
            , DpButton bookButton
            , FrameLayout mapContainer
            , RedemptionView redemptionView
            , DpTextView tipText
            , DpTextView termsText
            , DpTextView linkText
            , DpTextView footerText
            , View footerDivider
    ) {
        // localFieldCount sizes the base class's table of observed fields. The views are assigned
        // only after super returns, so the base constructor cannot reach them.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.appBar = appBar;
        this.bannerView = bannerView;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.coordinatorLayout = coordinatorLayout;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.infoLayout = infoLayout;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.dividerLeft = dividerLeft;
        this.dividerRight = dividerRight;
        this.contentLayout = contentLayout;
        this.messageView = messageView;
        this.hoursText = hoursText;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.bookButton = bookButton;
        this.mapContainer = mapContainer;
        this.redemptionView = redemptionView;
        this.tipText = tipText;
        this.termsText = termsText;
        this.linkText = linkText;
        this.footerText = footerText;
        this.footerDivider = footerDivider;
    }
}
