/*
 * Abstract binding that exposes a ConstraintLayout and four DpTextViews of one layout as non-null
 * final fields, all assigned once by the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class TextBlockBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final DpTextView titleText;
    @NonNull
    public final DpTextView subtitleText;
    @NonNull
    public final DpTextView descriptionText;
    @NonNull
    public final DpTextView footerText;
    /**
     * Arguments are stored in declaration order, and the local field count goes straight to the
     * base class; the caller must supply every view.
     */
    protected TextBlockBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout container
        , DpTextView titleText
        , DpTextView subtitleText
        , DpTextView descriptionText
        , DpTextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
    }
}
