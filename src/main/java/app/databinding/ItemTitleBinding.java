/*
 * Binds one account function row. The first text shows a string LiveData taken from the item's
 * getCountData and is made visible or gone depending on whether that string is empty. The second
 * text gets a start drawable from getIcon and its text from getName. The LiveData is the only
 * observed field, under id 0; the item and the listener are plain variables set through setItem
 * and setPresenter. A click anywhere on the root layout passes the current item to the listener's
 * onFunctionClick.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.vo.AccountFunctionVo;
import binding.BindingAdapters;
import com.lantavo.en.latam.ktx.ui.account.AccountFunctionListener;
import com.lantavo.intlapp.dpviews.DpTextView;
import callback.BindingClickListener;
import adapters.TextBindingAdapter;

public class ItemTitleBinding extends AccountBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // This id fills slot 3 of the 4-slot bindings array, the View handed first to the
        // superclass.
        sViewsWithIds.put(com.youth.banner.R.id.line1, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickCallback;
    /**
     * Bits are 0x1 for the title LiveData, 0x2 for the item, 0x4 for the presenter and 0x8 for a
     * full rebind.
     */
    private long dirtyFlags = -1L;

    public ItemTitleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ItemTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 1 is the count of locally observed fields, the title LiveData under id 0.
        super(bindingComponent, view, 1
                , (View) bindings[3]
                , (DpTextView) bindings[2]
                , (DpTextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        setRootTag(view);
        // handleClick does not check the source id, since there is only one click target.
        this.clickCallback = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<String> title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Only field id 0 marks the title dirty; other ids return false and request no
                    // rebind.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setItem((AccountFunctionVo) variable);
        } else if (16 == variableId) {
            setPresenter((AccountFunctionListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable AccountFunctionVo Item) {
        this.functionVo = Item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setPresenter(@Nullable AccountFunctionListener Presenter) {
        this.listener = Presenter;
        synchronized (this) {
            // 0x4 is in none of the masks in executeBindings, so a new presenter updates no view
            // and is read only in handleClick.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AccountFunctionVo viewModel = this.functionVo;
        String title = null, icon = null;
        int func = 0;
        androidx.lifecycle.LiveData<String> titleObs = null;
        boolean isTitle = false;
        // 0xb means title, item or full rebind. A changed title value alone (0x1) refreshes the
        // first text without touching the second.
        if ((dirtyFlags & 0xbL) != 0) {
            if (viewModel != null) {
                titleObs = viewModel.getCountData();
            }
            // For a null item this registers null, which drops the previous registration, so an
            // old item's LiveData no longer triggers rebinds.
            updateLiveDataRegistration(0, titleObs);
            if (titleObs != null) {
                title = titleObs.getValue();
            }
            // Example: a null or empty value gives isTitle false, while "Gold" gives true. This is
            // recomputed on every pass through the block, so visibility follows the latest value.
            isTitle = !TextUtils.isEmpty(title);
            // 0xa means item or full rebind. A title-only change skips this, and the matching view
            // updates below are skipped too, so func and icon keep their defaults unused.
            if ((dirtyFlags & 0xaL) != 0) {
                if (viewModel != null) {
                    func = viewModel.getIcon();
                    icon = viewModel.getName();
                }
            }
        }
        // The click listener is fixed at construction, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(this.clickCallback);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextBindingAdapter.setText(this.firstText, title);
            BindingAdapters.setVisibleGone(this.firstText, isTitle);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setDrawableStart(this.secondText, func);
            TextBindingAdapter.setText(this.secondText, icon);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        AccountFunctionVo accountModel = this.functionVo;
        AccountFunctionListener profileModel = this.listener;
        if (profileModel != null) {
            // The item is passed even when it is null; only a missing listener skips the call.
            profileModel.onFunctionClick(accountModel);
        }
    }
}
