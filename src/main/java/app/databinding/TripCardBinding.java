/*
 * Fills a card's four text views and one image from a trip object and makes the whole root
 * clickable. Each setter stores its value in a parent-class field, ORs a dirty bit and requests a
 * rebind. executeBindings copies the trip's date, addresses, order title and logo URL into the
 * views when the trip bit or the all-views bit is set. The root's click listener is attached once,
 * on the first pass, and reads both fields afresh on every tap.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.binding.AppBindingAdapters;
import callback.BindingClickListener;
import app.vo.LimoTripVO;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.trips.LimoTripListener;
import com.lantavo.en.latam.widget.EllipsizeTagTextView;
import com.lantavo.intlapp.dpviews.DpTextView;

/**
 * Binds a LimoTripVO, stored in trip, and a LimoTripListener, stored in filter. Tapping the card
 * passes the current trip to the listener.
 */
public class TripCardBinding extends TripItemBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These three views come only from ID lookups, in slots 6 to 8. Slots 1 to 5 come from
        // binding tags and slot 0 is the root, nine slots in all.
        sViewsWithIds.put(R.id.oval1, 6);
        sViewsWithIds.put(R.id.oval2, 7);
        sViewsWithIds.put(R.id.line, 8);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    // property field dirtyFlag
    private long mDirtyFlags = -1L;

    public TripCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root
                , ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TripCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives slots 8, 6, 7, 3, 4, 1, 2, 5 in that order. If the layout's tags or
        // IDs change, a cast can get the wrong view type and throw ClassCastException.
        super(bindingComponent, root, 0
                , (View) bindings[8]
                , (AppCompatImageView) bindings[6]
                , (AppCompatImageView) bindings[7]
                , (DpTextView) bindings[3]
                , (DpTextView) bindings[4]
                , (AppCompatImageView) bindings[1]
                , (EllipsizeTagTextView) bindings[2]
                , (DpTextView) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags of the tagged views once mapBindings has read them.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.statusImage.setTag(null);
        this.tagText.setTag(null);
        this.detailText.setTag(null);

        setRootTag(root);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        // Replaces the all-bits start value -1 with 0x4, which lies inside both masks. The first
        // pass therefore binds the trip and attaches the card's listener.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 36 and 16 are the only variable ids this layout takes. Any other id returns false, so
        // the caller knows the value was not applied.
        if (36 == variableId) {
            setTrip((LimoTripVO) variable);
        } else if (16 == variableId) {
            setListener((LimoTripListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x2 matches neither executeBindings mask, 0x5 or 0x4, so the rebind it requests writes
     * no views. The new listener still takes effect, because onClick reads the field at tap time.
     */
    public void setListener(@Nullable LimoTripListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Example: setTrip on a bound card leaves dirtyFlags at 0x1. 0x1 & 0x5 is 1, so all five views
     * are rewritten, while 0x1 & 0x4 is 0, so the listener is not reattached.
     */
    public void setTrip(@Nullable LimoTripVO Trip) {
        this.trip = Trip;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // ORs its bit into the fresh zero and gets its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field element values
        java.lang.CharSequence tripOrderTitle = null;
        java.lang.String tripUpAddress = null;
        java.lang.String tripDownAddress = null;
        java.lang.String tripDateTime = null;
        java.lang.String tripLogoUrl = null;
        LimoTripVO trip = this.trip;
        if ((dirtyFlags & 0x5L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {
                // A null trip leaves every value null, and those nulls are still passed to the
                // adapters below.
                if (trip != null) {
                    // read Trip.orderTitle
                    tripOrderTitle = trip.getOrderTitle();
                    // read Trip.upAddress
                    tripUpAddress = trip.getUpAddress();
                    // read Trip.downAddress
                    tripDownAddress = trip.getDownAddress();
                    // read Trip.dateTime
                    tripDateTime = trip.getDateTime();
                    // read Trip.logoUrl
                    tripLogoUrl = trip.getLogoUrl();
                }
            }
            // The mapping is: titleText gets dateTime, subtitleText upAddress, statusImage
            // logoUrl, tagText orderTitle and detailText downAddress.
            TextBindingAdapter.setText(this.titleText, tripDateTime);
            TextBindingAdapter.setText(this.subtitleText, tripUpAddress);
            AppBindingAdapters.bindImage(this.statusImage, tripLogoUrl, 0, null, null, null, null);
            TextBindingAdapter.setText(this.tagText, tripOrderTitle);
            TextBindingAdapter.setText(this.detailText, tripDownAddress);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The root view is the click target, so a tap anywhere on the card reaches onClick.
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        // filter
        LimoTripListener FilterFilter = listener;
        // trip
        LimoTripVO tripTrip = trip;



        // FilterFilter != null
        boolean FilterFilterJavaLangObjectNull = false;


        // Both fields are read at tap time. With a null listener the tap does nothing, and a
        // non-null listener is called even when trip is null.
        FilterFilterJavaLangObjectNull = (FilterFilter) != (null);
        if (FilterFilterJavaLangObjectNull) {


            FilterFilter.onLimoTripSelected(tripTrip);
        }
    }

    /* flag mapping
        flag 0 (0x1L): trip
        flag 1 (0x2L): filter
        flag 2 (0x4L): null
    flag mapping end*/
}
