/*
 * Holds references to the views of a profile header (an icon, an avatar image, three text labels
 * and a root constraint layout) for subclasses that locate them and pass them in; it keeps no
 * other state.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public abstract class ProfileHeaderBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final DpTextView nameText;

    @NonNull
    public final NewCircleImageView avatar;

    @NonNull
    public final DpTextView pointsText;

    @NonNull
    public final DpTextView levelText;

    @NonNull
    public final ConstraintLayout root;

    /**
     * Each argument is stored unchanged in the field of the same name, so callers must keep this
     * parameter order.
     */
    protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView icon, DpTextView nameText, NewCircleImageView avatar, DpTextView pointsText
            , DpTextView levelText, ConstraintLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.nameText = nameText;
        this.avatar = avatar;
        this.pointsText = pointsText;
        this.levelText = levelText;
        this.root = root;
    }

}
