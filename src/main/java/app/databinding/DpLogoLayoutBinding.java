/*
 * Binds a code-display header: a QrCodeVo item drives arrow visibility, a passenger-number label,
 * a QR image and a user-info line, while two externally supplied click listeners serve the arrow
 * buttons. setVariable or the typed setters store a value, set a dirty bit and request a rebind;
 * executeBindings then applies the item's values. The buttons carry BindingClickListener wrappers
 * whose onCallbackClick reads the stored listener at click time, so replacing a listener needs no
 * view update.
 */
package app.databinding;

import android.text.TextUtils;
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
import app.vo.QrCodeVo;
import binding.BindingAdapters;
import callback.BindingClickListener;
import com.lantavo.intlapp.dpviews.DpTextView;

public class DpLogoLayoutBinding extends ToolbarBinding implements BindingClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only dp_logo, which has no binding expressions, is located by id; it fills slot 7 of the
        // 8-slot bindings array.
        sViewsWithIds.put(com.lantavo.en.latam.R.id.dp_logo, 7);
    }

    // bit 0x1 item, 0x2 primary listener, 0x4 secondary listener, 0x8 full rebind
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * mCallback18 has source id 2 and dispatches to backClickListener; mCallback17 has source id 1
     * and dispatches to shareClickListener.
     */
    @Nullable
    private final View.OnClickListener mCallback18;
    @Nullable
    private final View.OnClickListener mCallback17;

    public DpLogoLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DpLogoLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root,
                0,
                (AppCompatImageView) bindings[4],
                (AppCompatImageView) bindings[6],
                (AppCompatImageView) bindings[7],
                (View) bindings[3],
                (DpTextView) bindings[5],
                (AppCompatImageView) bindings[1],
                (DpTextView) bindings[2]
        );
        this.backButton.setTag(null);
        this.shareButton.setTag(null);
        this.divider.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new BindingClickListener(this, 2);
        mCallback17 = new BindingClickListener(this, 1);
        // Starts with the full-rebind bit so the first pass sets the views and attaches the
        // wrappers.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 28, 24 and 25 select the item, the primary listener and the secondary listener; any
        // other id returns false.
        if (28 == variableId) {
            setItem((QrCodeVo) variable);
        } else if (24 == variableId) {
            setOnPrimaryClickListener((View.OnClickListener) variable);
        } else if (25 == variableId) {
            setOnSecondaryClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOnPrimaryClickListener(@Nullable View.OnClickListener OnPrimaryClickListener) {
        // Stored as backClickListener and reached through source id 2. Bit 0x2 is set, but
        // executeBindings tests only masks 0x9 and 0x8, so the requested pass updates no view.
        this.backClickListener = OnPrimaryClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public void setOnSecondaryClickListener(@Nullable View.OnClickListener OnSecondaryClickListener) {
        // Stored as shareClickListener and reached through source id 1; bit 0x4, like 0x2, falls
        // outside every mask in executeBindings.
        this.shareClickListener = OnSecondaryClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public void setItem(@Nullable QrCodeVo Item) {
        // Bit 0x1 lies within mask 0x9, so the next pass reapplies every item-driven view.
        this.qrCodeVo = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                View.OnClickListener secondaryClickListener = shareClickListener;
                // A null listener makes the tap do nothing.
                if (secondaryClickListener != null) {
                    secondaryClickListener.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                View.OnClickListener primaryClickListener = backClickListener;
                if (primaryClickListener != null) {
                    primaryClickListener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock so changes made during the pass schedule
        // another one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/method values
        boolean itemShowLeft = false;
        boolean itemShowRight = false;
        String itemBarcode = null;
        String itemQrCodeId = null;
        boolean itemHasPassengerNum = false;
        String itemPassengerNum = null;
        CharSequence itemUserInfo = null;
        int itemQrMargin = 0;
        QrCodeVo item = qrCodeVo;

        // 0x9 means item changed or full rebind. With a null item the defaults apply: both arrows
        // gone, passenger label and divider gone, null texts, QR margin 0.
        if ((dirtyFlags & 0x9L) != 0) {
            if (item != null) {
                itemUserInfo = item.getUserInfo();
                itemQrCodeId = item.getImageQrCode();
                itemBarcode = item.getCode();
                itemShowRight = item.getShowRightArrow();
                itemShowLeft = item.getShowLeftArrow();
                itemQrMargin = item.getQrMargin();
                itemPassengerNum = item.getPassengerNum();
            }
            // The passenger label and its divider show only for non-empty text.
            itemHasPassengerNum = !TextUtils.isEmpty(itemPassengerNum);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            BindingAdapters.setVisibleGone(this.backButton, itemShowLeft);
            BindingAdapters.setVisibleGone(this.shareButton, itemShowRight);
            BindingAdapters.setVisibleGone(this.divider, itemHasPassengerNum);
            TextBindingAdapter.setText(this.titleText, itemPassengerNum);
            BindingAdapters.setVisibleGone(this.titleText, itemHasPassengerNum);
            // The icon first gets the image-code binding, then setQrCode with the code and margin;
            // both target iconView in this order.
            AppBindingAdapters.bindImageQrCode(this.iconView, itemQrCodeId);
            BindingAdapters.setQrCode(this.iconView, itemBarcode, false, 0, null, null, itemQrMargin);
            TextBindingAdapter.setText(this.actionText, itemUserInfo);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // backButton gets mCallback17 (source 1, shareClickListener) and shareButton gets
            // mCallback18 (source 2, backClickListener).
            this.backButton.setOnClickListener(mCallback17);
            this.shareButton.setOnClickListener(mCallback18);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites with the full-rebind bit, which falls under both masks in
            // executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
