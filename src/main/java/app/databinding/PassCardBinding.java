/*
 * Binds a BarCodeVo to a pass card layout and forwards taps on its two icons to caller-supplied
 * click listeners. Each setter stores its value, sets a dirty bit and requests a rebind.
 * executeBindings then shows or hides the icons, divider and title, fills both texts and loads the
 * image from the card's code. Listeners are never placed on views directly: two
 * BindingClickListener wrappers are attached once and call back into onClick, which reads the
 * current listener fields at tap time.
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
import callback.BindingClickListener;
import app.vo.BarCodeVo;
import binding.BindingAdapters;
import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.DpTextView;

public class PassCardBinding extends ToolbarBinding4 implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Maps the dp_logo id to slot 7 so mapBindings also captures that view; it is handed to
        // the superclass along with slots 1 to 6.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.dp_logo, 7);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    private final View.OnClickListener secondClickListener;
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private BarCodeVo cardInfo;
    // OR the internal state.
    private long dirtyFlags = 0xffffffffffffffffL;

    public PassCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root ConstraintLayout, 1 to 6 are tagged views and 7 comes from
        // the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    private PassCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[6]
                , (AppCompatImageView) bindings[7]
                , (View) bindings[3]
                , (DpTextView) bindings[5]
                , (AppCompatImageView) bindings[1]
                , (DpTextView) bindings[2]
        );
        // Clears the tags the mapped views carried, now that each one is held in a field.
        this.firstIconView.setTag(null);
        this.secondIconView.setTag(null);
        this.dividerView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.actionIcon.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // listeners
        secondClickListener = new BindingClickListener(this, 2);
        // executeBindings attaches the id 1 wrapper to firstIconView and the id 2 wrapper to
        // secondIconView; onClick switches on these ids.
        firstClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 24, 3 and 25 select the primary listener, the card info and the secondary listener;
        // any other id returns false.
        if (24 == variableId) {
            setPrimaryClickListener((View.OnClickListener) variable);
        } else if (3 == variableId) {
            setCardInfo((BarCodeVo) variable);
        } else if (25 == variableId) {
            setSecondaryClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCardInfo(@Nullable BarCodeVo CardInfo) {
        this.cardInfo = CardInfo;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setPrimaryClickListener(@Nullable View.OnClickListener PrimaryClickListener) {
        // Bit 0x1 is never tested in executeBindings, so a new listener triggers a pass that
        // changes no view; the wrapper reads this field only when tapped.
        this.primaryClickListener = PrimaryClickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public void setSecondaryClickListener(@Nullable View.OnClickListener SecondaryClickListener) {
        this.secondaryClickListener = SecondaryClickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Source 1 is firstIconView's wrapper, so its taps reach secondaryClickListener;
            // source 2, from secondIconView, reaches primaryClickListener. Each field is read into
            // a local once and skipped when null, so a tap before any listener is set does
            // nothing.
            case 1: {
                // localize variables for thread safety
                // secondaryClickListener
                View.OnClickListener secondaryClickListener = this.secondaryClickListener;
                // secondaryClickListener != null
                boolean secondaryClickListenerJavaLangObjectNull = false;
                // secondaryClickListener != null
                secondaryClickListenerJavaLangObjectNull = (secondaryClickListener) != (null);
                if (secondaryClickListenerJavaLangObjectNull) {
                    secondaryClickListener.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // primaryClickListener
                View.OnClickListener primaryClickListener = this.primaryClickListener;
                // primaryClickListener != null
                boolean primaryClickListenerJavaLangObjectNull = false;
                // primaryClickListener != null
                primaryClickListenerJavaLangObjectNull = (primaryClickListener) != (null);
                if (primaryClickListenerJavaLangObjectNull) {
                    primaryClickListener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean cardInfoShowLeftArrow = false;
        boolean cardInfoShowRightArrow = false;
        java.lang.CharSequence cardInfoUserInfo = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean passengerNumNotEmpty = false;
        java.lang.String cardInfoPassengerNum = null;
        java.lang.String cardInfoCode = null;
        BarCodeVo cardInfo = this.cardInfo;
        // Mask 0xa is card info (0x2) or full invalidation (0x8). A null cardInfo leaves both
        // arrow flags false and the passenger number null; TextUtils.isEmpty(null) is true, so
        // passengerNumNotEmpty ends up false.
        if ((dirtyFlags & 0xaL) != 0) {
            // cardInfo
            if (cardInfo != null) {
                // cardInfo.isShowLeftArrow
                cardInfoShowLeftArrow = cardInfo.getShowLeftArrow();
                // cardInfo.isShowRightArrow
                cardInfoShowRightArrow = cardInfo.getShowRightArrow();
                // cardInfo.getPassengerNum()
                cardInfoPassengerNum = cardInfo.getPassengerNum();
                // cardInfo.getUserInfo()
                cardInfoUserInfo = cardInfo.getUserInfo();
                // cardInfo.getCode()
                cardInfoCode = cardInfo.getCode();
            }
            // !cardInfo.getPassengerNum().empty
            passengerNumNotEmpty = !TextUtils.isEmpty(cardInfoPassengerNum);
        }
        // Example: setCardInfo alone leaves the flags at 0x2. 0x2 & 0xa is nonzero, so every view
        // below is refreshed, while 0x2 & 0x8 is zero, so the click listeners are not reattached.
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setVisibleGone(this.firstIconView, cardInfoShowLeftArrow);
            BindingAdapters.setVisibleGone(this.secondIconView, cardInfoShowRightArrow);
            BindingAdapters.setVisibleGone(this.dividerView, passengerNumNotEmpty);
            TextBindingAdapter.setText(this.titleText, cardInfoPassengerNum);
            BindingAdapters.setVisibleGone(this.titleText, passengerNumNotEmpty);
            AppBindingAdapters.bindImage(this.actionIcon, cardInfoCode, 0, null, null, null,null);
            TextBindingAdapter.setText(this.actionText, cardInfoUserInfo);
        }
        // Only invalidateAll sets 0x8, so the wrappers are attached on the first pass and
        // afterwards only after another invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            this.firstIconView.setOnClickListener(firstClickListener);
            this.secondIconView.setOnClickListener(secondClickListener);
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
            // Sets just 0x8, which both masks include, so this one bit redraws the card data and
            // reattaches the listeners.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): primaryClickListener
        flag 1 (0x2L): cardInfo
        flag 2 (0x4L): secondaryClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
