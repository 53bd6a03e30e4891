/*
 * Binding base exposing one LinearLayout container, stored once in a final field; no variables are
 * bound, so the layout is driven only through that view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseLinearBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout linearContainer;

    protected BaseLinearBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout linearContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearContainer = linearContainer;
    }

}
