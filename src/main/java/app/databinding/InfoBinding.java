/*
 * Declares no views, only a bindable ImageTag field for a subclass to set; the constructor just
 * forwards its arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.vo.ImageTag;

public abstract class InfoBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected ImageTag mStateModel;

    protected InfoBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
