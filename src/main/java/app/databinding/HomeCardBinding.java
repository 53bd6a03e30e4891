/*
 * Holds a container layout and an image view as public final fields, plus a bindable LogoVo field
 * for a subclass to fill. The constructor sets up ViewDataBinding and then stores the two views
 * passed in.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.vo.LogoVo;

public abstract class HomeCardBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView;
    // variables
    @Bindable
    protected LogoVo dataModel;

    protected HomeCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout container
        , androidx.appcompat.widget.AppCompatImageView imageView
  ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.imageView = imageView;
    }

}
