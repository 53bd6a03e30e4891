/*
 * Typed view holder for a list-item layout with texts, icons, dividers and an action area, plus
 * one bindable model slot. The constructor forwards the binding component, root and
 * observable-slot count to ViewDataBinding and stores each view; a subclass supplies the views and
 * fills in the bindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;
import viewmodel.DiningDiscountViewModel;

public abstract class ContentItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final DpTextView detailText;

    @NonNull
    public final DpTextView extraText;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final DpTextView hintText;

    @NonNull
    public final ConstraintLayout actionLayout;

    @NonNull
    public final DpTextView subtitleText;

    @NonNull
    public final AppCompatImageView arrowIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final DpTextView labelText;

    @Bindable
    protected DiningDiscountViewModel item;

    @NonNull
    public final DpTextView titleText;

    @NonNull
    public final DpTextView actionText;

    @NonNull
    public final View bottomDivider;

    /**
     * Views are taken in this parameter order, which differs from the field order; a subclass
     * passing them positionally must follow this list.
     */
    protected ContentItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DpTextView titleText, AppCompatImageView iconView, ConstraintLayout containerLayout,
            DpTextView subtitleText,
            DpTextView detailText, ConstraintLayout actionLayout, AppCompatImageView arrowIcon,
            DpTextView actionText,
            View divider, DpTextView labelText, DpTextView hintText, DpTextView extraText,
            View bottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconView = iconView;
        this.containerLayout = containerLayout;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.actionLayout = actionLayout;
        this.arrowIcon = arrowIcon;
        this.actionText = actionText;
        this.divider = divider;
        this.labelText = labelText;
        this.hintText = hintText;
        this.extraText = extraText;
        this.bottomDivider = bottomDivider;
    }

}
