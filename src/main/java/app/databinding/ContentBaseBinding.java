/*
 * Holds typed references to the views of one inflated layout so code can reach them without
 * lookups; it has no bindable variables and no binding logic of its own. A concrete subclass
 * resolves the views and hands them to the single constructor, which forwards the binding
 * component, root and observable-slot count to ViewDataBinding and then stores each view in a
 * final field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class ContentBaseBinding extends ViewDataBinding {

    @NonNull
    public final DpTextView actionView;

    @NonNull
    public final LinearLayout bodyContainer;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final DpTextView captionView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final View lineView;

    @NonNull
    public final LinearLayout middleContainer;

    @NonNull
    public final DpTextView messageView;

    @NonNull
    public final View secondLineView;

    @NonNull
    public final View spacerView;

    @NonNull
    public final DpTextView subtitleView;

    @NonNull
    public final DpTextView titleView;

    @NonNull
    public final View topDivider;

    /**
     * Parameters arrive in a different order from the field declarations, so a subclass must
     * follow this parameter list, not the field list, or views land in the wrong fields.
     */
    protected ContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DpTextView actionView, ConstraintLayout contentLayout, ConstraintLayout footerLayout,
            ConstraintLayout headerLayout, DpTextView captionView, DpTextView titleView, View dividerView,
            LinearLayout bodyContainer, LinearLayout middleContainer, LinearLayout bottomContainer,
            DpTextView subtitleView, View lineView, View secondLineView, View spacerView,
            View topDivider, View bottomDivider, DpTextView messageView) {
        // _localFieldCount tells ViewDataBinding how many observable slots to reserve; this class
        // registers none itself.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionView = actionView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.captionView = captionView;
        this.titleView = titleView;
        this.dividerView = dividerView;
        this.bodyContainer = bodyContainer;
        this.middleContainer = middleContainer;
        this.bottomContainer = bottomContainer;
        this.subtitleView = subtitleView;
        this.lineView = lineView;
        this.secondLineView = secondLineView;
        this.spacerView = spacerView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.messageView = messageView;
    }

}
