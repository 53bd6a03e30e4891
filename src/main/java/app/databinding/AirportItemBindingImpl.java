/*
 * Binds one airport filter result to a row: the item's airport info goes into the text view, and a
 * tap on that text reports the item to the handler. setItem and setHandler each mark a dirty bit
 * and request a rebind; executeBindings applies only what the flags call for. The click path reads
 * the handler and item when the tap happens, so changing the handler needs no view update.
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
import callback.BindingClickListener;
import app.vo.AirportFilterVo;
import com.lantavo.en.latam.ktx.ui.airport.FilterResultListener;
import com.lantavo.intlapp.dpviews.DpTextView;

public class AirportItemBindingImpl extends AirportItemBinding3 implements BindingClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Nullable
    private final View.OnClickListener clickListener;

    @NonNull
    private final ConstraintLayout container;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.lantavo.en.latam.R.id.airplane, 2);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.line2, 3);
    }

    public AirportItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private AirportItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange has nothing to handle; index 1 is the text
        // view, and its binding tag is cleared right after.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (DpTextView) bindings[1], (View) bindings[3]);
        this.textView.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // This is the only click source, so onCallbackClick does not check the source id.
        this.clickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (16 == variableId) {
            setHandler((FilterResultListener) variable);
        } else if (1 == variableId) {
            setItem((AirportFilterVo) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setItem(@Nullable AirportFilterVo Item) {
        this.item = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setHandler(@Nullable FilterResultListener Handler) {
        this.handler = Handler;
        synchronized (this) {
            // Bit 1 is tested by no mask in executeBindings; the handler only matters at click
            // time.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        FilterResultListener filterResultListener = this.handler;
        AirportFilterVo airportFilterVo = this.item;
        // A null handler makes the tap a no-op; a null item is passed on as is.
        if (filterResultListener != null) {
            filterResultListener.onFilterResult(airportFilterVo);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AirportFilterVo filterVO = this.item;
        CharSequence airportInfo = null;
        // Mask 6 means the item changed (2) or a full invalidation (4); a handler-only change
        // (flags 1) skips the text. With a null item, the text is set to null.
        if ((6L & dirtyFlags) != 0L) {
            if (filterVO != null) {
                airportInfo = filterVO.getAirportInfo();
            }
        }
        // bit 4 is only set by a full invalidation
        if ((4L & dirtyFlags) != 0L) {
            // The listener object never changes, so attaching it once per full invalidation is
            // enough.
            this.textView.setOnClickListener(this.clickListener);
        }
        if ((6L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.textView, airportInfo);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 4 is set, so the next pass re-reads the item and reattaches the listener.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
