/*
 * Abstract holder for a screen's views and its bindable view model. The constructor stores seven
 * views that a generated subclass pulls out of the inflated layout and casts in order. The view
 * model field is protected so a subclass can assign it, and all drawing is left to the subclass's
 * executeBindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.fasttrack.FastTrackBaseViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class FastTrackBindingBase extends ViewDataBinding {

    @Bindable
    protected FastTrackBaseViewModel viewModel;
    @NonNull
    public final AppCompatImageView backImage;
    @NonNull
    public final DpButton actionButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final DpTextView titleText;
    @NonNull
    public final DpTextView messageText;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * The parameter order must match the casts a subclass makes from its mapped bindings array,
     * since arguments are matched only by position. localFieldCount sizes the base class's table
     * of observed fields.
     */
    protected FastTrackBindingBase(Object bindingComponent, View root, int localFieldCount
            , AppCompatImageView backImage
            , DpButton actionButton
            , ConstraintLayout contentLayout
            , DpTextView titleText
            , DpTextView messageText
            , NestedScrollView scrollView
            , ConstraintLayout footerLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backImage = backImage;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.scrollView = scrollView;
        this.footerLayout = footerLayout;
    }
}
