/*
 * Declares the views of a message item: root and inner constraint layouts, icon and arrow images,
 * title and content texts, and four divider views. It has no bindable variables; a concrete
 * subclass looks the views up and passes them in.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class MsgBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout innerLayout;
    @NonNull
    public final AppCompatImageView arrowView;
    @NonNull
    public final DpTextView contentText;
    @NonNull
    public final DpTextView titleText;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final View dividerThree;
    @NonNull
    public final View dividerFour;

    /**
     * Parameter order differs from field order: the icon comes after the content text and before
     * the title. The four dividers and the two layouts share types, so their order must match the
     * caller's slot mapping, or the wrong views are stored without any error.
     */
    protected MsgBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ConstraintLayout rootLayout, ConstraintLayout innerLayout, AppCompatImageView arrowView,
                             DpTextView contentText, AppCompatImageView iconView, DpTextView titleText, View dividerOne,
                             View dividerTwo, View dividerThree, View dividerFour) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.innerLayout = innerLayout;
        this.arrowView = arrowView;
        this.contentText = contentText;
        this.titleText = titleText;
        this.iconView = iconView;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
    }
}
