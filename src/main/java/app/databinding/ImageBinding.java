/*
 * Binds a single image view, which is also the layout root, to the image resource of an ImageTag.
 * Setting the model marks bit 0, and invalidateAll sets bit 1. executeBindings tests the 0x3 mask,
 * so either bit makes it read the image and apply it to the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import binding.BindingAdapters;
import app.vo.ImageTag;

public class ImageBinding extends InfoBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * No views are found by id. The only slot, 0, holds the root image view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final AppCompatImageView imageView;
    // bit 0: image model changed, bit 1: full rebind
    private long dirtyFlags = -1L;

    public ImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the array size for that single slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        imageView = ((AppCompatImageView) bindings[0]);
        imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Example: the first pass sees flags 2, and 2 & 3 is nonzero, so the image is set even
            // before any model is given.
            dirtyFlags = 2;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 14 is taken, and its value is stored in the inherited mStateModel field.
        if (14 == variableId) {
            setImageModel((ImageTag) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setImageModel(@Nullable ImageTag ImageModel) {
        this.mStateModel = ImageModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ImageTag imageModel = mStateModel;
        int model_image = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null model the resource id stays 0, and 0 is still passed to
            // setImageResource.
            if (imageModel != null) {
                // read model.image
                model_image = imageModel.getImage();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setImageResource(this.imageView, model_image);
        }
    }

}
