/*
 * Holds typed references to the views of an airport result row (name text, city text, icon,
 * divider and root layout) plus two bindable slots, a result listener and an airport result value,
 * which a concrete subclass fills and binds to those views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class AirportBinding extends ViewDataBinding {
    @NonNull
    public final DpTextView airportName;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView airportIcon;
    @NonNull
    public final View divider;
    @NonNull
    public final DpTextView cityText;
    @Bindable
    protected com.lantavo.en.latam.ktx.ui.airport.AirportResultListener listener;
    @Bindable
    protected app.vo.AirportResultVo airportResult;

    /**
     * Each view argument is stored unchanged. The superclass receives the binding component, the
     * root view and the count of observable fields it must track.
     */
    protected AirportBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout,
                             AppCompatImageView airportIcon, View divider, DpTextView airportName, DpTextView cityText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.airportName = airportName;
        this.rootLayout = rootLayout;
        this.airportIcon = airportIcon;
        this.divider = divider;
        this.cityText = cityText;
    }
}
