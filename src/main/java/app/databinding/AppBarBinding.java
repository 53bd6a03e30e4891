/*
 * Exposes the views of an app bar layout (back button, title text, logo image and two constraint
 * layouts), the binding of an included logo layout, and a bindable view model slot for a concrete
 * subclass to populate.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel;

public abstract class AppBarBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView logoView;
    @NonNull
    public final LogoImageBinding logo;
    @NonNull
    public final DpTextView titleText;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout toolbarLayout;
    @Bindable
    protected AppViewModel viewModel;

    /**
     * Parameters arrive in a different order from the field declarations. Callers must therefore
     * pass views by parameter position; swapping the two same-typed constraint layouts would
     * compile and still store the wrong views.
     */
    protected AppBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButton,
                            ConstraintLayout rootLayout, ConstraintLayout toolbarLayout, AppCompatImageView logoView,
                            LogoImageBinding logo, DpTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoView = logoView;
        this.logo = logo;
        this.titleText = titleText;
        this.backButton = backButton;
        this.rootLayout = rootLayout;
        this.toolbarLayout = toolbarLayout;
    }
}
