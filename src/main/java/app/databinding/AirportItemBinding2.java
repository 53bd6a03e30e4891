/*
 * Binds one nearby-airport row: an airport item fills two text views and hides one of them when
 * the city is empty, and a presenter receives clicks on the row. Each setter stores its value,
 * sets a dirty bit under the instance lock and requests a rebind. executeBindings then takes a
 * snapshot of the bits, clears them and rewrites only the views those bits cover. The click
 * listener is attached on a full rebind and reads the current item and presenter when the click
 * happens.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.airport.AirportResultListener;

import adapters.TextBindingAdapter;
import binding.BindingAdapters;
import callback.BindingClickListener;
import app.vo.NearbyAirportVO;

public class AirportItemBinding2 extends AirportItemBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id get fixed slots 4 to 7 in the array that mapBindings fills, and the
        // constructor reads those same slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space1, 4);
        sViewsWithIds.put(R.id.space2, 5);
        sViewsWithIds.put(R.id.iv_nearby, 6);
        sViewsWithIds.put(R.id.nearby_airport_title, 7);
    }

    @NonNull
    private final ConstraintLayout container;
    // bit 0: airport item changed, bit 1: presenter changed, bit 2: full rebind
    private long dirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener clickListener;

    public AirportItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AirportItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[7]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[5]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[3]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[2]
        );
        this.root.setTag(null);
        this.container = ((ConstraintLayout) bindings[0]);
        this.container.setTag(null);
        this.subtitleText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // This one listener serves the row for the binding's lifetime. The 1 comes back as
        // sourceId in onClick, which ignores it.
        clickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because bit 2 alone is enough: both checks in
            // executeBindings (0x5 and 0x4) include it.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the initial -1 that stays until the constructor's
            // invalidateAll overwrites it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 23 goes to the airport item and id 16 to the presenter. Any other id returns false,
        // so the caller can tell that the value was not taken.
        if (23 == variableId) {
            setAirportItem((NearbyAirportVO) variable);
        } else if (16 == variableId) {
            setPresenter((AirportResultListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable AirportResultListener Presenter) {
        this.mViewModel = Presenter;
        synchronized (this) {
            // Bit 1 is not tested in executeBindings, so a new presenter rewrites no view. onClick
            // picks it up on the next click.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setAirportItem(@Nullable NearbyAirportVO AirportItem) {
        this.mAirport = AirportItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock, so a setter that runs during this pass
        // keeps its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NearbyAirportVO airportItem = this.mAirport;
        String airportItemAirportName = null;
        String airportItemCity = null;
        boolean airportItemCityNotEmpty = false;

        // Mask 0x5 means the item changed or a full rebind is due. A null item leaves both strings
        // null. TextUtils.isEmpty treats null as empty, so the flag is false. Example: city
        // "Quito" gives true, and city "" gives false.
        if ((dirtyFlags & 0x5L) != 0) {

            if (airportItem != null) {
                // read airportItem.airportName
                airportItemAirportName = airportItem.getAirportName();
                // read airportItem.city
                airportItemCity = airportItem.getCity();
            }

            // read !airportItem.city.empty
            airportItemCityNotEmpty = !TextUtils.isEmpty(airportItemCity);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextBindingAdapter.setText(this.subtitleText, airportItemAirportName);
            TextBindingAdapter.setText(this.actionText, airportItemCity);
            BindingAdapters.setVisibleGone(this.actionText, airportItemCityNotEmpty);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only a full rebind attaches the listener. Item or presenter changes leave it in
            // place, since onClick reads both fields when it runs.
            this.root.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View instance) {
        NearbyAirportVO airportItem = this.mAirport;
        AirportResultListener viewModel = this.mViewModel;

        // If either value is null, the click is dropped. The presenter receives the entity taken
        // from the item, not the item itself.
        if (viewModel != null && airportItem != null) {
            viewModel.onAirportResult(airportItem.getAirportEntity());
        }
    }

}
