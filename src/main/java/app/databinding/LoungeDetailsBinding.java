/*
 * Abstract binding that holds thirty non-null view references from one layout, plus a bindable
 * LoungeDetailsViewModel field. Every view field is final and assigned once by the protected
 * constructor, which a subclass calls with the views it located. This class never reads or writes
 * the view model; setting and using it is left to subclasses.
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

import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsViewModel;
import com.lantavo.en.latam.widget.AppBannerView;
import com.lantavo.en.latam.widget.BannerIndicatorView;
import com.lantavo.en.latam.widget.FacilityView;
import com.lantavo.en.latam.widget.LoungeAccessViewV2;
import com.lantavo.en.latam.widget.LoungeTimeView;
import com.lantavo.en.latam.widget.ReadMoreTextView;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class LoungeDetailsBinding extends ViewDataBinding {

    @Bindable
    protected LoungeDetailsViewModel mViewModel;
    @NonNull
    public final AppBarLayout appBar;
    /**
     * The banner and its indicator are independent fields; nothing here links the indicator to the
     * banner's pages.
     */
    @NonNull
    public final AppBannerView bannerView;
    @NonNull
    public final BannerIndicatorView bannerIndicator;
    /**
     * Both buttons are exposed as plain references; no click handling is attached to them in this
     * class.
     */
    @NonNull
    public final AppCompatImageButton backButton;
    @NonNull
    public final AppCompatImageButton shareButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final DpTextView titleText;
    @NonNull
    public final AppCompatImageView logoImage;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final DpTextView subtitleText;
    @NonNull
    public final LoungeTimeView accessTimeView;
    @NonNull
    public final ConstraintLayout infoLayout;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final DpTextView descriptionText;
    @NonNull
    public final DpTextView nameText;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final DpTextView priceText;
    @NonNull
    public final DpTextView capacityText;
    @NonNull
    public final DpTextView hoursText;
    @NonNull
    public final DpTextView locationText;
    @NonNull
    public final DpTextView priorityText;
    @NonNull
    public final DpTextView phoneText;
    @NonNull
    public final DpTextView websiteText;
    @NonNull
    public final ReadMoreTextView readMoreText;
    /**
     * The only field typed as a plain View, so callers get no widget-specific methods from it
     * without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final FacilityView facilityView;
    @NonNull
    public final LoungeAccessViewV2 accessView;
    @NonNull
    public final ConstraintLayout footerLayout;
    protected LoungeDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , AppBannerView bannerView
        , BannerIndicatorView bannerIndicator
        , AppCompatImageButton backButton
        , AppCompatImageButton shareButton
        , ConstraintLayout contentLayout
        , CoordinatorLayout coordinator
        , DpTextView titleText
        , AppCompatImageView logoImage
        , RelativeLayout headerLayout
        , DpTextView subtitleText
        , LoungeTimeView accessTimeView
        , ConstraintLayout infoLayout
        , AppCompatImageView iconView
        , DpTextView descriptionText
        , DpTextView nameText
        , FrameLayout contentFrame
        , NestedScrollView scrollView
        , DpTextView priceText
        , DpTextView capacityText
        , DpTextView hoursText
        , DpTextView locationText
        , DpTextView priorityText
        , DpTextView phoneText
        , DpTextView websiteText
        , ReadMoreTextView readMoreText
        , View divider
        , FacilityView facilityView
        , LoungeAccessViewV2 accessView
        , ConstraintLayout footerLayout
    ) {
        // Passes the local field count through unchanged; the base class sizes its table of
        // observed fields from it before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.bannerView = bannerView;
        this.bannerIndicator = bannerIndicator;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.contentLayout = contentLayout;
        this.coordinator = coordinator;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.accessTimeView = accessTimeView;
        this.infoLayout = infoLayout;
        this.iconView = iconView;
        this.descriptionText = descriptionText;
        this.nameText = nameText;
        this.contentFrame = contentFrame;
        this.scrollView = scrollView;
        this.priceText = priceText;
        this.capacityText = capacityText;
        this.hoursText = hoursText;
        this.locationText = locationText;
        this.priorityText = priorityText;
        this.phoneText = phoneText;
        this.websiteText = websiteText;
        this.readMoreText = readMoreText;
        this.divider = divider;
        this.facilityView = facilityView;
        this.accessView = accessView;
        this.footerLayout = footerLayout;
    }
}
