package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;

/**
 * Binding of the step-progress footer: its row and its text.
 */
public abstract class FooterBindingBase extends ViewDataBinding {

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final DpTextView footerText;

    protected FooterBindingBase(Object bindingComponent, View root, int localFieldCount,
                                LinearLayout footerLayout, DpTextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }
}
