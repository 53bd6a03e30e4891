/*
 * Holds the views of one account layout and two bindable variables, an AccountUserVo profile and
 * an AccountFunctionListener, for a concrete subclass to work with. The protected constructor
 * receives every view already located. It hands the binding component, root view and local field
 * count to ViewDataBinding, then stores each view in a public final field, so the references
 * cannot change for the life of the binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;

import app.vo.AccountUserVo;
import com.lantavo.en.latam.ktx.ui.account.AccountFunctionListener;
import com.lantavo.en.latam.widget.CircleImageView;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class AccountBinding2 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView nameText;

    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView levelText;

    @NonNull
    public final DpTextView pointsText;

    @NonNull
    public final DpTextView expiryText;

    @NonNull
    public final AppCompatImageView badgeImage;

    @NonNull
    public final AppCompatImageView arrowImage;

    @NonNull
    public final AppCompatImageView infoImage;

    @NonNull
    public final View dividerView;

    /**
     * Bindable and protected, so only this class, its subclasses and its package can assign it;
     * nothing in this class reads it, so any use of it belongs to a subclass.
     */
    @Bindable
    protected AccountUserVo profile;

    @Bindable
    protected AccountFunctionListener accountState;

    protected AccountBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                              CircleImageView avatarImage,
                              DpTextView nameText,
                              DpTextView levelText,
                              DpTextView pointsText,
                              DpTextView expiryText,
                              AppCompatImageView badgeImage,
                              AppCompatImageView arrowImage,
                              AppCompatImageView infoImage,
                              View dividerView) {
        // Java requires the superclass call first, and each final view field is then assigned
        // exactly once; the @NonNull annotations tell callers that none of the nine views may be
        // null.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.levelText = levelText;
        this.pointsText = pointsText;
        this.expiryText = expiryText;
        this.badgeImage = badgeImage;
        this.arrowImage = arrowImage;
        this.infoImage = infoImage;
        this.dividerView = dividerView;
    }

}
