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
import app.vo.EmptyResultVo;
import binding.BindingAdapters;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.explore.ExploreViewModelV2;
import com.lantavo.intlapp.dpviews.DpTextView;

/**
 * Binds an EmptyResultVo, stored in section, and an ExploreViewModelV2.Callback2, stored in tab.
 * Tapping titleView calls the callback.
 */
public class IconInfoBinding extends ExploreTitleBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only icon_info has a fixed slot, 3. Slots 1 and 2 are the bound title views and slot 0
        // is the root.
        sViewsWithIds.put(R.id.icon_info, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final DpTextView titleView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    // property field dirtyFlag
    private long mDirtyFlags = -1L;

    public IconInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root
                , ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private IconInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (DpTextView) bindings[1]
                , (AppCompatImageView) bindings[3]
        );
        this.title.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (DpTextView) bindings[2];
        this.titleView.setTag(null);

        setRootTag(root);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        // The id 1 given to the listener is not checked: onClick ignores sourceId.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 16 selects the listener and 10 the info, matching the ids each setter sends to
        // notifyPropertyChanged.
        if (16 == variableId) {
            setListener((ExploreViewModelV2.Callback2) variable);
        } else if (10 == variableId) {
            setInfo((EmptyResultVo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 is tested by no branch in executeBindings(). The listener is read only at click time, so no rebind
     * is needed.
     */
    public void setListener(@Nullable ExploreViewModelV2.Callback2 Listener) {
        this.callback = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setInfo(@Nullable EmptyResultVo Info) {
        this.emptyResultVo = Info;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x4. That bit is the only one that attaches the click
            // listener and is part of the 0x6 mask, so the info views bind too.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field element values
        java.lang.CharSequence infoEmptyPrompt = null;
        EmptyResultVo info = emptyResultVo;
        // 0x6 = full rebind (0x4) | info (0x2). A null info gives a null prompt and hides
        // titleView.
        if ((dirtyFlags & 0x6L) != 0) {

            boolean infoResetVisible = false;
            if ((dirtyFlags & 0x6L) != 0) {
                if (info != null) {
                    // read Info.emptyPrompt
                    infoEmptyPrompt = info.getEmptyPrompt();
                    // read Info.resetVisible
                    infoResetVisible = info.getResetVisible();
                }
            }
            TextBindingAdapter.setText(this.title, infoEmptyPrompt);
            // titleView is visible only when resetVisible is true. It is also the view that
            // carries the click listener.
            BindingAdapters.setVisibleGone(this.titleView, infoResetVisible);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.titleView.setOnClickListener(clickListener);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        // Listener
        ExploreViewModelV2.Callback2 Listener = callback;



        // Listener != null
        boolean ListenerJavaLangObjectNull = false;


        // tab is read at click time. A null callback makes the click do nothing.
        ListenerJavaLangObjectNull = (Listener) != (null);
        if (ListenerJavaLangObjectNull) {

            Listener.onClick();
        }
    }

    /* flag mapping
        flag 0 (0x1L): Listener
        flag 1 (0x2L): Info
        flag 2 (0x4L): null
    flag mapping end*/
}
