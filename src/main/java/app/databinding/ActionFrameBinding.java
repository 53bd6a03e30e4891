/*
 * Binds a layout of a FrameLayout root holding one DpTextView, and forwards taps on the text view
 * to a click listener that callers set through setClickListener or setVariable. The constructor
 * maps the two views, wraps this object in a BindingClickListener and requests a full rebind.
 * executeBindings then attaches that wrapper to the text view. A tap reaches onClick, which reads
 * the clickListener field at that moment, so replacing the listener needs no reattachment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;

import app.vo.BlankVO;
import callback.BindingClickListener;

public class ActionFrameBinding extends BaseItemBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    @NonNull
    private final FrameLayout mFrameLayout;
    @NonNull
    private final DpTextView mText;
    @Nullable
    private final android.view.View.OnClickListener mClickListener;
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first bind. Bit 0x1
     * marks a new click listener and 0x4 marks a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActionFrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the size of the view array: index 0 holds the root FrameLayout and index 1
        // holds the text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActionFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mFrameLayout = (FrameLayout) bindings[0];
        this.mFrameLayout.setTag(null);
        this.mText = (DpTextView) bindings[1];
        this.mText.setTag(null);
        setRootTag(root);
        // Callback id 1 is the only one this binding creates, so onClick does not look at the id
        // it receives.
        this.mClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the flags; 0x4 is the only bit executeBindings acts on.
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
        // Ids 16 and 30 are the only variables this layout accepts; any other id returns false.
        if (16 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (30 == variableId) {
            setItem((BlankVO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // This schedules a rebind, but executeBindings checks only 0x4, so the new listener is
            // not written to a view here. onClick picks it up from the field instead.
            mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setItem(@Nullable BlankVO item) {
        this.itemViewModel = item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int _internalCallbackNum, View callbackArg_0) {
        android.view.View.OnClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onClick(callbackArg_0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears under the lock, so a setter running during the bind leaves its bit
            // for the next pass rather than losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mText.setOnClickListener(mClickListener);
        }
    }


}
