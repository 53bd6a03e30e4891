/*
 * Holds a single DpTextView for a generated subclass and passes the root view and observable-field
 * count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class TitleTextBinding extends ViewDataBinding {

    @NonNull
    public final DpTextView textView;

    protected TitleTextBinding(Object obj, View view, int i, DpTextView dpTextView) {
        super(obj, view, i);
        this.textView = dpTextView;
    }
}
