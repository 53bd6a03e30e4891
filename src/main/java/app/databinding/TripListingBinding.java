/*
 * Holds the recycler view of a trip listing layout and a bindable TripListingViewModel variable
 * named tripListing, which a concrete subclass sets.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.ktx.ui.trips.TripListingViewModel;

public abstract class TripListingBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView tripList;

    @Bindable
    protected TripListingViewModel tripListing;

    protected TripListingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView tripList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tripList = tripList;
    }

}
