/*
 * Abstract holder for a profile layout's seven views and two bindable values, an EmptyResultVo and
 * a click handler, which generated subclasses fill in and bind. The constructor only stores the
 * views it is given; all binding logic lives in a subclass's executeBindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;
import app.vo.EmptyResultVo;

public abstract class ProfileBindingBase extends ViewDataBinding {

    @Bindable
    protected EmptyResultVo emptyResult;
    @Bindable
    protected android.view.View.OnClickListener clickHandler;
    @NonNull
    public final DpTextView nameText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final NewCircleImageView avatarImage;
    @NonNull
    public final DpTextView subtitleText;
    @NonNull
    public final DpTextView detailText;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A subclass must pass the views in exactly this order after casting them from its mapped
     * bindings array, because arguments are matched only by position.
     */
    protected ProfileBindingBase(Object bindingComponent, View root, int localFieldCount
            , DpTextView nameText
            , ConstraintLayout contentLayout
            , NewCircleImageView avatarImage
            , DpTextView subtitleText
            , DpTextView detailText
            , AppCompatImageView iconImage
            , ConstraintLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
    }
}
