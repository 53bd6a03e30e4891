/*
 * Declares references to a title text, a description text and a services linear layout, plus
 * bindable slots for airport service info and a service callback, which a concrete subclass binds
 * to these views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class ExploreTitleBinding2 extends ViewDataBinding {
    @Bindable
    protected app.vo.AirportServiceInfoVo serviceInfo;
    @NonNull
    public final DpTextView descriptionText;
    @NonNull
    public final LinearLayout servicesLayout;
    @NonNull
    public final DpTextView titleText;
    @Bindable
    protected com.lantavo.en.latam.ktx.ui.explore.AirportServiceCallback serviceCallback;

    /**
     * Parameters come as description, title, then layout. The two DpTextView arguments can be
     * swapped without a compile error.
     */
    protected ExploreTitleBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                   DpTextView descriptionText, DpTextView titleText, LinearLayout servicesLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.servicesLayout = servicesLayout;
        this.titleText = titleText;
    }
}
