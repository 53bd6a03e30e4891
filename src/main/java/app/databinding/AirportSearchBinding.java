/*
 * Holds the views of an airport search layout, including a nested search bar binding, plus a
 * bindable AirportSearchViewModel for subclasses. The constructor only stores the references it is
 * given, and the Space argument is kept as spacer.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.airport.AirportSearchViewModel;

public abstract class AirportSearchBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout searchLayout;

    @NonNull
    public final SearchBarBinding searchBar;

    @NonNull
    public final Space spacer;

    @NonNull
    public final View divider;

    @Bindable
    protected AirportSearchViewModel airportSearchViewModel;

    protected AirportSearchBinding(Object bindingComponent, View root, int localFieldCount,
                            ConstraintLayout contentLayout, ConstraintLayout searchLayout, SearchBarBinding searchBar, Space space, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.searchLayout = searchLayout;
        this.searchBar = searchBar;
        this.spacer = space;
        this.divider = divider;
    }

}
