/*
 * Holds a root ConstraintLayout and a logo ImageView, plus a bindable AppViewModel for subclasses.
 * The constructor stores the two views and leaves the view model unset.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.modules.ktx.ui.AppViewModel;

public abstract class SplashBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView logoView;

    @Bindable
    protected AppViewModel appViewModel;

    protected SplashBinding(Object bindingComponent, View root, int localFieldCount,
                            ConstraintLayout rootLayout, ImageView logoView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.logoView = logoView;
    }

}
