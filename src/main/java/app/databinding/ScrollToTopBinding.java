/*
 * Declares the text view of the scroll-to-top row and its two bindable variables; the implementing
 * subclass maps the layout, stores the variables, and routes taps on the text to the listener.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.explore.ExploreViewModelV2;
import com.lantavo.intlapp.dpviews.DpTextView;

import vo.ScrollToTopVo;

/**
 * Base binding for the "scroll to top" row that ends the explore list.
 */
public abstract class ScrollToTopBinding extends ViewDataBinding {

    @NonNull
    public final DpTextView scrollToTop;

    @Bindable
    protected ScrollToTopVo mItem;

    /**
     * Read when the text is tapped, not when bindings run.
     */
    @Bindable
    protected ExploreViewModelV2.ClickListener mListener;

    protected ScrollToTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DpTextView scrollToTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollToTop = scrollToTop;
    }
}
