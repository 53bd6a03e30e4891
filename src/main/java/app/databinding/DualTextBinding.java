/*
 * Holds two DpTextView references, primary and secondary, for a layout with no bindable variables.
 * The constructor initializes ViewDataBinding and stores both views in final fields, which callers
 * update directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class DualTextBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final DpTextView primaryText;

    @NonNull
    public final DpTextView secondaryText;

    protected DualTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              DpTextView primaryText,
                              DpTextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

}
