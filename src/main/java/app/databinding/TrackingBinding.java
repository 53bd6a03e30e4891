/*
 * Abstract binding holder for a tracking-permission screen with a background view, two buttons, an
 * icon and three text views, bound to one tracking view model. The constructor passes the root
 * view and local field count to ViewDataBinding and keeps each view in a final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.tracking.AllowTrackingViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class TrackingBinding extends ViewDataBinding {

    @NonNull
    public final View backgroundView;

    @NonNull
    public final DpButton firstButton;

    @NonNull
    public final DpButton secondButton;

    @NonNull
    public final DpTextView firstText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final DpTextView secondText;

    @NonNull
    public final DpTextView thirdText;

    /**
     * The single bindable variable; a subclass applies it to the buttons and texts.
     */
    @Bindable
    protected AllowTrackingViewModel viewModel;

    /**
     * Several parameters share a type, so the compiler cannot catch arguments passed in the wrong
     * order.
     */
    protected TrackingBinding(Object bindingComponent, View view, int localFieldCount, View backgroundView, DpButton firstButton, DpButton secondButton, DpTextView firstText, AppCompatImageView iconImage, DpTextView secondText, DpTextView thirdText) {
        super(bindingComponent, view, localFieldCount);
        this.backgroundView = backgroundView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstText = firstText;
        this.iconImage = iconImage;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
