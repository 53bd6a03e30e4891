/*
 * Declares the views of a panel: an icon, title and message texts, positive and negative buttons,
 * and a divider inside a constraint layout. It has no bindable variables, so a subclass only
 * passes the view references in.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class PanelBinding extends ViewDataBinding {
    @NonNull
    public final DpButton positiveButton;
    @NonNull
    public final DpTextView messageText;
    @NonNull
    public final ConstraintLayout panelLayout;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final DpButton negativeButton;
    @NonNull
    public final DpTextView titleText;
    @NonNull
    public final View divider;

    /**
     * Two DpButtons and two DpTextViews arrive in positions that differ from field order. Swapping
     * positive and negative would compile and store the wrong button in each field.
     */
    protected PanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           DpButton positiveButton, DpTextView messageText, DpTextView titleText,
                           ConstraintLayout panelLayout, AppCompatImageView iconView, DpButton negativeButton, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.messageText = messageText;
        this.panelLayout = panelLayout;
        this.iconView = iconView;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
        this.divider = divider;
    }
}
