/*
 * Declares no views, only a bindable DiningTagVO field for a subclass to set; the constructor just
 * forwards its arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.vo.DiningTagVO;

public abstract class StatusBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected DiningTagVO mStateModel;

    protected StatusBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
