/*
 * Holds a Material CircularProgressIndicator and a message DpTextView for a layout with no
 * bindable variables. After ViewDataBinding is initialized, each view is stored once in a public
 * final field that callers update directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.lantavo.intlapp.dpviews.DpTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ProgressBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final DpTextView messageText;

    protected ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              CircularProgressIndicator progressIndicator,
                              DpTextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressIndicator = progressIndicator;
        this.messageText = messageText;
    }

}
