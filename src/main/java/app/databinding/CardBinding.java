/*
 * Holds the views of a card layout: a root ConstraintLayout, header, primary and secondary
 * DpTextView texts, an image and a DpButton. There are no bindable variables, so any data must be
 * written to the views directly through these public fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class CardBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final DpTextView headerText;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final DpButton actionButton;

    @NonNull
    public final DpTextView primaryText;

    @NonNull
    public final DpTextView secondaryText;

    /**
     * The argument order must match the view order the caller supplies, because three parameters
     * share the DpTextView type and a swapped pair would still compile.
     */
    protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          ConstraintLayout rootLayout,
                          DpTextView headerText,
                          AppCompatImageView imageView,
                          DpButton actionButton,
                          DpTextView primaryText,
                          DpTextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.headerText = headerText;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

}
