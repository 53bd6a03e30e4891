/*
 * Exposes the views of a home screen layout, covering airport search, banner, membership card,
 * guide, app message and entitlement sections, along with a bindable HomeViewModel. A subclass
 * finds each view and passes it to the constructor, which stores it in a public final field so
 * callers can reach it without lookups. No binding logic lives here; homeViewModel is held for a
 * subclass's binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.ktx.ui.home.HomeViewModel;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.en.latam.widget.AvailableEntitlementView;
import com.lantavo.en.latam.widget.MembershipCardView;
import com.lantavo.en.latam.widget.MembershipGuideView;
import com.lantavo.en.latam.widget.SearchAirportView;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.youth.banner.Banner;

public abstract class HomeFragmentBinding3 extends ViewDataBinding {

  @NonNull
  public final DpTextView airportCityText;

  @NonNull
  public final DpTextView airportCodeText;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout airportContainer;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  /**
   * Changing this ConstraintLayout Group's visibility applies to every view it references, so a
   * referenced view's own visibility setting can be overridden by it.
   */
  @NonNull
  public final Group group;

  /**
   * A RecyclerView shows nothing until it has a layout manager and an adapter, and neither is set
   * in this class.
   */
  @NonNull
  public final RecyclerView entitlementList;

  @NonNull
  public final ConstraintLayout appMessageContainer;

  @NonNull
  public final View entitlementDivider;

  @NonNull
  public final DpTextView airportNameText;

  @NonNull
  public final DpTextView airportTitle;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final AppCompatImageView bottomIcon;

  @NonNull
  public final DpTextView appMessageTitle;

  @NonNull
  public final DpTextView entitlementSubtitle;

  @NonNull
  public final MembershipCardView membershipCard;

  @NonNull
  public final ConstraintLayout entitlementContainer;

  @NonNull
  public final AvailableEntitlementView availableEntitlementView;

  @NonNull
  public final LinearLayout airportList;

  @NonNull
  public final View airportDivider;

  @NonNull
  public final DpTextView entitlementTitle;

  @NonNull
  public final ConstraintLayout guideItemContainer;

  @NonNull
  public final ConstraintLayout membershipCardContainer;

  @NonNull
  public final DpTextView guideTitle;

  @NonNull
  public final AppCompatImageView appMessageIcon;

  @NonNull
  public final ConstraintLayout membershipGuideContainer;

  @NonNull
  public final MembershipGuideView membershipGuideView;

  @NonNull
  public final AppMessageView appMessageView;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final AppCompatImageView topIcon;

  /**
   * A NestedScrollView accepts a single direct child, so sections go inside that child rather than
   * directly into this view.
   */
  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final SearchAirportView searchAirportView;

  @NonNull
  public final DpTextView searchAction;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final View guideDivider;

  @NonNull
  public final LinearLayout guideContainer;

  @NonNull
  public final DpTextView searchHint;

  @NonNull
  public final DpTextView subtitleText;

  @NonNull
  public final DpTextView titleText;

  @Bindable
  protected HomeViewModel homeViewModel;

  /**
   * The view parameters are matched by position, and many share a type such as DpTextView, View or
   * ConstraintLayout. Swapping two still compiles but wires the wrong view, so keep this order
   * aligned with the subclass call.
   */
  protected HomeFragmentBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      DpTextView airportCityText, DpTextView airportCodeText, Banner banner,
      ConstraintLayout airportContainer, View firstDivider, View secondDivider, View thirdDivider,
      Group group, RecyclerView entitlementList, ConstraintLayout appMessageContainer,
      View entitlementDivider, DpTextView airportNameText, DpTextView airportTitle,
      ConstraintLayout bannerContainer, AppCompatImageView bottomIcon, DpTextView appMessageTitle,
      DpTextView entitlementSubtitle, MembershipCardView membershipCard,
      ConstraintLayout entitlementContainer, AvailableEntitlementView availableEntitlementView,
      LinearLayout airportList, View airportDivider, DpTextView entitlementTitle,
      ConstraintLayout guideItemContainer, ConstraintLayout membershipCardContainer,
      DpTextView guideTitle, AppCompatImageView appMessageIcon,
      ConstraintLayout membershipGuideContainer, MembershipGuideView membershipGuideView,
      AppMessageView appMessageView, AppCompatImageView searchIcon, AppCompatImageView topIcon,
      NestedScrollView contentScrollView, SearchAirportView searchAirportView,
      DpTextView searchAction, ConstraintLayout searchContainer, View guideDivider,
      LinearLayout guideContainer, DpTextView searchHint, DpTextView subtitleText,
      DpTextView titleText) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields, one per slot a subclass
    // registers; it plays no role in the assignments that follow.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is set once and declared @NonNull, so callers use these views without null
    // checks.
    this.airportCityText = airportCityText;
    this.airportCodeText = airportCodeText;
    this.banner = banner;
    this.airportContainer = airportContainer;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.group = group;
    this.entitlementList = entitlementList;
    this.appMessageContainer = appMessageContainer;
    this.entitlementDivider = entitlementDivider;
    this.airportNameText = airportNameText;
    this.airportTitle = airportTitle;
    this.bannerContainer = bannerContainer;
    this.bottomIcon = bottomIcon;
    this.appMessageTitle = appMessageTitle;
    this.entitlementSubtitle = entitlementSubtitle;
    this.membershipCard = membershipCard;
    this.entitlementContainer = entitlementContainer;
    this.availableEntitlementView = availableEntitlementView;
    this.airportList = airportList;
    this.airportDivider = airportDivider;
    this.entitlementTitle = entitlementTitle;
    this.guideItemContainer = guideItemContainer;
    this.membershipCardContainer = membershipCardContainer;
    this.guideTitle = guideTitle;
    this.appMessageIcon = appMessageIcon;
    this.membershipGuideContainer = membershipGuideContainer;
    this.membershipGuideView = membershipGuideView;
    this.appMessageView = appMessageView;
    this.searchIcon = searchIcon;
    this.topIcon = topIcon;
    this.contentScrollView = contentScrollView;
    this.searchAirportView = searchAirportView;
    this.searchAction = searchAction;
    this.searchContainer = searchContainer;
    this.guideDivider = guideDivider;
    this.guideContainer = guideContainer;
    this.searchHint = searchHint;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
