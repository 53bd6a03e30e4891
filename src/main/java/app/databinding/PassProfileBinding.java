/*
 * Holds typed references to the views of a profile layout: an avatar, name, subtitle and value
 * texts, a title, an action button and two constraint containers. It also declares one bindable
 * ProfileData variable, which a concrete subclass sets.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

import model.ProfileData;

public abstract class PassProfileBinding extends ViewDataBinding {

    @NonNull
    public final DpButton actionButton;
    @NonNull
    public final DpTextView titleText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final NewCircleImageView avatarImage;
    @NonNull
    public final DpTextView nameText;
    @NonNull
    public final DpTextView subtitleText;
    @NonNull
    public final DpTextView valueText;
    @NonNull
    public final ConstraintLayout profileLayout;

    @Bindable
    protected ProfileData profileData;

    /**
     * Each view argument is stored in the public final field of the same name. The subclass
     * supplies the views from the inflated layout.
     */
    protected PassProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        DpButton actionButton, DpTextView titleText, ConstraintLayout contentLayout,
        NewCircleImageView avatarImage, DpTextView nameText, DpTextView subtitleText,
        DpTextView valueText, ConstraintLayout profileLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.profileLayout = profileLayout;
    }

}
