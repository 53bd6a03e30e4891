/*
 * Binds a toolbar-style panel to a FixedImageCode model and two click listeners. The model drives
 * two arrow images, an image chosen by its code, a user info text, and a passenger count text
 * whose divider and text are shown only when the count is non-empty. Tapping icon runs the second
 * listener and tapping iconBack runs the first, and both are looked up when the tap happens. Dirty
 * bits are 0x1 for the first listener, 0x2 for the model, 0x4 for the second listener and 0x8 for
 * a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ButtonPanelBindingImpl extends ToolbarActionsBinding implements callback.BindingClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the logo has an id entry; the root at slot 0 and the views in slots 1 to 6 are
        // tagged views whose tags the constructor clears.
        sViewsWithIds.put(com.lantavo.en.latam.R.id.dp_logo, 7);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirtyFlags
    private long dirtyFlags = -1L;

    public ButtonPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ButtonPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Zero observed fields, so changes inside the model reach the views only after setInfo or
        // a full refresh.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (android.view.View) bindings[3]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[2]
        );
        this.icon.setTag(null);
        this.iconBack.setTag(null);
        this.line.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCode.setTag(null);
        this.viewIcon.setTag(null);
        this.viewText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new callback.BindingClickListener(this, 1);
        mCallback2 = new callback.BindingClickListener(this, 2);
        // Sets the flags to 0x8, so the first pass binds the model views and attaches both click
        // callbacks.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 24, 12 and 25 match the ids the three setters report; an unmatched id returns false.
        if (24 == variableId) {
            setOnFirstClickListener((android.view.View.OnClickListener) variable);
        } else if (12 == variableId) {
            setInfo((app.vo.FixedImageCode) variable);
        } else if (25 == variableId) {
            setOnSecondClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInfo(@Nullable app.vo.FixedImageCode Info) {
        this.mModel = Info;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setOnFirstClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mClickHandler = OnClickListener;
        synchronized (this) {
            // executeBindings never tests bit 0x1, because the callback reads mClickHandler at tap
            // time, so no view needs updating.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public void setOnSecondClickListener(@Nullable android.view.View.OnClickListener OnLongClickListener) {
        this.mLongClickHandler = OnLongClickListener;
        synchronized (this) {
            // As with the first listener, this bit triggers a rebind that touches no view.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int flag, android.view.View view) {
        // Callback 1 is on icon and calls the handler from setOnSecondClickListener; callback 2 is
        // on iconBack and calls the handler from setOnFirstClickListener. A null handler drops the
        // tap.
        switch (flag) {
            case 1: {
                android.view.View.OnClickListener OnLongClickListener = mLongClickHandler;
                if (OnLongClickListener != null) {
                    OnLongClickListener.onClick(view);
                }
                break;
            }
            case 2: {
                android.view.View.OnClickListener OnClickListener = mClickHandler;
                if (OnClickListener != null) {
                    OnClickListener.onClick(view);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String infoCode = null;
        boolean showRightArrow = false;
        java.lang.String infoPassengerNum = null;
        boolean showLeftArrow = false;
        java.lang.CharSequence infoUserInfo = null;
        app.vo.FixedImageCode info = this.mModel;
        boolean infoVisible = false;

        // Example: setInfo on a bound panel gives 0x2, and 0x2 & 0xa is nonzero, so the model
        // views are rebound; 0x2 & 0x8 is zero, so the listeners are not reattached.
        if ((dirtyFlags & 0xaL) != 0) {


            // With a null model every flag stays false and both texts stay null, so each
            // visibility call gets false.
            if (info != null) {
                // read info.code
                infoCode = info.getCode();
                // read info.userInfo
                infoUserInfo = info.getUserInfo();
                // read info.showRightArrow
                showRightArrow = info.getShowRightArrow();
                // read info.showLeftArrow
                showLeftArrow = info.getShowLeftArrow();
                // read info.passengerNum
                infoPassengerNum = info.getPassengerNum();
            }


            // read info.passengerNum.empty
            infoVisible = !android.text.TextUtils.isEmpty(infoPassengerNum);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            binding.BindingAdapters.setVisibleGone(this.icon, showLeftArrow);
            binding.BindingAdapters.setVisibleGone(this.iconBack, showRightArrow);
            // The divider and the count text share one flag, and both follow whether passengerNum
            // is null or empty.
            binding.BindingAdapters.setVisibleGone(this.line, infoVisible);
            adapters.TextBindingAdapter.setText(this.tvCode, infoPassengerNum);
            binding.BindingAdapters.setVisibleGone(this.tvCode, infoVisible);
            app.binding.AppBindingAdapters.bindImage(this.viewIcon, infoCode, 0, null, null, null, null);
            adapters.TextBindingAdapter.setText(this.viewText, infoUserInfo);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.icon.setOnClickListener(mCallback1);
            this.iconBack.setOnClickListener(mCallback2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x8 alone; both checks in executeBindings include that bit, so nothing
            // pending is lost.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
