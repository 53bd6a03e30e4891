/*
 * Abstract holder for a membership screen that gives typed, final access to forty-four views and
 * one bindable MembershipViewModel. The views mix shared widgets (DpButton, DpTextView,
 * NewCircleImageView), AndroidX layouts and images, plain View dividers and custom widgets for the
 * card, entitlements, guide and messages. A subclass constructor hands every view to the protected
 * constructor. That constructor forwards the root and field count to ViewDataBinding, then stores
 * each view once. viewModel is never assigned here, so it stays null until set.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;

import com.lantavo.en.latam.ktx.ui.membership.MembershipViewModel;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.en.latam.widget.AvailableEntitlementView;
import com.lantavo.en.latam.widget.MembershipCardView;
import com.lantavo.en.latam.widget.MembershipGuideView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public abstract class MembershipBinding2 extends androidx.databinding.ViewDataBinding {

  @Bindable
  protected MembershipViewModel viewModel;

  @NonNull
  public final DpButton button;

  @NonNull
  public final DpTextView nameText;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final DpTextView descriptionText;

  /**
   * Typed as MembershipCardView rather than as a layout, so callers get that widget's own methods
   * without casting.
   */
  @NonNull
  public final MembershipCardView membershipCard;

  @NonNull
  public final DpTextView expiryText;

  @NonNull
  public final DpTextView priceText;

  /**
   * The three plain View fields, dividerView, separatorView and footerDivider, expose only View
   * methods such as visibility and background.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final DpTextView titleText;

  @NonNull
  public final DpTextView detailText;

  @NonNull
  public final DpTextView countText;

  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final AppCompatImageView bannerImage;

  @NonNull
  public final DpTextView bannerTitle;

  @NonNull
  public final DpTextView bannerText;

  /**
   * AvailableEntitlementView, like MembershipGuideView and AppMessageView below, is a custom
   * widget type, so these fields are the typed entry points to those widgets.
   */
  @NonNull
  public final AvailableEntitlementView entitlementView;

  @NonNull
  public final DpTextView entitlementTitle;

  @NonNull
  public final DpTextView entitlementSubtitle;

  @NonNull
  public final ConstraintLayout entitlementLayout;

  @NonNull
  public final DpTextView benefitText;

  @NonNull
  public final DpTextView pointsText;

  @NonNull
  public final LinearLayout benefitLayout;

  @NonNull
  public final DpTextView guideTitle;

  @NonNull
  public final MembershipGuideView guideView;

  @NonNull
  public final DpTextView guideText;

  @NonNull
  public final DpTextView linkText;

  @NonNull
  public final AppMessageView messageView;

  /**
   * avatarImage is the only NewCircleImageView here, the same class the explore card uses for its
   * avatar.
   */
  @NonNull
  public final NewCircleImageView avatarImage;

  /**
   * rootLayout is one of the passed views; the root handed to ViewDataBinding is the separate
   * _root argument, and nothing here requires the two to be the same view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView backgroundImage;

  /**
   * NestedScrollView supports nested scrolling, so it can work with a scrolling parent or child.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final DpTextView actionText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final DpTextView summaryText;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final DpTextView noteText;

  @NonNull
  public final ConstraintLayout noteLayout;

  @NonNull
  public final DpTextView extraText;

  /**
   * footerText is the last parameter and the last assignment; adding a view means extending both
   * lists and every caller.
   */
  @NonNull
  public final DpTextView footerText;

  /**
   * The constructor takes forty-seven parameters, many of them of type DpTextView. Swapping two of
   * the same type still compiles but binds the wrong view, so call sites must keep this exact
   * order.
   */
  protected MembershipBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      DpButton button, DpTextView nameText, ConstraintLayout cardLayout,
      DpTextView descriptionText, MembershipCardView membershipCard, DpTextView expiryText,
      DpTextView priceText, View dividerView, View separatorView, View footerDivider,
      AppCompatImageView badgeImage, AppCompatImageView arrowImage, DpTextView titleText,
      DpTextView detailText, DpTextView countText, ConstraintLayout bannerLayout,
      AppCompatImageView bannerImage, DpTextView bannerTitle, DpTextView bannerText,
      AvailableEntitlementView entitlementView, DpTextView entitlementTitle,
      DpTextView entitlementSubtitle, ConstraintLayout entitlementLayout, DpTextView benefitText,
      DpTextView pointsText, LinearLayout benefitLayout, DpTextView guideTitle,
      MembershipGuideView guideView, DpTextView guideText, DpTextView linkText,
      AppMessageView messageView, NewCircleImageView avatarImage, ConstraintLayout rootLayout,
      AppCompatImageView backgroundImage, NestedScrollView scrollView,
      DpTextView actionText, LinearLayout contentLayout, View overlayView, DpTextView summaryText,
      ConstraintLayout summaryLayout, DpTextView noteText, ConstraintLayout noteLayout,
      DpTextView extraText, DpTextView footerText) {
    // Java requires super first, so the base binding holds the root before any view field is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.nameText = nameText;
    this.cardLayout = cardLayout;
    this.descriptionText = descriptionText;
    this.membershipCard = membershipCard;
    this.expiryText = expiryText;
    this.priceText = priceText;
    this.dividerView = dividerView;
    this.separatorView = separatorView;
    this.footerDivider = footerDivider;
    this.badgeImage = badgeImage;
    this.arrowImage = arrowImage;
    this.titleText = titleText;
    this.detailText = detailText;
    this.countText = countText;
    this.bannerLayout = bannerLayout;
    this.bannerImage = bannerImage;
    this.bannerTitle = bannerTitle;
    this.bannerText = bannerText;
    this.entitlementView = entitlementView;
    this.entitlementTitle = entitlementTitle;
    this.entitlementSubtitle = entitlementSubtitle;
    this.entitlementLayout = entitlementLayout;
    this.benefitText = benefitText;
    this.pointsText = pointsText;
    this.benefitLayout = benefitLayout;
    this.guideTitle = guideTitle;
    this.guideView = guideView;
    this.guideText = guideText;
    this.linkText = linkText;
    this.messageView = messageView;
    this.avatarImage = avatarImage;
    this.rootLayout = rootLayout;
    this.backgroundImage = backgroundImage;
    this.scrollView = scrollView;
    this.actionText = actionText;
    this.contentLayout = contentLayout;
    this.overlayView = overlayView;
    this.summaryText = summaryText;
    this.summaryLayout = summaryLayout;
    this.noteText = noteText;
    this.noteLayout = noteLayout;
    this.extraText = extraText;
    this.footerText = footerText;
  }
}
