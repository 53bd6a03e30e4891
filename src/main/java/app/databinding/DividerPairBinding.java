/*
 * Keeps references to a left and a right divider view, passed in by position and fixed for the
 * binding's lifetime; it declares no bindable variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DividerPairBinding extends ViewDataBinding {
    @NonNull
    public final View leftDivider;
    @NonNull
    public final View rightDivider;

    protected DividerPairBinding(Object obj, View view, int i, View view2, View view3) {
        super(obj, view, i);
        this.leftDivider = view2;
        this.rightDivider = view3;
    }
}
