/*
 * Holds typed references to every view of one large layout, 43 in all, plus one bindable
 * HomeViewModel, so screen code can reach each view through a public final field instead of
 * looking it up. Control runs one way: a caller locates the views and passes them to the protected
 * constructor in a fixed order. The constructor initializes ViewDataBinding with the binding
 * component, root and local field count, and then stores each view. After construction, the
 * viewModel variable is the only state that can change.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.ktx.ui.home.HomeViewModel;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.en.latam.widget.AvailableEntitlementView;
import com.lantavo.en.latam.widget.MembershipGuideView;
import com.lantavo.en.latam.widget.SearchAirportView;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.youth.banner.Banner;

public abstract class HomeBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView titleText;

    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView subtitleText;

    @NonNull
    public final com.youth.banner.Banner banner;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

    /**
     * Six fields (the top, middle, bottom, content, benefits and reward dividers) are typed only
     * as View, so without a cast only the generic View operations, such as changing visibility,
     * are available on them.
     */
    @NonNull
    public final android.view.View topDivider;

    @NonNull
    public final android.view.View middleDivider;

    @NonNull
    public final android.view.View bottomDivider;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so setting
     * visibility on this one field shows or hides several views at once; this class does not
     * choose which views it covers.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group group;

    /**
     * This is one of two RecyclerView fields, the other being extraRecyclerView. This class gives
     * neither of them an adapter, so each must be configured elsewhere before it can show any
     * items.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @NonNull
    public final android.view.View contentDivider;

    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView priceText;

    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView nameText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cardLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImage;

    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView descriptionText;

    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView countText;

    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView statusText;

    /**
     * Custom widgets such as AvailableEntitlementView, MembershipGuideView, AppMessageView and
     * SearchAirportView are exposed with their concrete types, so callers can use their own
     * methods without casting.
     */
    @NonNull
    public final com.lantavo.en.latam.widget.AvailableEntitlementView entitlementView;

    @NonNull
    public final android.widget.LinearLayout benefitsLayout;

    @NonNull
    public final View benefitsDivider;

    @NonNull
    public final DpTextView moreText;

    @NonNull
    public final ConstraintLayout firstCardLayout;

    @NonNull
    public final ConstraintLayout secondCardLayout;

    @NonNull
    public final DpTextView footerText;

    @NonNull
    public final AppCompatImageView footerIcon;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final MembershipGuideView membershipGuideView;

    @NonNull
    public final AppMessageView appMessageView;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    /**
     * Typed as NestedScrollView rather than View, so callers can scroll it or read its scroll
     * position through that class directly.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final SearchAirportView searchAirportView;

    @NonNull
    public final DpTextView rewardText;

    @NonNull
    public final DpTextView secondaryText;

    @NonNull
    public final ConstraintLayout rewardLayout;

    @NonNull
    public final View rewardDivider;

    @NonNull
    public final LinearLayout extraLayout;

    @NonNull
    public final DpTextView extraText;

    @NonNull
    public final RecyclerView extraRecyclerView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final DpTextView bottomText;

    @NonNull
    public final DpTextView bottomActionText;

    /**
     * This is the only bindable variable; this class stores no value in it and never reads it, so
     * its contents reach the views only through a subclass.
     */
    @Bindable
    protected HomeViewModel viewModel;

    /**
     * The 43 views arrive in a fixed order, and many share a type (DpTextView, ConstraintLayout,
     * View). Swapping two arguments of the same type would still compile and would quietly wire
     * the wrong view to a field.
     */
    protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          DpTextView titleText,
                          DpTextView subtitleText,
                          Banner banner,
                          ConstraintLayout headerLayout,
                          View topDivider,
                          View middleDivider,
                          View bottomDivider,
                          Group group,
                          RecyclerView recyclerView,
                          ConstraintLayout contentLayout,
                          View contentDivider,
                          DpTextView priceText,
                          DpTextView nameText,
                          ConstraintLayout cardLayout,
                          AppCompatImageView iconImage,
                          DpTextView descriptionText,
                          DpTextView countText,
                          DpTextView statusText,
                          AvailableEntitlementView entitlementView,
                          LinearLayout benefitsLayout,
                          View benefitsDivider,
                          DpTextView moreText,
                          ConstraintLayout firstCardLayout,
                          ConstraintLayout secondCardLayout,
                          DpTextView footerText,
                          AppCompatImageView footerIcon,
                          ConstraintLayout footerLayout,
                          MembershipGuideView membershipGuideView,
                          AppMessageView appMessageView,
                          AppCompatImageView leftIcon,
                          AppCompatImageView rightIcon,
                          NestedScrollView scrollView,
                          SearchAirportView searchAirportView,
                          DpTextView rewardText,
                          DpTextView secondaryText,
                          ConstraintLayout rewardLayout,
                          View rewardDivider,
                          LinearLayout extraLayout,
                          DpTextView extraText,
                          RecyclerView extraRecyclerView,
                          ConstraintLayout bottomLayout,
                          DpTextView bottomText,
                          DpTextView bottomActionText) {
        // Java requires this call first, and the local field count is forwarded unchanged, so the
        // superclass knows how many observable fields a subclass may track.
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument goes into the final field of the same name. Leaving any field unassigned
        // would fail to compile, because a final field must be set once in the constructor.
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.banner = banner;
        this.headerLayout = headerLayout;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
        this.group = group;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.contentDivider = contentDivider;
        this.priceText = priceText;
        this.nameText = nameText;
        this.cardLayout = cardLayout;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
        this.countText = countText;
        this.statusText = statusText;
        this.entitlementView = entitlementView;
        this.benefitsLayout = benefitsLayout;
        this.benefitsDivider = benefitsDivider;
        this.moreText = moreText;
        this.firstCardLayout = firstCardLayout;
        this.secondCardLayout = secondCardLayout;
        this.footerText = footerText;
        this.footerIcon = footerIcon;
        this.footerLayout = footerLayout;
        this.membershipGuideView = membershipGuideView;
        this.appMessageView = appMessageView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.scrollView = scrollView;
        this.searchAirportView = searchAirportView;
        this.rewardText = rewardText;
        this.secondaryText = secondaryText;
        this.rewardLayout = rewardLayout;
        this.rewardDivider = rewardDivider;
        this.extraLayout = extraLayout;
        this.extraText = extraText;
        this.extraRecyclerView = extraRecyclerView;
        this.bottomLayout = bottomLayout;
        this.bottomText = bottomText;
        this.bottomActionText = bottomActionText;
    }

}
