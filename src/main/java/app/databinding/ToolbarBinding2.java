/*
 * Holds the views of a toolbar-style layout: a close button, header and footer layouts, two text
 * views and the binding of a nested SplashBinding layout. It also has a bindable DpViewModel for a
 * generated subclass to bind. The constructor forwards the root view and observable-field count to
 * ViewDataBinding and keeps each reference in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.modules.ktx.ui.DpViewModel;

public abstract class ToolbarBinding2 extends ViewDataBinding {

    /**
     * Read by the subclass's binding expressions.
     */
    @Bindable
    protected DpViewModel viewModel;

    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final ConstraintLayout footerLayout;
    /**
     * A binding object rather than a view, so the nested layout's views are reached through it.
     */
    @NonNull
    public final SplashBinding contentBinding;
    @NonNull
    public final DpTextView titleView;
    @NonNull
    public final DpTextView subtitleView;

    /**
     * Each argument is stored in the field of the same name, so callers must pass them in this
     * order.
     */
    protected ToolbarBinding2(Object obj, View view, int i,
                              ImageButton closeButton,
                              ConstraintLayout headerLayout,
                              ConstraintLayout footerLayout,
                              SplashBinding contentBinding,
                              DpTextView titleView,
                              DpTextView subtitleView) {
        super(obj, view, i);
        this.closeButton = closeButton;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.contentBinding = contentBinding;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
