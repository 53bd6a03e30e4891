/*
 * Binds a product card, with an image, two text lines and a horizontal tag list fed from the
 * product, and routes taps on the card or the tag list to a callback. setProduct and
 * setExploreViewModel store into inherited fields and set dirty bits. executeBindings snapshots
 * the bits under the lock and rebinds all product-derived views when the product bit or full
 * refresh is set. It attaches the two click listeners only on full refresh, and both taps pass the
 * product current at tap time to the callback.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AppBindingAdapters;
import app.vo.ProductVo;
import binding.BindingAdapters;
import callback.BindingClickListener;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.explore.ProductVoCallback;
import com.lantavo.en.latam.widget.ExploreTagRecyclerView;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;
import itembinding.ItemHolder;
import listbinding.AdapterFactory;
import listbinding.ListBindingAdapter;
import adapters.TextBindingAdapter;

import java.util.List;

public class ProductCardBinding extends ExploreTagsBinding implements BindingClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final OnClickListener mCallback1;
    @Nullable
    private final OnClickListener mCallback2;
    /**
     * Dirty bits: 1 product, 2 callback, 4 full refresh. The value stays -1 until invalidateAll
     * sets it to 4.
     */
    private long mDirtyFlags = -1;

    static {
        // Only the content container is looked up by id, into slot 5 of six; slots 0 to 4 hold the
        // tagged root, avatar, the two texts and the tag list.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_product_content, 5);
    }

    public ProductCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProductCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[5]
                , (NewCircleImageView) bindings[1]
                , (DpTextView) bindings[3]
                , (DpTextView) bindings[2]
                , (ExploreTagRecyclerView) bindings[4]
        );
        this.avatarView.setTag(null);
        this.titleView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        this.tagsView.setTag(null);
        setRootTag(root);
        // Source id 1 belongs to the card root and source id 2 to the tag list.
        this.mCallback1 = new BindingClickListener(this, 1);
        this.mCallback2 = new BindingClickListener(this, 2);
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
            mDirtyFlags = 4;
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
        // Id 26 is the product and id 16 the callback; any other id returns false.
        if (26 == variableId) {
            setProduct((ProductVo) variable);
        } else if (16 == variableId) {
            setExploreViewModel((ProductVoCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setExploreViewModel(@Nullable ProductVoCallback exploreViewModel) {
        this.viewModel = exploreViewModel;
        synchronized (this) {
            // No view reads the callback during binding, so bit 2 alone changes nothing on screen
            // until the next tap.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setProduct(@Nullable ProductVo Product) {
        this.dataModel = Product;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * Process data binding.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemHolder<Object> dataModelGetTag = null;
        List dataModelGetTagList = null;
        String dataModelGetImgUrl = null;
        ProductVo dataModel = this.dataModel;
        int dataModelGetGlideScaleType = 0;
        String dataModelGetName = null;
        RecyclerView.ItemDecoration dataModelGetItemDecoration = null;
        String dataModelGetLocation = null;

        // Mask 5 means the product bit or full refresh. Example: setProduct after the first bind
        // gives flags 1, so 1 & 5 rebinds every product view, while 1 & 4 = 0 leaves the listeners
        // in place.
        long dirtyFlags0 = dirtyFlags & 5;
        if (dirtyFlags0 != 0) {

            // With a null product every value stays at its default, null or scale 0, and those
            // defaults are still passed to the adapters below.
            if (dataModel != null) {
                // read dataModel.getTagItemBinding
                dataModelGetTag = dataModel.getTagItemBinding();
                // read dataModel.getTagList
                dataModelGetTagList = dataModel.getTagList();
                // read dataModel.getImgUrl
                dataModelGetImgUrl = dataModel.getImgUrl();
                // read dataModel.glideScaleType
                dataModelGetGlideScaleType = dataModel.getGlideScaleType();
                // read dataModel.getName
                dataModelGetName = dataModel.getName();
                // read dataModel.getItemDecoration
                dataModelGetItemDecoration = dataModel.getItemDecoration();
                // read dataModel.getLocation
                dataModelGetLocation = dataModel.getLocation();
            }
        }
        if (dirtyFlags0 != 0) {

            AppBindingAdapters.bindImage(this.avatarView, dataModelGetImgUrl, dataModelGetGlideScaleType, null, null, null, null);
            // The title view shows the location and the subtitle view shows the name.
            TextBindingAdapter.setText(this.titleView, dataModelGetLocation);
            TextBindingAdapter.setText(this.subtitleView, dataModelGetName);
            // The decoration is set before the adapter. A new adapter is built from the product's
            // item binding on every product rebind and given the tag list.
            BindingAdapters.setItemDecoration(this.tagsView, dataModelGetItemDecoration);
            ListBindingAdapter.setAdapter(this.tagsView, AdapterFactory.create(dataModelGetTag), dataModelGetTagList, null, null, null, null);
        }
        if ((dirtyFlags & 4) != 0) {

            this.mboundView0.setOnClickListener(this.mCallback1);
            this.tagsView.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Both cases do the same thing: they pass the product read at tap time, which may be null,
        // to onProductVo, and skip the call when no callback is set. Unknown ids do nothing.
        switch (sourceId) {
            case 1:
                // localize variables for thread safety
                // dataModel
                ProductVo dataModel = this.dataModel;
                // viewModel
                ProductVoCallback viewModel = this.viewModel;


                if (viewModel != null) {
                    viewModel.onProductVo(dataModel);
                }
                break;

            case 2:
                // localize variables for thread safety
                // dataModel
                ProductVo dataModel1 = this.dataModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ProductVoCallback viewModel1 = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel1.onProductVo(dataModel1);
                }
                break;
        }
    }

    /* flag mapping
        flag 0 (0x1L): dataModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
