/*
 * Binds a ProductEntity to a product item layout and reports taps on the whole item to a
 * ProductEntityCallback. setProduct and setProductListener store their values in inherited fields,
 * set a dirty bit and request a rebind. executeBindings loads the product's image URL into
 * logoImage and puts its airportCountry and name into the two text views. One BindingClickListener
 * sits on the root layout, and onClick passes the product held at tap time to the callback held at
 * tap time.
 */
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
import app.binding.AppBindingAdapters;
import callback.BindingClickListener;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.explore.ProductEntityCallback;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public class ProductItemBinding2 extends ProductItemBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Gives the tag and money_symbol ids slots 4 and 5 so mapBindings captures those views.
        // Slot 5 goes to the superclass as the image view and slot 4 as a text view.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tag, 4);
        viewIdMap.put(R.id.money_symbol, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    private final View.OnClickListener clickListener;
    // OR the internal state.
    private long dirtyFlags = 0xffffffffffffffffL;

    public ProductItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private ProductItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (NewCircleImageView) bindings[1]
                , (DpTextView) bindings[3]
                , (AppCompatImageView) bindings[5]
                , (DpTextView) bindings[2]
                , (DpTextView) bindings[4]
        );
        this.logoImage.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 26 sets the product and id 16 sets the listener; other ids return false.
        if (26 == variableId) {
            setProduct((ProductEntity) variable);
        } else if (16 == variableId) {
            setProductListener((ProductEntityCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProductListener(@Nullable ProductEntityCallback ProductListener) {
        // Bit 0x2 is not tested in executeBindings, because the callback is read only in onClick.
        this.model = ProductListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setProduct(@Nullable ProductEntity Product) {
        this.product = Product;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * Only one wrapper calls this, the one on the root layout, so sourceId is not examined.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // product
        com.lantavo.en.latam.net.entity.ProductEntity product = this.product;
        // model
        com.lantavo.en.latam.ktx.ui.explore.ProductEntityCallback model = this.model;

        // Both fields are read at tap time. product is not null-checked, so the callback can
        // receive null when no product has been bound.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            // model
            model.onProductEntity(product);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String productName = null;
        java.lang.String productAirportCountry = null;
        java.lang.String productImgUrl = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.lantavo.en.latam.net.entity.ProductEntity product = this.product;
        // Mask 0x5 is a new product (0x1) or full invalidation (0x4). With a null product all
        // three strings stay null and are still passed to the adapters.
        if ((dirtyFlags & 0x5L) != 0) {
            // product
            if (product != null) {
                // product.name
                productName = product.getName();
                // product.imgUrl
                productImgUrl = product.getImgUrl();
                // product.airportCountry
                productAirportCountry = product.getAirportCountry();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            AppBindingAdapters.bindImage(this.logoImage, productImgUrl, 0, null, null, null,null);
            TextBindingAdapter.setText(this.nameText, productAirportCountry);
            TextBindingAdapter.setText(this.priceText, productName);
        }
        // Example: after setProduct the flags are 0x1. 0x1 & 0x5 refreshes the image and texts,
        // but 0x1 & 0x4 is zero, so the click listener set on the first pass stays in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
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
            // Sets only 0x4, which both masks include, so a full invalidation redraws the product
            // and reattaches the click listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): productListener
        flag 2 (0x4L): null
    flag mapping end*/
}
