/*
 * Binds an action-bar layout to an EmptyCodeVO item and two click listeners. The item drives the
 * visibility of two icons, an image loaded from its code, and two texts; its passenger number sets
 * both the title text and the divider's visibility. The listener setters only store the listener,
 * because closeIcon and backIcon dispatch through onClick, which reads the stored field at click
 * time. Dirty bits are 0x1 and 0x4 for the listeners, 0x2 for the item and 0x8 for a full rebind;
 * only 0x2 and 0x8 cause view updates.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.binding.AppBindingAdapters;
import binding.BindingAdapters;
import callback.OnClickListener;
import app.vo.EmptyCodeVO;

public class LogoTextBinding extends ActionBarBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // Slot 7 is found by id, slots 1-6 are tagged views and slot 0 is the root, giving the 8
        // slots passed to mapBindings.
        sViewsWithIds.put(com.lantavo.en.latam.R.id.dp_logo, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout9;
    /**
     * Uses id 1 in onClick and is attached to closeIcon; mCallback7 uses id 2 and is attached to
     * backIcon.
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback7;

    public LogoTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private LogoTextBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (android.view.View) bindings[3]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[5]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[2]
        );
        this.closeIcon.setTag(null);
        this.backIcon.setTag(null);
        this.menuIcon.setTag(null);
        this.divider.setTag(null);
        this.rootLayout9 = (ConstraintLayout) bindings[0];
        this.rootLayout9.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(view);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        mCallback7 = new OnClickListener(this, 2);
        // 0x8 is in both masks executeBindings tests, so the first pass attaches the listeners and
        // binds the item.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Ids 24, 9 and 25 are the only accepted variables; any other id returns false.
            if (24 == variableId) {
                setSecondaryClickListener((android.view.View.OnClickListener) variable);
            }
            else if (9 == variableId) {
                setItem((EmptyCodeVO) variable);
            }
            else if (25 == variableId) {
                setPrimaryClickListener((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable EmptyCodeVO Item) {
        // Bit 0x2 is in mask 0xa, so every item view is rebound on the next pass.
        this.emptyCode = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setSecondaryClickListener(@Nullable android.view.View.OnClickListener SecondaryClickListener) {
        // Stored in primaryClickListener, which onClick case 2 (backIcon) calls. Bit 0x1 causes no
        // view update.
        this.primaryClickListener = SecondaryClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public void setPrimaryClickListener(@Nullable android.view.View.OnClickListener PrimaryClickListener) {
        // Stored in secondaryClickListener, which onClick case 1 (closeIcon) calls. Bit 0x4 causes
        // no view update.
        this.secondaryClickListener = PrimaryClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmptyCodeVO item = this.emptyCode;
        java.lang.String code = null;
        boolean showRightArrow = false;
        boolean showLeftArrow = false;
        java.lang.CharSequence userInfo = null;
        java.lang.String passengerNum = null;
        boolean hasPassengerNum = false;

        // Mask 0xa means the item was set or all bindings were invalidated.
        if ((dirtyFlags & 0xaL) != 0) {
                if (item != null) {
                    code = item.getCode();
                    showRightArrow = item.isShowRightArrow();
                    showLeftArrow = item.isShowLeftArrow();
                    userInfo = item.getUserInfo();
                    passengerNum = item.getPassengerNum();
                }

                // Computed outside the null check, so a null item leaves passengerNum null and
                // gives false. Examples: null or "" give false, "2" gives true.
                hasPassengerNum = !TextUtils.isEmpty(passengerNum);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full rebind; the callbacks read the current listener fields on
            // each click.
            this.closeIcon.setOnClickListener(mCallback6);
            this.backIcon.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // showLeftArrow drives closeIcon and showRightArrow drives backIcon.
            BindingAdapters.setVisibleGone(this.closeIcon, showLeftArrow);
            BindingAdapters.setVisibleGone(this.backIcon, showRightArrow);
            AppBindingAdapters.bindImage(this.menuIcon, code, 0, null, null, null, null);
            // The divider and titleText receive the same flag, so their visibility always moves
            // together.
            BindingAdapters.setVisibleGone(this.divider, hasPassengerNum);
            TextBindingAdapter.setText(this.titleText, passengerNum);
            BindingAdapters.setVisibleGone(this.titleText, hasPassengerNum);
            TextBindingAdapter.setText(this.subtitleText, userInfo);
        }
    }

    // callbacks
    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        // The clicked view is forwarded to the listener; a null listener in either case drops the
        // click.
        switch(callbackId) {
            case 1: {
                boolean secondaryClickListenerJavaLangObjectNull = false;
                android.view.View.OnClickListener secondaryClickListener = this.secondaryClickListener;

                secondaryClickListenerJavaLangObjectNull = (secondaryClickListener) != (null);
                if (secondaryClickListenerJavaLangObjectNull) {
                    secondaryClickListener.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                android.view.View.OnClickListener primaryClickListener = this.primaryClickListener;
                boolean primaryClickListenerJavaLangObjectNull = false;

                primaryClickListenerJavaLangObjectNull = (primaryClickListener) != (null);
                if (primaryClickListenerJavaLangObjectNull) {
                    primaryClickListener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
