/*
 * Holds the views of one benefit item (an icon, a content ConstraintLayout, a NewCircleImageView
 * logo, a Space and a label) with two bindable variables: an OtherBenefitEntity and a
 * HomeViewModel.OtherBenefitClickListener. The constructor initializes ViewDataBinding and then
 * assigns each view to its final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;

import com.lantavo.en.latam.ktx.entity.OtherBenefitEntity;
import com.lantavo.en.latam.ktx.ui.home.HomeViewModel;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public abstract class BenefitItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final NewCircleImageView logoImage;

    @NonNull
    public final Space spacer;

    @NonNull
    public final DpTextView labelText;

    @Bindable
    protected OtherBenefitEntity benefit;

    /**
     * Kept apart from the entity, so the item's data and its click handler can be set on their
     * own; this class reads neither of them.
     */
    @Bindable
    protected HomeViewModel.OtherBenefitClickListener benefitItem;

    protected BenefitItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppCompatImageView iconImage,
                                 ConstraintLayout contentLayout,
                                 NewCircleImageView logoImage,
                                 Space spacer,
                                 DpTextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.spacer = spacer;
        this.labelText = labelText;
    }

}
