/*
 * Holds typed references to the views of a benefit item: an icon, title and description texts, two
 * spacers and the root layout. It also declares two bindable variables, the BenefitsEntity to show
 * and a HomeViewModel.BenefitClickListener for taps, which a concrete subclass sets.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.home.HomeViewModel;
import com.lantavo.en.latam.net.entity.BenefitsEntity;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public abstract class HomeBenefitBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final NewCircleImageView iconImage;
    @NonNull
    public final DpTextView titleText;
    @NonNull
    public final Space spaceStart;
    @NonNull
    public final Space spaceEnd;
    @NonNull
    public final DpTextView descriptionText;

    /**
     * Both variables are bindable, so layout expressions can read them and their setters can raise
     * change notifications by id.
     */
    @Bindable
    protected BenefitsEntity benefit;
    @Bindable
    protected HomeViewModel.BenefitClickListener clickListener;

    protected HomeBenefitBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, NewCircleImageView iconImage, DpTextView titleText,
        Space spaceStart, Space spaceEnd, DpTextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.spaceStart = spaceStart;
        this.spaceEnd = spaceEnd;
        this.descriptionText = descriptionText;
    }

}
