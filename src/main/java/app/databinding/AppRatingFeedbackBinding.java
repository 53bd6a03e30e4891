/*
 * Holds typed references to the views of a rating feedback layout (a container, a root constraint
 * layout, a text input, five text labels, an icon and two buttons) plus a bindable view model
 * slot. Being abstract, it is used through a subclass that passes the views to the constructor and
 * can fill viewModel; nothing here reads or changes the views after storing them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.rating.AppRatingFeedbackViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpEditText;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class AppRatingFeedbackBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final DpEditText feedbackInput;

    @NonNull
    public final DpTextView titleText;

    @NonNull
    public final DpTextView promptText;

    @NonNull
    public final DpTextView ratingText;

    @NonNull
    public final DpTextView subtitleText;

    @NonNull
    public final AppCompatImageView feedbackIcon;

    @NonNull
    public final DpButton submitButton;

    @NonNull
    public final DpButton cancelButton;

    @NonNull
    public final DpTextView footerText;

    @Bindable
    protected AppRatingFeedbackViewModel viewModel;

    /**
     * _localFieldCount is passed straight to ViewDataBinding and sizes its table of observed
     * fields; each view argument is stored unchanged in the matching final field, so callers must
     * keep this exact parameter order.
     */
    protected AppRatingFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container, ConstraintLayout root, DpEditText feedbackInput
            , DpTextView titleText, DpTextView promptText, DpTextView ratingText, DpTextView subtitleText
            , AppCompatImageView feedbackIcon, DpButton submitButton, DpButton cancelButton
            , DpTextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.root = root;
        this.feedbackInput = feedbackInput;
        this.titleText = titleText;
        this.promptText = promptText;
        this.ratingText = ratingText;
        this.subtitleText = subtitleText;
        this.feedbackIcon = feedbackIcon;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.footerText = footerText;
    }

}
