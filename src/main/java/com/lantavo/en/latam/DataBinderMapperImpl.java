/*
 * Turns a layout id and an inflated root view into the matching ViewDataBinding for the androidx
 * data binding library, and answers that library's reverse lookups. Data flows from layoutIds,
 * which maps each R.layout value to an internal number from 1 to 128, into getDataBinder.
 * getDataBinder picks one of three switch helpers by that number, checks the root view's tag
 * against one exact string and calls the binding's constructor. getLayoutId and
 * convertBrIdToString read two tables held in nested classes that fill on first use.
 * collectDependencies hands the library five further mappers to consult alongside this one.
 */
package com.lantavo.en.latam;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.AccountBindingImpl;
import app.databinding.AccountCardBinding;
import app.databinding.AirportItemBinding2;
import app.databinding.AirportItemBindingImpl;
import app.databinding.AirportListBindingImpl;
import app.databinding.AirportNearbyBinding;
import app.databinding.AirportSearchBinding2;
import app.databinding.AllMembershipsBinding2;
import app.databinding.AllowTrackingBinding;
import app.databinding.AppRatingFeedbackBinding2;
import app.databinding.BannerBinding2;
import app.databinding.BenefitBannerBinding;
import app.databinding.BenefitItemBinding2;
import app.databinding.BenefitsItemBinding;
import app.databinding.BenefitsSkeletonBinding;
import app.databinding.BottomNavBinding;
import app.databinding.ButtonPanelBindingImpl;
import app.databinding.CalendarDialogBinding;
import app.databinding.CancelBookingBinding;
import app.databinding.ClickableTextBinding;
import app.databinding.ContactFragmentBinding;
import app.databinding.CountryItemBinding;
import app.databinding.CreditCardBinding;
import app.databinding.DialogBinding;
import app.databinding.DialogMessageBinding;
import app.databinding.DiningDetailsBinding2;
import app.databinding.DiningDiscountBinding;
import app.databinding.DiningQrBinding;
import app.databinding.DpLogoLayoutBinding;
import app.databinding.EmptyLayoutBindingImpl;
import app.databinding.EmptyResultBinding;
import app.databinding.EmptyViewBinding;
import app.databinding.EntitlementsBinding;
import app.databinding.ExploreBannerItemBinding2;
import app.databinding.ExploreBinding2;
import app.databinding.ExploreCardBinding2;
import app.databinding.ExploreFilterBinding2;
import app.databinding.ExploreItemBinding2;
import app.databinding.ExploreItemBindingImpl;
import app.databinding.FTNetworkDetailsBinding;
import app.databinding.FacilitiesBinding;
import app.databinding.FastTrackDetailsBinding;
import app.databinding.FastTrackPassengerDetailsBindingImpl;
import app.databinding.FavoriteItemBinding;
import app.databinding.FeedbackBinding;
import app.databinding.FilterBindingImpl;
import app.databinding.FooterBinding;
import app.databinding.FrameBindingImpl;
import app.databinding.FtAuthorisePaymentBindingImpl;
import app.databinding.FtBookingDetailsBinding;
import app.databinding.FtOrderSummaryBinding;
import app.databinding.GuideItemBinding;
import app.databinding.HomeActivityBindingImpl;
import app.databinding.HomeBenefitBinding2;
import app.databinding.HomeContainerBinding;
import app.databinding.HomeFragmentBinding2;
import app.databinding.IconInfoBinding;
import app.databinding.ImageBinding;
import app.databinding.ItemTextBinding;
import app.databinding.ItemTitleBinding;
import app.databinding.LabelBinding;
import app.databinding.LanguageItemBindingImpl;
import app.databinding.LanguageSettingsBindingImpl;
import app.databinding.LogoBinding;
import app.databinding.LogoTextBinding;
import app.databinding.LogoutDialogBinding;
import app.databinding.LoungeDetailsBinding2;
import app.databinding.LoungeNetworkBindingImpl;
import app.databinding.LoungeQrBindingImpl;
import app.databinding.MembershipActionsBinding;
import app.databinding.MembershipBindingImpl;
import app.databinding.MembershipCardBinding;
import app.databinding.MembershipGuidesBinding;
import app.databinding.MembershipQrBinding2;
import app.databinding.MsgItemBinding;
import app.databinding.MyTripsBinding2;
import app.databinding.MyTripsFragmentBinding;
import app.databinding.NetworkBusyBindingImpl;
import app.databinding.NewsItemBinding;
import app.databinding.PassCardBinding;
import app.databinding.PassengerCounterBinding;
import app.databinding.PrebookBannerBinding;
import app.databinding.PreferencesBinding2;
import app.databinding.PreferencesBindingImpl;
import app.databinding.PrivacyBinding2;
import app.databinding.ProductCardBinding;
import app.databinding.ProgressBinding2;
import app.databinding.QrCodeBinding;
import app.databinding.RatingDialogBinding;
import app.databinding.RegionTitleBinding;
import app.databinding.RemoveMembershipBindingImpl;
import app.databinding.RemovedDialogBinding;
import app.databinding.RetailDetailsBindingImpl;
import app.databinding.ScrollToTopBindingImpl;
import app.databinding.SearchCountryBinding2;
import app.databinding.SettingItemBinding;
import app.databinding.SingleTextBinding;
import app.databinding.SingleTextBinding2;
import app.databinding.SingleViewBinding;
import app.databinding.SpaDetailsBinding;
import app.databinding.TcsBinding2;
import app.databinding.TcsRegionBinding;
import app.databinding.TerminalBinding;
import app.databinding.TerminalItemBindingImpl;
import app.databinding.TextOnlyBinding2;
import app.databinding.TextOnlyBinding3;
import app.databinding.TextPairBindingImpl;
import app.databinding.TipsDialogBinding;
import app.databinding.TitleBarBinding;
import app.databinding.TitleContentBinding2;
import app.databinding.TitleContentBinding6;
import app.databinding.TitleContentBindingImpl;
import app.databinding.TitleImageBinding;
import app.databinding.ToolbarBinding3;
import app.databinding.TripCardBinding;
import app.databinding.TripListingBinding2;
import app.databinding.TripsFilterBinding2;
import app.databinding.TripsItemBinding2;
import app.databinding.TripsItemBinding3;
import app.databinding.TripsTextBinding;
import app.databinding.VerifyCardBinding2;
import com.lantavo.en.latam.databinding.LayoutFlContentBindingImpl;
import com.lantavo.en.latam.databinding.LayoutVacArchBindingImpl;

