/*
 * Binds an item layout to an EmptyResultVo and a click handler. The item's prompt text fills the
 * title view, its reset flag drives the button's visibility, and a button tap goes to the handler.
 * Setters store values in inherited fields, OR a bit into mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits under the object's lock and applies only
 * the updates they select. The handler is read at tap time, not during binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.vo.EmptyResultVo;
import binding.BindingAdapters;
import callback.BindingClickListener;
import com.lantavo.en.latam.ktx.ui.explore.ExploreViewModelV2;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public class ExploreItemBindingImpl extends ExploreItemBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Index 3 is the view with id empty_title, located by that id instead of a binding tag.
        sViewsWithIds.put(com.lantavo.en.latam.R.id.empty_title, 3);
    }
    @NonNull
    private final ConstraintLayout container;
    @NonNull
    private final DpButton button;
    @Nullable
    private final View.OnClickListener mCallback;

    public ExploreItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the four views under root, indices 0 to 3, into an array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ExploreItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DpTextView) bindings[1]
            , (DpTextView) bindings[3]
            );
        this.titleView.setTag(null);
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.button = (com.lantavo.intlapp.dpviews.DpButton) bindings[2];
        this.button.setTag(null);
        setRootTag(root);
        // This is the only listener, id 1, so onClick ignores its id argument; it is built before
        // invalidateAll so the first binding pass can attach it to the button.
        this.mCallback = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets just the 0x4 bit, but both masks in executeBindings include it, so a full
                // pass rewrites the text, the visibility and the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ids 16 and 10 are accepted; any other id returns false and changes
        // nothing.
        if (16 == variableId) {
            setHandler((ExploreViewModelV2.ClickListener) variable);
        }
        else if (10 == variableId) {
            setItem((EmptyResultVo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable EmptyResultVo Item) {
        this.state = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setHandler(@Nullable ExploreViewModelV2.ClickListener Handler) {
        this.viewModel = Handler;
        synchronized(this) {
            // Bit 0x1 is tested nowhere in executeBindings, so a new handler schedules a pass that
            // changes no view; onClick picks the handler up on the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        // handler
        com.lantavo.en.latam.ktx.ui.explore.ExploreViewModelV2.ClickListener handler = viewModel;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // With no handler bound the tap is dropped and the clicked view is ignored.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handler.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemResetVisible = false;
        java.lang.CharSequence itemEmptyPrompt = null;
        EmptyResultVo item = state;

        // 0x6 covers the item bit 0x2 and the full-refresh bit 0x4. Example: after setItem alone
        // the snapshot is 0x2, so 0x2 & 0x6 is nonzero and text and visibility refresh, while 0x2
        // & 0x4 is zero and the listener is left as is. A null item leaves the prompt null and
        // passes false to setVisibleGone.
        if ((dirtyFlags & 0x6L) != 0) {



                if (item != null) {
                    // read item.emptyPrompt
                    itemEmptyPrompt = item.getEmptyPrompt();
                    // read item.resetVisible
                    itemResetVisible = item.getResetVisible();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            TextBindingAdapter.setText(this.titleView, itemEmptyPrompt);
            BindingAdapters.setVisibleGone(this.button, itemResetVisible);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.button.setOnClickListener(mCallback);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
