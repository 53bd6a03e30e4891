/*
 * Wires the scroll-to-top row once. Construction maps the two views, clears their tags and
 * schedules a full rebind, and that first executeBindings attaches a click callback to the text.
 * Each tap then reaches onCallbackClick, which forwards to whatever listener is stored at that
 * moment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.explore.ExploreViewModelV2;
import com.lantavo.intlapp.dpviews.DpTextView;

import callback.BindingClickListener;
import vo.ScrollToTopVo;

/**
 * Binds item_explore_scroll_to_top: a tap on the text goes to the listener. Variable 30 is the
 * item, 16 the listener. Dirty bits: 0x1 item, 0x2 listener, 0x4 full rebind.
 */
public class ScrollToTopBindingImpl extends ScrollToTopBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the full-rebind bit
     * before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ScrollToTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the text tagged binding_1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ScrollToTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which is why onFieldChange always
        // answers false.
        super(bindingComponent, root, 0, (DpTextView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollToTop.setTag(null);
        setRootTag(root);
        // Built once with this binding and source id 1, and kept for the binding's whole life.
        this.mCallback1 = new BindingClickListener(this, 1);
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
        if (30 == variableId) {
            setItem((ScrollToTopVo) variable);
        } else if (16 == variableId) {
            setListener((ExploreViewModelV2.ClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the item without setting a dirty bit or requesting a rebind; executeBindings reads no
     * item.
     */
    public void setItem(@Nullable ScrollToTopVo Item) {
        this.mItem = Item;
    }

    public void setListener(@Nullable ExploreViewModelV2.ClickListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces the change under variable id 16 and marks bit 0x2, but executeBindings acts
        // only on 0x4, so a new listener changes no view and takes effect at the next tap.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        // Read at tap time; a null listener drops the tap.
        ExploreViewModelV2.ClickListener listener = mListener;
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock so that a setter racing with this pass
            // marks a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.scrollToTop.setOnClickListener(mCallback1);
        }
    }
}
