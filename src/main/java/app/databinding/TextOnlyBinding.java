/*
 * Holds one typed text view reference for a layout with no bindable variables. The subclass
 * supplies the view from the inflated layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class TextOnlyBinding extends ViewDataBinding {

    @NonNull
    public final DpTextView textView;

    protected TextOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        DpTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

}
