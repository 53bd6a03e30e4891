package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lantavo.intlapp.dpviews.DpTextView;

/**
 * Binding of the step-progress footer: its row and its text (StepProgressView reads them as a
 * ContainerTextBinding).
 */
public abstract class FooterBindingBase extends ContainerTextBinding {

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final DpTextView footerText;

    protected FooterBindingBase(Object bindingComponent, View root, int localFieldCount,
                                LinearLayout footerLayout, DpTextView footerText) {
        super(bindingComponent, root, localFieldCount, footerLayout, footerText);
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }
}