/**
 * Holds no instance fields, since every table is static and filled by a static initializer, so all
 * instances answer alike. The implicit no-argument constructor is the only one, which matches how
 * collectDependencies creates the other mappers with new and no arguments.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout values and values are the dense numbers 1 through 128 that the switch cases
   * use. SparseIntArray.get returns 0 for a key it does not hold, and no entry here is 0, so 0
   * marks a layout this mapper does not handle in both getDataBinder overloads. The 128 is an
   * initial capacity, matching the 128 puts below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(128);

  static {
    // Entries are listed alphabetically by layout name and numbered consecutively from 1. A
    // layout's number must equal its case label in the helper for its block, and also in the array
    // overload when its binding takes a View array. The tag check in each case turns a numbering
    // mismatch into an IllegalArgumentException rather than a binding of the wrong type.
    layoutIds.put(R.layout.activity_airport_filter, 1);
    layoutIds.put(R.layout.activity_airport_search_kt, 2);
    layoutIds.put(R.layout.activity_all_memberships, 3);
    layoutIds.put(R.layout.activity_allow_biometrics, 4);
    layoutIds.put(R.layout.activity_allow_tracking, 5);
    layoutIds.put(R.layout.activity_app_rating_feedback, 6);
    layoutIds.put(R.layout.activity_app_rating_feedback_complete, 7);
    layoutIds.put(R.layout.activity_biometrics_preferences, 8);
    layoutIds.put(R.layout.activity_contact_v2, 9);
    layoutIds.put(R.layout.activity_dining_details, 10);
    layoutIds.put(R.layout.activity_explore_filter, 11);
    layoutIds.put(R.layout.activity_fast_track_details, 12);
    layoutIds.put(R.layout.activity_fast_track_network_details, 13);
    layoutIds.put(R.layout.activity_fast_track_passenger_details, 14);
    layoutIds.put(R.layout.activity_flow, 15);
    layoutIds.put(R.layout.activity_ft_authorise_payment, 16);
    layoutIds.put(R.layout.activity_ft_booking_details, 17);
    layoutIds.put(R.layout.activity_ft_booking_success, 18);
    layoutIds.put(R.layout.activity_ft_cancel_booking, 19);
    layoutIds.put(R.layout.activity_ft_order_summary, 20);
    layoutIds.put(R.layout.activity_language_settings, 21);
    layoutIds.put(R.layout.activity_lounge_details_kt, 22);
    // Worked path: activity_main_kt is entry 23, so getDataBinder computes (23 - 1) / 50 = 0 and
    // hands the call to getDataBinderLayout0. Its case 23 builds BottomNavBinding only when the
    // root tag is exactly "layout/activity_main_kt_0".
    layoutIds.put(R.layout.activity_main_kt, 23);
    layoutIds.put(R.layout.activity_membership_guides, 24);
    layoutIds.put(R.layout.activity_membership_removed, 25);
    layoutIds.put(R.layout.activity_network_busy, 26);
    layoutIds.put(R.layout.activity_prebook_banner_details, 27);
    layoutIds.put(R.layout.activity_privacy_settings, 28);
    layoutIds.put(R.layout.activity_retail_details, 29);
    layoutIds.put(R.layout.activity_search_country, 30);
    layoutIds.put(R.layout.activity_spa_details, 31);
    layoutIds.put(R.layout.activity_tcs, 32);
    layoutIds.put(R.layout.activity_verify_card, 33);
    // Entry 34 starts the fragment layouts, but the prefix grouping has no effect on dispatch,
    // which depends only on the number each entry is given.
    layoutIds.put(R.layout.fragment_account, 34);
    layoutIds.put(R.layout.fragment_app_rating, 35);
    layoutIds.put(R.layout.fragment_change_region, 36);
    layoutIds.put(R.layout.fragment_dining_discount, 37);
    layoutIds.put(R.layout.fragment_dining_qr, 38);
    layoutIds.put(R.layout.fragment_explore_filter, 39);
    layoutIds.put(R.layout.fragment_explore_v2, 40);
    layoutIds.put(R.layout.fragment_ft_date, 41);
    layoutIds.put(R.layout.fragment_ft_no_availability, 42);
    layoutIds.put(R.layout.fragment_ft_passenger, 43);
    layoutIds.put(R.layout.fragment_ft_time, 44);
    layoutIds.put(R.layout.fragment_home_container, 45);
    layoutIds.put(R.layout.fragment_home_new, 46);
    layoutIds.put(R.layout.fragment_lounge_qr, 47);
    layoutIds.put(R.layout.fragment_membership, 48);
    layoutIds.put(R.layout.fragment_my_trips, 49);
    // Entry 50 is the last of the first block, since (50 - 1) / 50 = 0, so its case must stay in
    // getDataBinderLayout0. Entry 51, on the next line, gives (51 - 1) / 50 = 1 and starts
    // getDataBinderLayout1's range.
    layoutIds.put(R.layout.fragment_my_trips_v2, 50);
    layoutIds.put(R.layout.fragment_pegasus_home, 51);
    layoutIds.put(R.layout.fragment_remove_membership, 52);
    layoutIds.put(R.layout.fragment_spa_qr, 53);
    layoutIds.put(R.layout.fragment_terminal, 54);
    layoutIds.put(R.layout.fragment_trip_listing, 55);
    layoutIds.put(R.layout.fragment_trips_filter, 56);
    // Entries from 57 onward are the item layouts. Those up to 100 are handled by the second
    // helper and those from 101 by the third, so one naming group spans two helpers.
    layoutIds.put(R.layout.item_account_function, 57);
    layoutIds.put(R.layout.item_account_logo, 58);
    layoutIds.put(R.layout.item_account_user, 59);
    layoutIds.put(R.layout.item_airport_filter, 60);
    layoutIds.put(R.layout.item_airport_filter_empty, 61);
    layoutIds.put(R.layout.item_airport_search, 62);
    layoutIds.put(R.layout.item_airport_search_empty, 63);
    layoutIds.put(R.layout.item_all_memberships_region, 64);
    layoutIds.put(R.layout.item_bar_code, 65);
    layoutIds.put(R.layout.item_benefit_banner, 66);
    // Entries 67 and 68 are distinct layouts with distinct tags, yet both cases construct
    // SingleViewBinding. The number identifies the layout, not the binding class, and two more
    // layouts, 88 and 99, also use that class.
    layoutIds.put(R.layout.item_bottom_space_100, 67);
    layoutIds.put(R.layout.item_bottom_space_20, 68);
    layoutIds.put(R.layout.item_common_trip, 69);
    layoutIds.put(R.layout.item_country, 70);
    layoutIds.put(R.layout.item_dining_tag, 71);
    layoutIds.put(R.layout.item_empty_code, 72);
    layoutIds.put(R.layout.item_explore_empty_result, 73);
    layoutIds.put(R.layout.item_explore_empty_result_v2, 74);
    layoutIds.put(R.layout.item_explore_ft, 75);
    layoutIds.put(R.layout.item_explore_product, 76);
    layoutIds.put(R.layout.item_explore_scroll_to_top, 77);
    layoutIds.put(R.layout.item_explore_title_content, 78);
    layoutIds.put(R.layout.item_fixed_image_code, 79);
    layoutIds.put(R.layout.item_ft_time, 80);
    layoutIds.put(R.layout.item_home_benefits, 81);
    layoutIds.put(R.layout.item_home_benefits_loading, 82);
    layoutIds.put(R.layout.item_home_favourite_vb, 83);
    layoutIds.put(R.layout.item_image_tag, 84);
    layoutIds.put(R.layout.item_lang_settings_title, 85);
    layoutIds.put(R.layout.item_language_settings, 86);
    layoutIds.put(R.layout.item_limo_trip, 87);
    layoutIds.put(R.layout.item_local_benefit, 88);
    layoutIds.put(R.layout.item_local_fass_pass, 89);
    layoutIds.put(R.layout.item_lounge_fee, 90);
    layoutIds.put(R.layout.item_lounge_network, 91);
    layoutIds.put(R.layout.item_lounge_network_title, 92);
    layoutIds.put(R.layout.item_lounge_tag, 93);
    layoutIds.put(R.layout.item_manage_memberships_title, 94);
    layoutIds.put(R.layout.item_membership, 95);
    layoutIds.put(R.layout.item_membership_action, 96);
    layoutIds.put(R.layout.item_nearby_airport, 97);
    layoutIds.put(R.layout.item_other_benefits, 98);
    layoutIds.put(R.layout.item_product_loading, 99);
    layoutIds.put(R.layout.item_product_type, 100);
    // Entry 101 opens the third block, because (101 - 1) / 50 = 2, so this and every later number
    // is handled by getDataBinderLayout2.
    layoutIds.put(R.layout.item_qr_code, 101);
    layoutIds.put(R.layout.item_recently_airport_title, 102);
    layoutIds.put(R.layout.item_region, 103);
    layoutIds.put(R.layout.item_separator_tag, 104);
    layoutIds.put(R.layout.item_terminal_v2, 105);
    layoutIds.put(R.layout.item_title, 106);
    layoutIds.put(R.layout.item_trip_title, 107);
    layoutIds.put(R.layout.item_trips_empty_result, 108);
    layoutIds.put(R.layout.item_trips_filter_type, 109);
    layoutIds.put(R.layout.item_visa_benefits, 110);
    layoutIds.put(R.layout.item_visa_benefits_banner, 111);
    // From here the list mixes two constructor shapes. Entries 112 to 115, 119, 120 and 122 to 125
    // are built from a View array, and only those ten numbers have cases in the array overload of
    // getDataBinder. Entries 116 to 118, 121 and 126 to 128 take one View.
    layoutIds.put(R.layout.layout_app_banner_view, 112);
    layoutIds.put(R.layout.layout_app_message_view, 113);
    layoutIds.put(R.layout.layout_avaibale_entitlement_view, 114);
    layoutIds.put(R.layout.layout_facility, 115);
    // Entry 116, like entry 128, builds a binding class imported from this package's own
    // databinding subpackage rather than from app.databinding; the lookup treats both sources the
    // same way.
    layoutIds.put(R.layout.layout_fl_content, 116);
    layoutIds.put(R.layout.layout_loading_vb, 117);
    layoutIds.put(R.layout.layout_logo_bar_vb, 118);
    layoutIds.put(R.layout.layout_lounge_time, 119);
    layoutIds.put(R.layout.layout_membership_card_view, 120);
    layoutIds.put(R.layout.layout_membership_guide, 121);
    layoutIds.put(R.layout.layout_membership_qr_view, 122);
    layoutIds.put(R.layout.layout_progress_button, 123);
    layoutIds.put(R.layout.layout_redemption_view, 124);
    layoutIds.put(R.layout.layout_step_progress, 125);
    layoutIds.put(R.layout.layout_titlebar_center_vb, 126);
    layoutIds.put(R.layout.layout_titlebar_normal_vb, 127);
    // 128 is the highest number, giving (128 - 1) / 50 = 2. Numbers up to 150 would still land in
    // getDataBinderLayout2, but a number above 150 gives an index of 3 or more, for which
    // getDataBinder has no branch and returns null.
    layoutIds.put(R.layout.layout_vac_arch, 128);
  }

  /**
   * Covers numbers 1 to 50. Each case compares the root tag with one exact string and, on a match,
   * constructs the binding from the component and the single root view. Any other tag, including
   * the tag of another layout, throws IllegalArgumentException naming the expected layout and the
   * tag received. Calls reach this helper only through getDataBinder, which has already rejected a
   * null tag.
   */
  private final ViewDataBinding getDataBinderLayout0(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  1:
        // The literal is the receiver of equals, so a tag that is not a String simply fails the
        // match and reaches the throw below instead of raising ClassCastException.
        if ("layout/activity_airport_filter_0".equals(tag)) {
          return new AirportListBindingImpl(component, view);
        }
        // The message concatenates the tag, so its toString output is shown. This throw is reached
        // whenever the number selected this case but the root view carries some other tag.
        throw new IllegalArgumentException("The tag for activity_airport_filter is invalid. Received: " + tag);
      case  2:
        if ("layout/activity_airport_search_kt_0".equals(tag)) {
          return new AirportSearchBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_airport_search_kt is invalid. Received: " + tag);
      case  3:
        if ("layout/activity_all_memberships_0".equals(tag)) {
          return new AllMembershipsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_all_memberships is invalid. Received: " + tag);
      case  4:
        if ("layout/activity_allow_biometrics_0".equals(tag)) {
          // Numbers 4 and 8 build different types, PreferencesBinding2 and PreferencesBindingImpl.
          // If layoutIds gave activity_allow_biometrics the number 8, the call would reach case 8,
          // compare against "layout/activity_biometrics_preferences_0" and throw, so the tag test
          // also guards the numbering.
          return new PreferencesBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_allow_biometrics is invalid. Received: " + tag);
      case  5:
        if ("layout/activity_allow_tracking_0".equals(tag)) {
          return new AllowTrackingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_allow_tracking is invalid. Received: " + tag);
      case  6:
        if ("layout/activity_app_rating_feedback_0".equals(tag)) {
          return new AppRatingFeedbackBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_rating_feedback is invalid. Received: " + tag);
      case  7:
        if ("layout/activity_app_rating_feedback_complete_0".equals(tag)) {
          return new FeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_rating_feedback_complete is invalid. Received: " + tag);
      case  8:
        if ("layout/activity_biometrics_preferences_0".equals(tag)) {
          return new PreferencesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_biometrics_preferences is invalid. Received: " + tag);
      case  9:
        if ("layout/activity_contact_v2_0".equals(tag)) {
          return new ContactFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_v2 is invalid. Received: " + tag);
      case  10:
        if ("layout/activity_dining_details_0".equals(tag)) {
          return new DiningDetailsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dining_details is invalid. Received: " + tag);
      case  11:
        if ("layout/activity_explore_filter_0".equals(tag)) {
          return new ExploreFilterBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_explore_filter is invalid. Received: " + tag);
      case  12:
        if ("layout/activity_fast_track_details_0".equals(tag)) {
          return new FastTrackDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fast_track_details is invalid. Received: " + tag);
      case  13:
        if ("layout/activity_fast_track_network_details_0".equals(tag)) {
          return new FTNetworkDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fast_track_network_details is invalid. Received: " + tag);
      case  14:
        if ("layout/activity_fast_track_passenger_details_0".equals(tag)) {
          return new FastTrackPassengerDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fast_track_passenger_details is invalid. Received: " + tag);
      case  15:
        if ("layout/activity_flow_0".equals(tag)) {
          // Case 15 yields EmptyLayoutBindingImpl. Which binding type a layout produces is read
          // from its case body here, not inferred from the layout's name.
          return new EmptyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_flow is invalid. Received: " + tag);
      case  16:
        if ("layout/activity_ft_authorise_payment_0".equals(tag)) {
          return new FtAuthorisePaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ft_authorise_payment is invalid. Received: " + tag);
      case  17:
        if ("layout/activity_ft_booking_details_0".equals(tag)) {
          return new FtBookingDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ft_booking_details is invalid. Received: " + tag);
      case  18:
        if ("layout/activity_ft_booking_success_0".equals(tag)) {
          return new DialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ft_booking_success is invalid. Received: " + tag);
      case  19:
        if ("layout/activity_ft_cancel_booking_0".equals(tag)) {
          return new CancelBookingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ft_cancel_booking is invalid. Received: " + tag);
      case  20:
        if ("layout/activity_ft_order_summary_0".equals(tag)) {
          return new FtOrderSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ft_order_summary is invalid. Received: " + tag);
      case  21:
        if ("layout/activity_language_settings_0".equals(tag)) {
          return new LanguageSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language_settings is invalid. Received: " + tag);
      case  22:
        if ("layout/activity_lounge_details_kt_0".equals(tag)) {
          return new LoungeDetailsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lounge_details_kt is invalid. Received: " + tag);
      case  23:
        if ("layout/activity_main_kt_0".equals(tag)) {
          return new BottomNavBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_kt is invalid. Received: " + tag);
      case  24:
        if ("layout/activity_membership_guides_0".equals(tag)) {
          return new MembershipGuidesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_membership_guides is invalid. Received: " + tag);
      case  25:
        if ("layout/activity_membership_removed_0".equals(tag)) {
          return new RemovedDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_membership_removed is invalid. Received: " + tag);
      case  26:
        if ("layout/activity_network_busy_0".equals(tag)) {
          return new NetworkBusyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_network_busy is invalid. Received: " + tag);
      case  27:
        if ("layout/activity_prebook_banner_details_0".equals(tag)) {
          return new PrebookBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_prebook_banner_details is invalid. Received: " + tag);
      case  28:
        if ("layout/activity_privacy_settings_0".equals(tag)) {
          return new PrivacyBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_settings is invalid. Received: " + tag);
      case  29:
        if ("layout/activity_retail_details_0".equals(tag)) {
          return new RetailDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_retail_details is invalid. Received: " + tag);
      case  30:
        if ("layout/activity_search_country_0".equals(tag)) {
          return new SearchCountryBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_country is invalid. Received: " + tag);
      case  31:
        if ("layout/activity_spa_details_0".equals(tag)) {
          return new SpaDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_spa_details is invalid. Received: " + tag);
      case  32:
        if ("layout/activity_tcs_0".equals(tag)) {
          return new TcsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tcs is invalid. Received: " + tag);
      case  33:
        if ("layout/activity_verify_card_0".equals(tag)) {
          return new VerifyCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_card is invalid. Received: " + tag);
      case  34:
        if ("layout/fragment_account_0".equals(tag)) {
          return new AccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
      case  35:
        if ("layout/fragment_app_rating_0".equals(tag)) {
          return new RatingDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_rating is invalid. Received: " + tag);
      case  36:
        if ("layout/fragment_change_region_0".equals(tag)) {
          return new LogoutDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_region is invalid. Received: " + tag);
      case  37:
        if ("layout/fragment_dining_discount_0".equals(tag)) {
          return new DiningDiscountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dining_discount is invalid. Received: " + tag);
      case  38:
        if ("layout/fragment_dining_qr_0".equals(tag)) {
          return new DiningQrBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dining_qr is invalid. Received: " + tag);
      case  39:
        if ("layout/fragment_explore_filter_0".equals(tag)) {
          return new FilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_explore_filter is invalid. Received: " + tag);
      case  40:
        if ("layout/fragment_explore_v2_0".equals(tag)) {
          return new ExploreBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_explore_v2 is invalid. Received: " + tag);
      case  41:
        if ("layout/fragment_ft_date_0".equals(tag)) {
          return new CalendarDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ft_date is invalid. Received: " + tag);
      case  42:
        if ("layout/fragment_ft_no_availability_0".equals(tag)) {
          return new TipsDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ft_no_availability is invalid. Received: " + tag);
      case  43:
        if ("layout/fragment_ft_passenger_0".equals(tag)) {
          return new PassengerCounterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ft_passenger is invalid. Received: " + tag);
      case  44:
        if ("layout/fragment_ft_time_0".equals(tag)) {
          return new DialogMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ft_time is invalid. Received: " + tag);
      case  45:
        if ("layout/fragment_home_container_0".equals(tag)) {
          return new HomeContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_container is invalid. Received: " + tag);
      case  46:
        if ("layout/fragment_home_new_0".equals(tag)) {
          return new HomeFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_new is invalid. Received: " + tag);
      case  47:
        if ("layout/fragment_lounge_qr_0".equals(tag)) {
          return new LoungeQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lounge_qr is invalid. Received: " + tag);
      case  48:
        if ("layout/fragment_membership_0".equals(tag)) {
          return new MembershipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_membership is invalid. Received: " + tag);
      case  49:
        if ("layout/fragment_my_trips_0".equals(tag)) {
          return new MyTripsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_trips is invalid. Received: " + tag);
      case  50:
        if ("layout/fragment_my_trips_v2_0".equals(tag)) {
          return new MyTripsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_trips_v2 is invalid. Received: " + tag);
    }
    // Reached only for a number that has no case. Every number from 1 to 50 has one, so within
    // this block each call either returns a binding or throws.
    return null;
  }

  /**
   * Same contract as getDataBinderLayout0, for numbers 51 to 100. getDataBinder sends a number
   * here when (n - 1) / 50 is 1: n = 51 gives 50 / 50 = 1 and n = 100 gives 99 / 50 = 1, while 101
   * gives 2 and goes to the next helper.
   */
  private final ViewDataBinding getDataBinderLayout1(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  51:
        if ("layout/fragment_pegasus_home_0".equals(tag)) {
          return new HomeActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pegasus_home is invalid. Received: " + tag);
      case  52:
        if ("layout/fragment_remove_membership_0".equals(tag)) {
          return new RemoveMembershipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remove_membership is invalid. Received: " + tag);
      case  53:
        if ("layout/fragment_spa_qr_0".equals(tag)) {
          return new MembershipQrBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_spa_qr is invalid. Received: " + tag);
      case  54:
        if ("layout/fragment_terminal_0".equals(tag)) {
          return new TerminalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terminal is invalid. Received: " + tag);
      case  55:
        if ("layout/fragment_trip_listing_0".equals(tag)) {
          return new TripListingBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_listing is invalid. Received: " + tag);
      case  56:
        if ("layout/fragment_trips_filter_0".equals(tag)) {
          return new TripsFilterBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trips_filter is invalid. Received: " + tag);
      case  57:
        if ("layout/item_account_function_0".equals(tag)) {
          return new ItemTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_account_function is invalid. Received: " + tag);
      case  58:
        if ("layout/item_account_logo_0".equals(tag)) {
          return new TitleImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_account_logo is invalid. Received: " + tag);
      case  59:
        if ("layout/item_account_user_0".equals(tag)) {
          return new AccountCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_account_user is invalid. Received: " + tag);
      case  60:
        if ("layout/item_airport_filter_0".equals(tag)) {
          return new AirportItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_airport_filter is invalid. Received: " + tag);
      case  61:
        if ("layout/item_airport_filter_empty_0".equals(tag)) {
          return new EmptyResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_airport_filter_empty is invalid. Received: " + tag);
      case  62:
        if ("layout/item_airport_search_0".equals(tag)) {
          return new AirportNearbyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_airport_search is invalid. Received: " + tag);
      case  63:
        if ("layout/item_airport_search_empty_0".equals(tag)) {
          return new EmptyViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_airport_search_empty is invalid. Received: " + tag);
      case  64:
        if ("layout/item_all_memberships_region_0".equals(tag)) {
          return new RegionTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_all_memberships_region is invalid. Received: " + tag);
      case  65:
        if ("layout/item_bar_code_0".equals(tag)) {
          return new PassCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bar_code is invalid. Received: " + tag);
      case  66:
        if ("layout/item_benefit_banner_0".equals(tag)) {
          return new ExploreBannerItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_benefit_banner is invalid. Received: " + tag);
      case  67:
        if ("layout/item_bottom_space_100_0".equals(tag)) {
          // SingleViewBinding is constructed for four layouts in this helper, numbers 67, 68, 88
          // and 99, each with its own expected tag, so a change to that class affects all four.
          return new SingleViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bottom_space_100 is invalid. Received: " + tag);
      case  68:
        if ("layout/item_bottom_space_20_0".equals(tag)) {
          return new SingleViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bottom_space_20 is invalid. Received: " + tag);
      case  69:
        if ("layout/item_common_trip_0".equals(tag)) {
          return new TripsItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_common_trip is invalid. Received: " + tag);
      case  70:
        if ("layout/item_country_0".equals(tag)) {
          return new CountryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_country is invalid. Received: " + tag);
      case  71:
        if ("layout/item_dining_tag_0".equals(tag)) {
          return new SingleTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dining_tag is invalid. Received: " + tag);
      case  72:
        if ("layout/item_empty_code_0".equals(tag)) {
          return new LogoTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_empty_code is invalid. Received: " + tag);
      case  73:
        if ("layout/item_explore_empty_result_0".equals(tag)) {
          return new ExploreItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_empty_result is invalid. Received: " + tag);
      case  74:
        if ("layout/item_explore_empty_result_v2_0".equals(tag)) {
          return new IconInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_empty_result_v2 is invalid. Received: " + tag);
      case  75:
        if ("layout/item_explore_ft_0".equals(tag)) {
          return new ExploreItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_ft is invalid. Received: " + tag);
      case  76:
        if ("layout/item_explore_product_0".equals(tag)) {
          return new ProductCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_product is invalid. Received: " + tag);
      case  77:
        if ("layout/item_explore_scroll_to_top_0".equals(tag)) {
          // Reached by the worked example on getDataBinder: a layout numbered 77 goes to this
          // helper and builds ScrollToTopBindingImpl when its tag matches.
          return new ScrollToTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_scroll_to_top is invalid. Received: " + tag);
      case  78:
        if ("layout/item_explore_title_content_0".equals(tag)) {
          return new TitleContentBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_title_content is invalid. Received: " + tag);
      case  79:
        if ("layout/item_fixed_image_code_0".equals(tag)) {
          return new ButtonPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fixed_image_code is invalid. Received: " + tag);
      case  80:
        if ("layout/item_ft_time_0".equals(tag)) {
          return new ClickableTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ft_time is invalid. Received: " + tag);
      case  81:
        if ("layout/item_home_benefits_0".equals(tag)) {
          return new HomeBenefitBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_benefits is invalid. Received: " + tag);
      case  82:
        if ("layout/item_home_benefits_loading_0".equals(tag)) {
          return new BenefitsSkeletonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_benefits_loading is invalid. Received: " + tag);
      case  83:
        if ("layout/item_home_favourite_vb_0".equals(tag)) {
          return new FavoriteItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_favourite_vb is invalid. Received: " + tag);
      case  84:
        if ("layout/item_image_tag_0".equals(tag)) {
          return new ImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image_tag is invalid. Received: " + tag);
      case  85:
        if ("layout/item_lang_settings_title_0".equals(tag)) {
          return new TextOnlyBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lang_settings_title is invalid. Received: " + tag);
      case  86:
        if ("layout/item_language_settings_0".equals(tag)) {
          return new LanguageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_language_settings is invalid. Received: " + tag);
      case  87:
        if ("layout/item_limo_trip_0".equals(tag)) {
          return new TripCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_limo_trip is invalid. Received: " + tag);
      case  88:
        if ("layout/item_local_benefit_0".equals(tag)) {
          return new SingleViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_local_benefit is invalid. Received: " + tag);
      case  89:
        if ("layout/item_local_fass_pass_0".equals(tag)) {
          return new BenefitBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_local_fass_pass is invalid. Received: " + tag);
      case  90:
        if ("layout/item_lounge_fee_0".equals(tag)) {
          return new SettingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lounge_fee is invalid. Received: " + tag);
      case  91:
        if ("layout/item_lounge_network_0".equals(tag)) {
          return new LoungeNetworkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lounge_network is invalid. Received: " + tag);
      case  92:
        if ("layout/item_lounge_network_title_0".equals(tag)) {
          // TextOnlyBinding2 serves both number 92 and number 94. The two cases differ only in the
          // tag they require and the layout named in the error.
          return new TextOnlyBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lounge_network_title is invalid. Received: " + tag);
      case  93:
        if ("layout/item_lounge_tag_0".equals(tag)) {
          return new SingleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lounge_tag is invalid. Received: " + tag);
      case  94:
        if ("layout/item_manage_memberships_title_0".equals(tag)) {
          return new TextOnlyBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_manage_memberships_title is invalid. Received: " + tag);
      case  95:
        if ("layout/item_membership_0".equals(tag)) {
          return new MembershipCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_membership is invalid. Received: " + tag);
      case  96:
        if ("layout/item_membership_action_0".equals(tag)) {
          return new MembershipActionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_membership_action is invalid. Received: " + tag);
      case  97:
        if ("layout/item_nearby_airport_0".equals(tag)) {
          return new AirportItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_nearby_airport is invalid. Received: " + tag);
      case  98:
        if ("layout/item_other_benefits_0".equals(tag)) {
          return new BenefitItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_other_benefits is invalid. Received: " + tag);
      case  99:
        if ("layout/item_product_loading_0".equals(tag)) {
          return new SingleViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_product_loading is invalid. Received: " + tag);
      case  100:
        if ("layout/item_product_type_0".equals(tag)) {
          return new ExploreCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_product_type is invalid. Received: " + tag);
    }
    // As in the first helper, every number from 51 to 100 has a case, so this line is reached only
    // if a number in the block has no case.
    return null;
  }

  /**
   * Covers numbers 101 to 128. Cases whose binding takes a View array wrap the single root in a
   * one-element array, so one constructor serves both this path and the array overload. The other
   * cases pass the view directly.
   */
  private final ViewDataBinding getDataBinderLayout2(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  101:
        if ("layout/item_qr_code_0".equals(tag)) {
          return new DpLogoLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_qr_code is invalid. Received: " + tag);
      case  102:
        if ("layout/item_recently_airport_title_0".equals(tag)) {
          return new ItemTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recently_airport_title is invalid. Received: " + tag);
      case  103:
        if ("layout/item_region_0".equals(tag)) {
          return new TcsRegionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_region is invalid. Received: " + tag);
      case  104:
        if ("layout/item_separator_tag_0".equals(tag)) {
          return new LabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_separator_tag is invalid. Received: " + tag);
      case  105:
        if ("layout/item_terminal_v2_0".equals(tag)) {
          return new TerminalItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_terminal_v2 is invalid. Received: " + tag);
      case  106:
        if ("layout/item_title_0".equals(tag)) {
          return new TitleContentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_title is invalid. Received: " + tag);
      case  107:
        // Numbers 78, 106 and 107 build three different classes: TitleContentBinding6,
        // TitleContentBinding2 and TitleContentBindingImpl. Each case names its class explicitly,
        // so similar names do not mean a shared type.
        if ("layout/item_trip_title_0".equals(tag)) {
          return new TitleContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trip_title is invalid. Received: " + tag);
      case  108:
        if ("layout/item_trips_empty_result_0".equals(tag)) {
          return new TripsTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trips_empty_result is invalid. Received: " + tag);
      case  109:
        if ("layout/item_trips_filter_type_0".equals(tag)) {
          return new TripsItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trips_filter_type is invalid. Received: " + tag);
      case  110:
        if ("layout/item_visa_benefits_0".equals(tag)) {
          return new BenefitsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_visa_benefits is invalid. Received: " + tag);
      case  111:
        if ("layout/item_visa_benefits_banner_0".equals(tag)) {
          return new NewsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_visa_benefits_banner is invalid. Received: " + tag);
      case  112:
        if ("layout/layout_app_banner_view_0".equals(tag)) {
          // new View[]{view} builds a fresh one-element array on each call. The array overload of
          // getDataBinder reaches the same constructor with the caller's own array instead.
          return new BannerBinding2(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_app_banner_view is invalid. Received: " + tag);
      case  113:
        if ("layout/layout_app_message_view_0".equals(tag)) {
          return new MsgItemBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_app_message_view is invalid. Received: " + tag);
      case  114:
        if ("layout/layout_avaibale_entitlement_view_0".equals(tag)) {
          return new EntitlementsBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_avaibale_entitlement_view is invalid. Received: " + tag);
      case  115:
        if ("layout/layout_facility_0".equals(tag)) {
          return new FacilitiesBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_facility is invalid. Received: " + tag);
      case  116:
        if ("layout/layout_fl_content_0".equals(tag)) {
          return new LayoutFlContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_fl_content is invalid. Received: " + tag);
      case  117:
        if ("layout/layout_loading_vb_0".equals(tag)) {
          // Numbers 116, 117 and 118 sit among array-based neighbours but take a single View. The
          // array overload has no case for them, so only this path builds their bindings.
          return new FrameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_loading_vb is invalid. Received: " + tag);
      case  118:
        if ("layout/layout_logo_bar_vb_0".equals(tag)) {
          return new LogoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_logo_bar_vb is invalid. Received: " + tag);
      case  119:
        if ("layout/layout_lounge_time_0".equals(tag)) {
          // ProgressBinding2 is built for both number 119 and number 123, each wrapped in a
          // one-element array and each with its own required tag.
          return new ProgressBinding2(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_lounge_time is invalid. Received: " + tag);
      case  120:
        if ("layout/layout_membership_card_view_0".equals(tag)) {
          return new CreditCardBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_membership_card_view is invalid. Received: " + tag);
      case  121:
        if ("layout/layout_membership_guide_0".equals(tag)) {
          return new GuideItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_membership_guide is invalid. Received: " + tag);
      case  122:
        if ("layout/layout_membership_qr_view_0".equals(tag)) {
          return new QrCodeBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_membership_qr_view is invalid. Received: " + tag);
      case  123:
        if ("layout/layout_progress_button_0".equals(tag)) {
          return new ProgressBinding2(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_progress_button is invalid. Received: " + tag);
      case  124:
        if ("layout/layout_redemption_view_0".equals(tag)) {
          return new TextPairBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_redemption_view is invalid. Received: " + tag);
      case  125:
        if ("layout/layout_step_progress_0".equals(tag)) {
          return new FooterBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_step_progress is invalid. Received: " + tag);
      case  126:
        if ("layout/layout_titlebar_center_vb_0".equals(tag)) {
          return new TitleBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_titlebar_center_vb is invalid. Received: " + tag);
      case  127:
        if ("layout/layout_titlebar_normal_vb_0".equals(tag)) {
          return new ToolbarBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_titlebar_normal_vb is invalid. Received: " + tag);
      case  128:
        if ("layout/layout_vac_arch_0".equals(tag)) {
          // Number 128 is the last case. It takes the single view and has no counterpart in the
          // array overload.
          return new LayoutVacArchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_vac_arch is invalid. Received: " + tag);
    }
    // Every number from 101 to 128 has a case, so this line is reached only for a number from 129
    // to 150, which the current table never yields.
    return null;
  }

  /**
   * Returns a new list on each call, holding fresh instances of five other mappers: the androidx
   * base adapters mapper, the mapper from the modules package, and three bindingcollectionadapter2
   * mappers for its core, recyclerview and viewpager2 parts. The androidx library consults these
   * alongside this mapper, so a layout missing from layoutIds, for which this class returns null,
   * can still be bound by one of them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five adds. Another dependency needs only one more add, since
    // ArrayList grows past its initial capacity.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lantavo.intlapp.modules.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves in three steps: translate layoutId through layoutIds, reject a root view with no tag,
   * then dispatch by block. Example: a layoutId whose entry is 77 gives (77 - 1) / 50 = 1, so
   * getDataBinderLayout1 builds ScrollToTopBindingImpl if the tag is
   * "layout/item_explore_scroll_to_top_0". An unmapped layoutId yields 0 and returns null before
   * the tag is read, so the roots of layouts this mapper does not own need no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, which is why the test below is > 0 rather
    // than a separate containment check.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be handled here. A null tag throws
      // RuntimeException, which is separate from the IllegalArgumentException the helpers throw
      // for a tag that is present but wrong.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // each helper handles a block of 50 internal layout ids
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Only indices 0, 1 and 2 can arise from numbers 1 to 128, and each has a branch. The splits
      // fall between 50 and 51 and between 100 and 101, matching the helpers' case ranges.
      if (methodIndex == 0) {
        return getDataBinderLayout0(component, view, localizedLayoutId, tag);
      }
      if (methodIndex == 1) {
        return getDataBinderLayout1(component, view, localizedLayoutId, tag);
      }
      if (methodIndex == 2) {
        return getDataBinderLayout2(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for an unmapped layoutId, and for any index above 2, which the current numbering
    // never produces.
    return null;
  }

  /**
   * Builds bindings whose constructors accept several root views. A null or empty array returns
   * null at once, so views[0] below always exists. Only the ten array-based numbers have cases.
   * Any other mapped layout, such as number 116, falls through to null here even though the
   * single-view overload builds a binding for it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag selects and validates the layout. The remaining views are handed
      // to the constructor as given, with no tag test in this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The ten numbers fit one switch, so there is no block split here. Example: an entry of 123
      // reaches the case that passes the whole array to ProgressBinding2, and an entry of 119
      // reaches the same class but requires "layout/layout_lounge_time_0".
      switch(localizedLayoutId) {
        case  112:
          if ("layout/layout_app_banner_view_0".equals(tag)) {
            // The caller's array is passed through as it is, unlike case 112 in
            // getDataBinderLayout2, which wraps a single view.
            return new BannerBinding2(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_app_banner_view is invalid. Received: " + tag);
        case  113:
          if ("layout/layout_app_message_view_0".equals(tag)) {
            return new MsgItemBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_app_message_view is invalid. Received: " + tag);
        case  114:
          if ("layout/layout_avaibale_entitlement_view_0".equals(tag)) {
            return new EntitlementsBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_avaibale_entitlement_view is invalid. Received: " + tag);
        case  115:
          if ("layout/layout_facility_0".equals(tag)) {
            return new FacilitiesBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_facility is invalid. Received: " + tag);
        case  119:
          if ("layout/layout_lounge_time_0".equals(tag)) {
            return new ProgressBinding2(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_lounge_time is invalid. Received: " + tag);
        case  120:
          if ("layout/layout_membership_card_view_0".equals(tag)) {
            return new CreditCardBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_membership_card_view is invalid. Received: " + tag);
        case  122:
          if ("layout/layout_membership_qr_view_0".equals(tag)) {
            return new QrCodeBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_membership_qr_view is invalid. Received: " + tag);
        case  123:
          if ("layout/layout_progress_button_0".equals(tag)) {
            return new ProgressBinding2(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_progress_button is invalid. Received: " + tag);
        case  124:
          if ("layout/layout_redemption_view_0".equals(tag)) {
            return new TextPairBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_redemption_view is invalid. Received: " + tag);
        case  125:
          if ("layout/layout_step_progress_0".equals(tag)) {
            return new FooterBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_step_progress is invalid. Received: " + tag);
      }
    }
    // Also reached for a mapped layout whose number has no case above, for instance 117 or 128.
    return null;
  }

  /**
   * The keys of InnerLayoutIdLookup are the same strings the switch cases compare against. A tag
   * accepted by getDataBinder therefore resolves here to the R.layout value whose entry in
   * layoutIds led to that case.
   */
  @Override
  public int getLayoutId(String tag) {
    // Maps a root tag such as "layout/activity_main_0" to its layout id; 0 for a null or unknown
    // tag.
    if (tag == null) {
      return 0;
    }
    // This is the first read of InnerLayoutIdLookup, so its static table is filled during the
    // first call and then reused. The JVM runs that initializer once, even when first calls race
    // on several threads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null test guards unboxing: returning tmpVal straight as an int would throw
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric variable id to its name through InnerBrLookup. SparseArray.get returns null for
   * a missing key, so ids outside 0 to 40 give null rather than an exception. For example, 39
   * gives "viewModel" and 41 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The stored name is returned with no default, so a caller passing an unknown id must cope
    // with null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A nested holder, so its table is built when convertBrIdToString first reads it rather than
   * when this mapper class loads. The same once-only initialization applies as for
   * InnerLayoutIdLookup.
   */
  private static class InnerBrLookup {
    /**
     * 41 is the exact entry count, covering ids 0 through 40 with no gaps; SparseArray grows if
     * more names are added.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(41);

    static {
      // Id 0 is named _all. The remaining names follow in alphabetical order with consecutive ids,
      // so each id also equals its position in this list.
      sKeys.put(0, "_all");
      sKeys.put(1, "airportFilter");
      sKeys.put(2, "airportResult");
      sKeys.put(3, "barCode");
      sKeys.put(4, "benefit");
      sKeys.put(5, "benefits");
      sKeys.put(6, "bookListener");
      sKeys.put(7, "country");
      sKeys.put(8, "diningTag");
      sKeys.put(9, "emptyCode");
      sKeys.put(10, "emptyVo");
      sKeys.put(11, "favourite");
      sKeys.put(12, "fixedCode");
      sKeys.put(13, "functionVo");
      sKeys.put(14, "imageTag");
      sKeys.put(15, "language");
      sKeys.put(16, "listener");
      sKeys.put(17, "localBenefit");
      sKeys.put(18, "localFassPass");
      sKeys.put(19, "logo");
      sKeys.put(20, "loungeTag");
      sKeys.put(21, "membership");
      sKeys.put(22, "membershipAction");
      // Example: convertBrIdToString(23) returns "nearbyAirport". Lookup is by the key given to
      // put, not by the order of these lines.
      sKeys.put(23, "nearbyAirport");
      sKeys.put(24, "nextListener");
      sKeys.put(25, "previousListener");
      sKeys.put(26, "product");
      sKeys.put(27, "productTypeVO");
      sKeys.put(28, "qrCode");
      sKeys.put(29, "region");
      sKeys.put(30, "scrollToTop");
      sKeys.put(31, "separatorTag");
      sKeys.put(32, "terminal");
      sKeys.put(33, "time");
      sKeys.put(34, "title");
      sKeys.put(35, "titleContent");
      sKeys.put(36, "trip");
      sKeys.put(37, "tripFilterType");
      sKeys.put(38, "userVo");
      sKeys.put(39, "viewModel");
      // The highest id is 40; any larger id gets null from convertBrIdToString.
      sKeys.put(40, "visaBenefit");
    }
  }
  /**
   * Maps each exact root tag string to its R.layout value, the reverse of the tag checks in the
   * switch helpers. Like InnerBrLookup it is a nested holder, so getLayoutId builds the table on
   * first use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 128 is an initial capacity, not a limit. With HashMap's default load factor of 0.75 the
     * table grows once it passes 96 entries, so filling all 128 resizes it once during static
     * initialization.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(128);

    static {
      // Every key has the form "layout/<name>_0" and matches, character for character, the string
      // that the matching switch case tests. A key that differed by one character would make
      // getLayoutId return 0 for that layout's tag.
      sKeys.put("layout/activity_airport_filter_0", R.layout.activity_airport_filter);
      sKeys.put("layout/activity_airport_search_kt_0", R.layout.activity_airport_search_kt);
      sKeys.put("layout/activity_all_memberships_0", R.layout.activity_all_memberships);
      sKeys.put("layout/activity_allow_biometrics_0", R.layout.activity_allow_biometrics);
      sKeys.put("layout/activity_allow_tracking_0", R.layout.activity_allow_tracking);
      sKeys.put("layout/activity_app_rating_feedback_0", R.layout.activity_app_rating_feedback);
      sKeys.put("layout/activity_app_rating_feedback_complete_0", R.layout.activity_app_rating_feedback_complete);
      sKeys.put("layout/activity_biometrics_preferences_0", R.layout.activity_biometrics_preferences);
      sKeys.put("layout/activity_contact_v2_0", R.layout.activity_contact_v2);
      sKeys.put("layout/activity_dining_details_0", R.layout.activity_dining_details);
      sKeys.put("layout/activity_explore_filter_0", R.layout.activity_explore_filter);
      sKeys.put("layout/activity_fast_track_details_0", R.layout.activity_fast_track_details);
      sKeys.put("layout/activity_fast_track_network_details_0", R.layout.activity_fast_track_network_details);
      sKeys.put("layout/activity_fast_track_passenger_details_0", R.layout.activity_fast_track_passenger_details);
      sKeys.put("layout/activity_flow_0", R.layout.activity_flow);
      sKeys.put("layout/activity_ft_authorise_payment_0", R.layout.activity_ft_authorise_payment);
      sKeys.put("layout/activity_ft_booking_details_0", R.layout.activity_ft_booking_details);
      sKeys.put("layout/activity_ft_booking_success_0", R.layout.activity_ft_booking_success);
      sKeys.put("layout/activity_ft_cancel_booking_0", R.layout.activity_ft_cancel_booking);
      sKeys.put("layout/activity_ft_order_summary_0", R.layout.activity_ft_order_summary);
      sKeys.put("layout/activity_language_settings_0", R.layout.activity_language_settings);
      sKeys.put("layout/activity_lounge_details_kt_0", R.layout.activity_lounge_details_kt);
      sKeys.put("layout/activity_main_kt_0", R.layout.activity_main_kt);
      sKeys.put("layout/activity_membership_guides_0", R.layout.activity_membership_guides);
      sKeys.put("layout/activity_membership_removed_0", R.layout.activity_membership_removed);
      sKeys.put("layout/activity_network_busy_0", R.layout.activity_network_busy);
      sKeys.put("layout/activity_prebook_banner_details_0", R.layout.activity_prebook_banner_details);
      sKeys.put("layout/activity_privacy_settings_0", R.layout.activity_privacy_settings);
      sKeys.put("layout/activity_retail_details_0", R.layout.activity_retail_details);
      sKeys.put("layout/activity_search_country_0", R.layout.activity_search_country);
      sKeys.put("layout/activity_spa_details_0", R.layout.activity_spa_details);
      sKeys.put("layout/activity_tcs_0", R.layout.activity_tcs);
      sKeys.put("layout/activity_verify_card_0", R.layout.activity_verify_card);
      sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
      sKeys.put("layout/fragment_app_rating_0", R.layout.fragment_app_rating);
      sKeys.put("layout/fragment_change_region_0", R.layout.fragment_change_region);
      sKeys.put("layout/fragment_dining_discount_0", R.layout.fragment_dining_discount);
      sKeys.put("layout/fragment_dining_qr_0", R.layout.fragment_dining_qr);
      sKeys.put("layout/fragment_explore_filter_0", R.layout.fragment_explore_filter);
      sKeys.put("layout/fragment_explore_v2_0", R.layout.fragment_explore_v2);
      sKeys.put("layout/fragment_ft_date_0", R.layout.fragment_ft_date);
      sKeys.put("layout/fragment_ft_no_availability_0", R.layout.fragment_ft_no_availability);
      sKeys.put("layout/fragment_ft_passenger_0", R.layout.fragment_ft_passenger);
      sKeys.put("layout/fragment_ft_time_0", R.layout.fragment_ft_time);
      sKeys.put("layout/fragment_home_container_0", R.layout.fragment_home_container);
      sKeys.put("layout/fragment_home_new_0", R.layout.fragment_home_new);
      sKeys.put("layout/fragment_lounge_qr_0", R.layout.fragment_lounge_qr);
      sKeys.put("layout/fragment_membership_0", R.layout.fragment_membership);
      sKeys.put("layout/fragment_my_trips_0", R.layout.fragment_my_trips);
      sKeys.put("layout/fragment_my_trips_v2_0", R.layout.fragment_my_trips_v2);
      sKeys.put("layout/fragment_pegasus_home_0", R.layout.fragment_pegasus_home);
      sKeys.put("layout/fragment_remove_membership_0", R.layout.fragment_remove_membership);
      sKeys.put("layout/fragment_spa_qr_0", R.layout.fragment_spa_qr);
      sKeys.put("layout/fragment_terminal_0", R.layout.fragment_terminal);
      sKeys.put("layout/fragment_trip_listing_0", R.layout.fragment_trip_listing);
      sKeys.put("layout/fragment_trips_filter_0", R.layout.fragment_trips_filter);
      sKeys.put("layout/item_account_function_0", R.layout.item_account_function);
      sKeys.put("layout/item_account_logo_0", R.layout.item_account_logo);
      sKeys.put("layout/item_account_user_0", R.layout.item_account_user);
      sKeys.put("layout/item_airport_filter_0", R.layout.item_airport_filter);
      sKeys.put("layout/item_airport_filter_empty_0", R.layout.item_airport_filter_empty);
      sKeys.put("layout/item_airport_search_0", R.layout.item_airport_search);
      sKeys.put("layout/item_airport_search_empty_0", R.layout.item_airport_search_empty);
      sKeys.put("layout/item_all_memberships_region_0", R.layout.item_all_memberships_region);
      sKeys.put("layout/item_bar_code_0", R.layout.item_bar_code);
      sKeys.put("layout/item_benefit_banner_0", R.layout.item_benefit_banner);
      sKeys.put("layout/item_bottom_space_100_0", R.layout.item_bottom_space_100);
      sKeys.put("layout/item_bottom_space_20_0", R.layout.item_bottom_space_20);
      sKeys.put("layout/item_common_trip_0", R.layout.item_common_trip);
      sKeys.put("layout/item_country_0", R.layout.item_country);
      sKeys.put("layout/item_dining_tag_0", R.layout.item_dining_tag);
      sKeys.put("layout/item_empty_code_0", R.layout.item_empty_code);
      sKeys.put("layout/item_explore_empty_result_0", R.layout.item_explore_empty_result);
      sKeys.put("layout/item_explore_empty_result_v2_0", R.layout.item_explore_empty_result_v2);
      sKeys.put("layout/item_explore_ft_0", R.layout.item_explore_ft);
      sKeys.put("layout/item_explore_product_0", R.layout.item_explore_product);
      sKeys.put("layout/item_explore_scroll_to_top_0", R.layout.item_explore_scroll_to_top);
      sKeys.put("layout/item_explore_title_content_0", R.layout.item_explore_title_content);
      sKeys.put("layout/item_fixed_image_code_0", R.layout.item_fixed_image_code);
      sKeys.put("layout/item_ft_time_0", R.layout.item_ft_time);
      sKeys.put("layout/item_home_benefits_0", R.layout.item_home_benefits);
      sKeys.put("layout/item_home_benefits_loading_0", R.layout.item_home_benefits_loading);
      sKeys.put("layout/item_home_favourite_vb_0", R.layout.item_home_favourite_vb);
      sKeys.put("layout/item_image_tag_0", R.layout.item_image_tag);
      sKeys.put("layout/item_lang_settings_title_0", R.layout.item_lang_settings_title);
      sKeys.put("layout/item_language_settings_0", R.layout.item_language_settings);
      sKeys.put("layout/item_limo_trip_0", R.layout.item_limo_trip);
      sKeys.put("layout/item_local_benefit_0", R.layout.item_local_benefit);
      sKeys.put("layout/item_local_fass_pass_0", R.layout.item_local_fass_pass);
      sKeys.put("layout/item_lounge_fee_0", R.layout.item_lounge_fee);
      sKeys.put("layout/item_lounge_network_0", R.layout.item_lounge_network);
      sKeys.put("layout/item_lounge_network_title_0", R.layout.item_lounge_network_title);
      sKeys.put("layout/item_lounge_tag_0", R.layout.item_lounge_tag);
      sKeys.put("layout/item_manage_memberships_title_0", R.layout.item_manage_memberships_title);
      sKeys.put("layout/item_membership_0", R.layout.item_membership);
      sKeys.put("layout/item_membership_action_0", R.layout.item_membership_action);
      sKeys.put("layout/item_nearby_airport_0", R.layout.item_nearby_airport);
      sKeys.put("layout/item_other_benefits_0", R.layout.item_other_benefits);
      sKeys.put("layout/item_product_loading_0", R.layout.item_product_loading);
      sKeys.put("layout/item_product_type_0", R.layout.item_product_type);
      sKeys.put("layout/item_qr_code_0", R.layout.item_qr_code);
      sKeys.put("layout/item_recently_airport_title_0", R.layout.item_recently_airport_title);
      sKeys.put("layout/item_region_0", R.layout.item_region);
      sKeys.put("layout/item_separator_tag_0", R.layout.item_separator_tag);
      sKeys.put("layout/item_terminal_v2_0", R.layout.item_terminal_v2);
      sKeys.put("layout/item_title_0", R.layout.item_title);
      sKeys.put("layout/item_trip_title_0", R.layout.item_trip_title);
      sKeys.put("layout/item_trips_empty_result_0", R.layout.item_trips_empty_result);
      sKeys.put("layout/item_trips_filter_type_0", R.layout.item_trips_filter_type);
      sKeys.put("layout/item_visa_benefits_0", R.layout.item_visa_benefits);
      sKeys.put("layout/item_visa_benefits_banner_0", R.layout.item_visa_benefits_banner);
      // The ten array-based layouts appear here like any other, and getLayoutId returns the same
      // kind of value whichever constructor shape the binding uses.
      sKeys.put("layout/layout_app_banner_view_0", R.layout.layout_app_banner_view);
      sKeys.put("layout/layout_app_message_view_0", R.layout.layout_app_message_view);
      sKeys.put("layout/layout_avaibale_entitlement_view_0", R.layout.layout_avaibale_entitlement_view);
      sKeys.put("layout/layout_facility_0", R.layout.layout_facility);
      sKeys.put("layout/layout_fl_content_0", R.layout.layout_fl_content);
      sKeys.put("layout/layout_loading_vb_0", R.layout.layout_loading_vb);
      sKeys.put("layout/layout_logo_bar_vb_0", R.layout.layout_logo_bar_vb);
      sKeys.put("layout/layout_lounge_time_0", R.layout.layout_lounge_time);
      sKeys.put("layout/layout_membership_card_view_0", R.layout.layout_membership_card_view);
      sKeys.put("layout/layout_membership_guide_0", R.layout.layout_membership_guide);
      sKeys.put("layout/layout_membership_qr_view_0", R.layout.layout_membership_qr_view);
      sKeys.put("layout/layout_progress_button_0", R.layout.layout_progress_button);
      sKeys.put("layout/layout_redemption_view_0", R.layout.layout_redemption_view);
      sKeys.put("layout/layout_step_progress_0", R.layout.layout_step_progress);
      sKeys.put("layout/layout_titlebar_center_vb_0", R.layout.layout_titlebar_center_vb);
      sKeys.put("layout/layout_titlebar_normal_vb_0", R.layout.layout_titlebar_normal_vb);
      // This is the last of 128 entries, one per key in layoutIds. A layout added there without a
      // line here would still bind through getDataBinder, but getLayoutId would return 0 for its
      // tag.
      sKeys.put("layout/layout_vac_arch_0", R.layout.layout_vac_arch);
    }
  }
}
