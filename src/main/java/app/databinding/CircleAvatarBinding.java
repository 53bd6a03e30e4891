/*
 * Abstract binding holder for a layout with a circular avatar image and two text views, and no
 * bindable variables. The constructor passes the root view and local field count to
 * ViewDataBinding and keeps the three views in final fields for callers to read.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public abstract class CircleAvatarBinding extends ViewDataBinding {

    @NonNull
    public final NewCircleImageView avatarImage;

    @NonNull
    public final DpTextView firstText;

    @NonNull
    public final DpTextView secondText;

    protected CircleAvatarBinding(Object bindingComponent, View view, int localFieldCount, NewCircleImageView avatarImage, DpTextView firstText, DpTextView secondText) {
        super(bindingComponent, view, localFieldCount);
        this.avatarImage = avatarImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
