/*
 * Abstract binding holder for a membership card layout: a background view, two circular images, a
 * card container, an icon and four text views. The layout is bound to a membership value and an
 * action listener. The constructor forwards the root view and local field count to ViewDataBinding
 * and keeps the nine views. A subclass implements how the two bindable variables reach those
 * views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.membership.MembershipActionListener;
import com.lantavo.en.latam.ktx.vo.MembershipVO;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public abstract class MembershipBinding extends ViewDataBinding {

    @NonNull
    public final View backgroundView;

    @NonNull
    public final NewCircleImageView firstImage;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final DpTextView firstText;

    @NonNull
    public final DpTextView secondText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final DpTextView thirdText;

    @NonNull
    public final DpTextView fourthText;

    @NonNull
    public final NewCircleImageView secondImage;

    /**
     * Card content source, bindable so a subclass can rebind the texts and images when it changes.
     */
    @Bindable
    protected MembershipVO membership;

    /**
     * Receives the card's user actions. It is bindable, so a subclass can attach it to views.
     */
    @Bindable
    protected MembershipActionListener actionListener;

    /**
     * Only stores the views. Since several share a type, swapping arguments would compile yet bind
     * the wrong views.
     */
    protected MembershipBinding(Object bindingComponent, View view, int localFieldCount, View backgroundView, NewCircleImageView firstImage, ConstraintLayout cardLayout, DpTextView firstText, DpTextView secondText, AppCompatImageView iconImage, DpTextView thirdText, DpTextView fourthText, NewCircleImageView secondImage) {
        super(bindingComponent, view, localFieldCount);
        this.backgroundView = backgroundView;
        this.firstImage = firstImage;
        this.cardLayout = cardLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.iconImage = iconImage;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.secondImage = secondImage;
    }
}
