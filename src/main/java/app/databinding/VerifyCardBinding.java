/*
 * Holds direct references to the card verification layout's views, plus a bindable
 * VerifyCardViewModel for a subclass to set and bind. The class is abstract and has no binding
 * logic. A subclass maps and casts the views and hands them to the constructor, which only stores
 * them in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.creditcard.VerifyCardViewModel;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpEditText;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class VerifyCardBinding extends ViewDataBinding {
    @NonNull
    public final DpButton submitButton;

    @NonNull
    public final DpTextView hintText7;

    @NonNull
    public final View divider2;

    @NonNull
    public final DpTextView hintText8;

    @NonNull
    public final LinearLayout formContainer;

    @NonNull
    public final AppCompatImageButton backButton;

    @NonNull
    public final AppMessageView messageView;

    /**
     * The three inputs for card number, expiry and CVV share the DpEditText type, so only their
     * position in the constructor call tells them apart.
     */
    @NonNull
    public final DpEditText cardNumberInput;

    @NonNull
    public final DpTextView cardNumberLabel;

    @NonNull
    public final ConstraintLayout cardNumberLayout;

    @NonNull
    public final DpTextView expiryLabel;

    @NonNull
    public final DpTextView hintText5;

    @NonNull
    public final ConstraintLayout cvvLayout;

    @NonNull
    public final DpEditText expiryInput;

    @NonNull
    public final ConstraintLayout nameLayout;

    @NonNull
    public final AppCompatImageView cardIcon;

    @NonNull
    public final AppCompatImageView helpIcon;

    @NonNull
    public final ConstraintLayout expiryLayout;

    @NonNull
    public final DpEditText cvvInput;

    @NonNull
    public final DpTextView hintText2;

    @NonNull
    public final DpTextView hintText9;

    @NonNull
    public final DpTextView hintText6;

    @NonNull
    public final View divider1;

    @NonNull
    public final DpButton nextButton;

    @NonNull
    public final DpTextView hintText1;

    @NonNull
    public final DpTextView hintText3;

    @NonNull
    public final DpTextView hintText4;

    @NonNull
    public final FrameLayout progressContainer;

    @Bindable
    protected VerifyCardViewModel mVerifyCardViewModel;

    /**
     * The parameter order differs from the field order, and nine hint texts plus two labels share
     * DpTextView. Arguments out of position compile yet tie the wrong views to fields, so match
     * them by position.
     */
    protected VerifyCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DpButton submitButton, AppMessageView messageView,
            AppCompatImageButton backButton, DpEditText cardNumberInput, DpTextView cardNumberLabel,
            ConstraintLayout cardNumberLayout, DpTextView expiryLabel, ConstraintLayout expiryLayout,
            ConstraintLayout cvvLayout, DpEditText expiryInput, DpEditText cvvInput,
            ConstraintLayout nameLayout, AppCompatImageView cardIcon, AppCompatImageView helpIcon,
            View divider1, View divider2, LinearLayout formContainer, FrameLayout progressContainer,
            DpButton nextButton, DpTextView hintText1, DpTextView hintText2, DpTextView hintText3,
            DpTextView hintText4, DpTextView hintText5, DpTextView hintText6, DpTextView hintText7,
            DpTextView hintText8, DpTextView hintText9) {
        // This call must come first. _localFieldCount tells ViewDataBinding how many observable
        // fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.messageView = messageView;
        this.backButton = backButton;
        this.cardNumberInput = cardNumberInput;
        this.cardNumberLabel = cardNumberLabel;
        this.cardNumberLayout = cardNumberLayout;
        this.expiryLabel = expiryLabel;
        this.expiryLayout = expiryLayout;
        this.cvvLayout = cvvLayout;
        this.expiryInput = expiryInput;
        this.cvvInput = cvvInput;
        this.nameLayout = nameLayout;
        this.cardIcon = cardIcon;
        this.helpIcon = helpIcon;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.formContainer = formContainer;
        this.progressContainer = progressContainer;
        this.nextButton = nextButton;
        this.hintText1 = hintText1;
        this.hintText2 = hintText2;
        this.hintText3 = hintText3;
        this.hintText4 = hintText4;
        this.hintText5 = hintText5;
        this.hintText6 = hintText6;
        this.hintText7 = hintText7;
        this.hintText8 = hintText8;
        this.hintText9 = hintText9;
    }
}
