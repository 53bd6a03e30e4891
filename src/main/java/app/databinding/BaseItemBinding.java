/*
 * Binding base for an item layout that exposes no views, only two bindable inputs a subclass sets:
 * a BlankVO model and a click listener.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.vo.BlankVO;

public abstract class BaseItemBinding extends ViewDataBinding {

    @Bindable
    protected BlankVO itemViewModel;

    @Bindable
    protected View.OnClickListener clickListener;

    protected BaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
