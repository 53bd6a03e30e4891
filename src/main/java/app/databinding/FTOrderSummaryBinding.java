/*
 * Holds direct references to the views of the order summary layout, plus a bindable summary view
 * model that a subclass sets and binds. The class is abstract and declares no binding logic. A
 * subclass finds the views, casts them and passes them to the constructor, which only stores them
 * in final fields.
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

import com.lantavo.en.latam.ktx.ui.fasttrack.FTOrderSummaryViewModel;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.en.latam.widget.NumbersView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class FTOrderSummaryBinding extends ViewDataBinding {
    @NonNull
    public final AppMessageView messageView;

    @NonNull
    public final View divider1;

    @NonNull
    public final DpTextView titleText;

    @NonNull
    public final DpTextView feeValue;

    @NonNull
    public final ConstraintLayout summaryCard;

    @NonNull
    public final DpTextView feeTitle;

    @NonNull
    public final DpTextView totalText;

    @NonNull
    public final DpTextView discountText;

    @NonNull
    public final View divider6;

    @NonNull
    public final DpTextView summaryTitle;

    @NonNull
    public final AppCompatImageView promoIcon;

    @NonNull
    public final AppCompatImageView arrowIcon;

    /**
     * This is a ConstraintLayout Group: changing its visibility changes all the views it
     * references together.
     */
    @NonNull
    public final Group discountGroup;

    @NonNull
    public final ConstraintLayout couponCard;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View divider7;

    @NonNull
    public final DpButton continueButton;

    @NonNull
    public final NestedScrollView contentScroll;

    @NonNull
    public final DpTextView priceText;

    @NonNull
    public final AppCompatImageView couponIcon;

    @NonNull
    public final ConstraintLayout promoCard;

    @NonNull
    public final ConstraintLayout feeCard;

    @NonNull
    public final ConstraintLayout priceCard;

    @NonNull
    public final DpTextView footerText;

    @NonNull
    public final LinearLayout detailsContainer;

    @NonNull
    public final ConstraintLayout passengerCard;

    @NonNull
    public final DpTextView promoDescription;

    @NonNull
    public final DpTextView summaryValue;

    @NonNull
    public final DpTextView taxValue;

    @NonNull
    public final AppCompatImageView infoIcon;

    @NonNull
    public final View divider5;

    @NonNull
    public final DpTextView footerNote;

    @NonNull
    public final DpTextView promoHint;

    @NonNull
    public final DpTextView totalValue;

    @NonNull
    public final DpTextView discountValue;

    @NonNull
    public final DpTextView passengerCount;

    @NonNull
    public final View divider2;

    @NonNull
    public final NumbersView numbersView;

    @NonNull
    public final DpTextView promoValue;

    @NonNull
    public final View divider4;

    @NonNull
    public final DpTextView promoTitle;

    @NonNull
    public final AppMessageView secondMessageView;

    @NonNull
    public final View divider3;

    @NonNull
    public final DpTextView passengerTitle;

    @NonNull
    public final DpTextView taxTitle;

    @Bindable
    protected FTOrderSummaryViewModel mSummaryViewModel;

    /**
     * The parameters come in a different order from the field declarations, and many share a type
     * (DpTextView, View, ConstraintLayout, AppCompatImageView). An argument passed out of position
     * still compiles but ties the wrong view to a field, so check arguments by position.
     */
    protected FTOrderSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppMessageView messageView, DpTextView titleText, DpButton continueButton,
            ConstraintLayout summaryCard, DpTextView summaryTitle, DpTextView summaryValue,
            ConstraintLayout passengerCard, DpTextView passengerTitle, DpTextView passengerCount,
            ConstraintLayout priceCard, DpTextView priceText, AppMessageView secondMessageView,
            DpTextView totalText, DpTextView totalValue, Group discountGroup,
            AppCompatImageView arrowIcon, AppCompatImageView infoIcon, View divider1, View divider2,
            View divider3, View divider4, View divider5, View divider6, View divider7,
            DpTextView feeTitle, DpTextView taxTitle, DpTextView discountText, ConstraintLayout feeCard,
            DpTextView feeValue, DpTextView taxValue, DpTextView discountValue,
            LinearLayout detailsContainer, ConstraintLayout promoCard, DpTextView promoTitle,
            DpTextView promoValue, DpTextView promoHint, AppCompatImageView promoIcon,
            DpTextView promoDescription, ConstraintLayout couponCard, AppCompatImageView couponIcon,
            NestedScrollView contentScroll, ConstraintLayout contentLayout, DpTextView footerText,
            DpTextView footerNote, NumbersView numbersView) {
        // This call must come first. _localFieldCount tells ViewDataBinding how many observable
        // fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        // Each reference is assigned once here and cannot be changed, so the binding stays tied to
        // the layout instance it was built from.
        this.messageView = messageView;
        this.titleText = titleText;
        this.continueButton = continueButton;
        this.summaryCard = summaryCard;
        this.summaryTitle = summaryTitle;
        this.summaryValue = summaryValue;
        this.passengerCard = passengerCard;
        this.passengerTitle = passengerTitle;
        this.passengerCount = passengerCount;
        this.priceCard = priceCard;
        this.priceText = priceText;
        this.secondMessageView = secondMessageView;
        this.totalText = totalText;
        this.totalValue = totalValue;
        this.discountGroup = discountGroup;
        this.arrowIcon = arrowIcon;
        this.infoIcon = infoIcon;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.divider7 = divider7;
        this.feeTitle = feeTitle;
        this.taxTitle = taxTitle;
        this.discountText = discountText;
        this.feeCard = feeCard;
        this.feeValue = feeValue;
        this.taxValue = taxValue;
        this.discountValue = discountValue;
        this.detailsContainer = detailsContainer;
        this.promoCard = promoCard;
        this.promoTitle = promoTitle;
        this.promoValue = promoValue;
        this.promoHint = promoHint;
        this.promoIcon = promoIcon;
        this.promoDescription = promoDescription;
        this.couponCard = couponCard;
        this.couponIcon = couponIcon;
        this.contentScroll = contentScroll;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.footerNote = footerNote;
        this.numbersView = numbersView;
    }
}
