/*
 * Binds a product-type card: the icon comes from the item's icon URL, the title from its type-name
 * LiveData, and the root layout's selected state from its selected LiveData. A click on the root
 * passes the current item to the card handler. Both LiveData are registered as observed fields 0
 * and 1, so a change in either sets only its own dirty bit and rebinds only the view that uses it.
 * The item and handler setters and the initial full invalidation feed the same bit set, which
 * executeBindings takes and clears under the lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import callback.BindingClickListener;

import com.lantavo.en.latam.ktx.ui.explore.ProductTypeCallback;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public class ExploreCardBinding2 extends CardItemBindingBase implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;

    // dirty flag
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ExploreCardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ExploreCardBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 reserves the two observed-field slots used by updateLiveDataRegistration. Bindings
        // slots 1, 2 and 0 are the icon, title and root.
        super(bindingComponent, view, 2, (NewCircleImageView) bindings[1], (DpTextView) bindings[2],
                (ConstraintLayout) bindings[0]);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout.setTag(null);

        setRootTag(view);
        // listeners
        mCallback2 = new BindingClickListener(this, 1);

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
            // Bit 0x10 is in every mask tested in executeBindings, so a full invalidation re-reads
            // all item data and sets the click listener.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * fieldId 0 means the LiveData value changed; it sets bit 0x1 so only the selected state is
     * rebound. Any other id reports no change.
     */
    private boolean onVisibleChanged(MutableLiveData<Boolean> cardDataSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same as onVisibleChanged but for the name LiveData, using bit 0x2 so only the title is
     * rebound.
     */
    private boolean onTitleChanged(MutableLiveData<String> cardDataName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration (0 for selected, 1 for
        // name). The casts hold only while those pairings stay in step.
        switch (localFieldId) {
            case 0:
                return onVisibleChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onTitleChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable ids from the generated BR class
        if (27 == variableId) {
            setCardData((app.vo.ProductTypeVo) variable);
        } else if (16 == variableId) {
            setCardHandler((ProductTypeCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCardHandler(@Nullable ProductTypeCallback Handler) {
        this.cardHandler = Handler;
        synchronized (this) {
            // No mask in executeBindings includes 0x8. The handler is read only in onClick, so
            // changing it updates nothing on screen.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setCardData(@Nullable app.vo.ProductTypeVo Data) {
        this.cardData = Data;
        synchronized (this) {
            // Bit 0x4 is in every data mask, so a new item re-reads the icon, title and selected
            // state and moves both LiveData registrations to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Both fields are read at click time, so the item passed is the current one. With no handler
     * nothing happens, while a null item is still passed to a present handler.
     */
    @Override
    public final void onClick(int viewId, View view) {
        // cardData
        app.vo.ProductTypeVo CardData = this.cardData;
        // cardHandler != null
        boolean cardHandlerJavaLangObjectNull = false;
        // cardHandler
        ProductTypeCallback CardHandler = this.cardHandler;

        cardHandlerJavaLangObjectNull = (CardHandler) != (null);
        if (cardHandlerJavaLangObjectNull) {
            CardHandler.onProductType(CardData);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String tITLECardDataNameJavaLangStringNull = null;
        Boolean visibleCardDataSelected = null;
        // cardData
        app.vo.ProductTypeVo CardData = this.cardData;
        // cardData != null
        boolean cardDataJavaLangObjectNull = false;
        // cardData.getSelected()
        androidx.lifecycle.LiveData CardDataSelectedAndroidxLifecycleMutableLiveData = null;
        // cardData.getImage()
        String CardDataImage = null;
        // cardData.getName()
        androidx.lifecycle.LiveData CardDataNameAndroidxLifecycleMutableLiveData = null;

        // Example: when only the name LiveData emits, dirtyFlags is 0x2, so only the 0x16 block
        // runs and just the title is set. With only the handler bit 0x8, this whole block is
        // skipped.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {

                cardDataJavaLangObjectNull = (CardData) != (null);
                if (cardDataJavaLangObjectNull) {
                    // read cardData.getSelected()
                    CardDataSelectedAndroidxLifecycleMutableLiveData = CardData.getSelectedLiveData();
                }
                // When the item or its LiveData is null, a null LiveData is registered, which
                // drops the observer on the previous one.
                updateLiveDataRegistration(0, CardDataSelectedAndroidxLifecycleMutableLiveData);

                if (CardDataSelectedAndroidxLifecycleMutableLiveData != null) {
                    // read the current value of cardData.getSelected()
                    visibleCardDataSelected = (Boolean) CardDataSelectedAndroidxLifecycleMutableLiveData.getValue();
                }
            }
            // The icon URL is not LiveData, so it changes only with a new item (0x4) or a full
            // invalidation (0x10).
            if ((dirtyFlags & 0x14L) != 0) {

                if (CardData != null) {
                    // read cardData.getImage()
                    CardDataImage = CardData.getIconUrl();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                cardDataJavaLangObjectNull = (CardData) != (null);
                if (cardDataJavaLangObjectNull) {
                    // read cardData.getName()
                    CardDataNameAndroidxLifecycleMutableLiveData = CardData.getTypeNameLiveData();
                }
                updateLiveDataRegistration(1, CardDataNameAndroidxLifecycleMutableLiveData);

                if (CardDataNameAndroidxLifecycleMutableLiveData != null) {
                    // read the current value of cardData.getName()
                    tITLECardDataNameJavaLangStringNull = (String) CardDataNameAndroidxLifecycleMutableLiveData.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            app.binding.AppBindingAdapters.bindImage(this.iconImage, CardDataImage, 0, null, null, null, null);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            adapters.TextBindingAdapter.setText(this.titleText, tITLECardDataNameJavaLangStringNull);
        }
        // visibleCardDataSelected stays null when the item, its LiveData or its value is null, and
        // it is passed on as null.
        if ((dirtyFlags & 0x15L) != 0) {
            binding.BindingAdapters.setViewSelected(this.rootLayout, visibleCardDataSelected);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.rootLayout.setOnClickListener(mCallback2);
        }
    }
    /* flag mapping
        flag 0 (0x1L): cardData.selected
        flag 1 (0x2L): cardData.name
        flag 2 (0x4L): cardData
        flag 3 (0x8L): cardHandler
        flag 4 (0x10L): null
    flag mapping end*/
}
