/*
 * Binds one trip row to a TripVo and a TripListener. setItem sets bit 0x1, setHandler sets bit
 * 0x2, and invalidateAll sets bit 0x4. executeBindings refreshes the four views when 0x1 or 0x4 is
 * set, and attaches the row's click listener only on 0x4. A click reads both fields at that moment
 * and hands the current item to the listener, so setHandler alone needs no view work.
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

import callback.BindingClickListener;
import com.lantavo.en.latam.ktx.ui.trips.TripListener;
import com.lantavo.en.latam.widget.EllipsizeTagTextView;
import com.lantavo.intlapp.dpviews.DpTextView;
import app.binding.AppBindingAdapters;
import app.vo.TripVo;
import app.locale.LanguageManager;
import com.lantavo.en.latam.ktx.vo.TripsStatus;
import adapters.TextBindingAdapter;

public class TripsItemBinding2 extends TripsItemBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, all five views come from binding tags: the root in slot 0 and the four
     * bound views in slots 1 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final View.OnClickListener mCallback;
    @NonNull
    private final ConstraintLayout mLayout;
    private long mDirtyFlags = -1L;

    public TripsItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TripsItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of order to match the parent's parameters: slot 3 first, then 1, 4
        // and 2.
        super(bindingComponent, root, 0
                , (DpTextView) bindings[3]
                , (AppCompatImageView) bindings[1]
                , (DpTextView) bindings[4]
                , (EllipsizeTagTextView) bindings[2]
        );
        this.dateText.setTag(null);
        this.iconImage.setTag(null);
        this.mLayout = (ConstraintLayout) bindings[0];
        this.mLayout.setTag(null);
        this.statusText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Source id 1 is the only one, and onClick ignores it.
        mCallback = new BindingClickListener(this, 1);
        invalidateAll();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 36 and 16 match the ids that setItem and setHandler report through
        // notifyPropertyChanged; any other id returns false.
        if (36 == variableId) {
            setItem((TripVo) variable);
        } else if (16 == variableId) {
            setHandler((TripListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(@Nullable TripListener Handler) {
        this.tripViewModel = Handler;
        synchronized (this) {
            // executeBindings has no step that needs this bit alone, since onClick reads
            // tripViewModel when the click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setItem(@Nullable TripVo Item) {
        this.itemViewModel = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        TripVo item = itemViewModel;
        TripListener tripViewModel = this.tripViewModel;

        if (tripViewModel != null) {
            // item is passed even when null; for example, a click before setItem runs reports a
            // null trip.
            tripViewModel.onTripSelected(item);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        TripVo item = itemViewModel;
        CharSequence itemViewModelOrderTitle = null;
        String itemViewModelStatus = null;
        String itemViewModelCreatedTime = null;
        String itemViewModelLogoUrl = null;

        // With a null item all four values stay null, so the refresh step below clears the three
        // texts and passes a null URL to bindImage, rather than keeping the earlier values.
        if ((dirtyFlags & 0x5L) != 0 && item != null) {
            itemViewModelOrderTitle = item.getOrderTitle();
            // The status is boxed: a null status gives null text instead of the upcoming word, and
            // the comparisons below unbox it only when it is non-null.
            Integer status = item.getStatus();
            // The order's state in the word the trips tab names its page with: 2 past, 3 cancelled, else upcoming.
            itemViewModelStatus = status == null ? null : LanguageManager.getString(
                    (status == 3 ? TripsStatus.CANCELLED : status == 2 ? TripsStatus.PAST : TripsStatus.UPCOMING).getValue());
            itemViewModelCreatedTime = item.getDateTime();
            itemViewModelLogoUrl = item.getLogoUrl();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The click listener is attached only on passes that follow invalidateAll, such as the
            // first one after construction; setItem and setHandler alone never reattach it.
            this.mLayout.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextBindingAdapter.setText(this.dateText, itemViewModelCreatedTime);
            AppBindingAdapters.bindImage(this.iconImage, itemViewModelLogoUrl, 0
                    , null, null, null, null);
            TextBindingAdapter.setText(this.statusText, itemViewModelStatus);
            TextBindingAdapter.setText(this.descriptionText, itemViewModelOrderTitle);
        }
    }

}
