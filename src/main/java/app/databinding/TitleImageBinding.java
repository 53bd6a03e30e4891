/*
 * Loads an image into an image view from a LogoVo: the model's URL LiveData is observed in slot 0,
 * and its current value is passed with the model's placeholder and error values to the image
 * binding adapter. Setting a new model sets bit 1, a URL change sets bit 0 and invalidateAll sets
 * bit 2; any of them makes executeBindings reload the image, since every block uses the mask 0x7.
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
import androidx.lifecycle.LiveData;

import app.binding.AppBindingAdapters;
import app.vo.LogoVo;

public class TitleImageBinding extends HomeCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // variables
    // bit 0: image url live data, bit 1: data model, bit 2: rebind everything
    private long dirtyFlags = -1L;

    static {
        viewsWithIds = null;
    }

    public TitleImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the container at index 0 and the image view at index 1, both found by binding
        // tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private TitleImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[0]
                , (AppCompatImageView) bindings[1]);
        this.container.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData registered from getUrlData in executeBindings; other slots report
        // no change.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<String> titleModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable_2) {
        boolean variableSet = true;
        if (19 == variableId) {
            setTitleViewModel((LogoVo) variable_2);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitleViewModel(@Nullable LogoVo TitleViewModel) {
        // Stored in the superclass field dataModel; bit 1 then makes the next pass fetch and
        // register the URL LiveData afresh.
        this.dataModel = TitleViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<String> titleModelTitle = null;
        // Stay 0 when there is no model, so the adapter then gets 0 for both along with a null
        // URL.
        int dataModelWidth = 0;
        int dataModelHeight = 0;
        String titleModelTitleGetValue = null;
        LogoVo dataModel = this.dataModel;

        if ((dirtyFlags & 0x7L) != 0) {
                if (dataModel != null) {
                    // dataModelHeight takes the error value and dataModelWidth the placeholder
                    // value; they become the fifth and fourth arguments of bindImage.
                    dataModelHeight = dataModel.getError();
                    dataModelWidth = dataModel.getPlaceholder();
                    titleModelTitle = dataModel.getUrlData();
                }
                // Passing null here when the model or its LiveData is missing replaces any earlier
                // URL LiveData in slot 0.
                updateLiveDataRegistration(0, titleModelTitle);

                if (titleModelTitle != null) {
                    titleModelTitleGetValue = titleModelTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: the URL LiveData gets a new value, setting 0x1; 0x1 & 0x7 is nonzero, so
            // the model's values are read again and the image is rebound with the new URL.
            AppBindingAdapters.bindImage(this.imageView, titleModelTitleGetValue, 0, dataModelWidth, dataModelHeight, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
