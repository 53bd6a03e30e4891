/*
 * Abstract base for bindings whose layout exposes one FrameLayout: subclasses pass that view in,
 * and the base keeps it as a public field alongside the ViewDataBinding state.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;

    protected FrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout frameLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }
}
