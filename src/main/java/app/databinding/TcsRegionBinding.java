/*
 * Binds a row that shows a RegionEntity's region string in tcsText and, when that text is tapped,
 * hands the current entity to a TCSViewModel.TcsAction. setAction and setRegionEntity store their
 * value, set a dirty bit and request a rebind. executeBindings rewrites the text when the entity
 * changed or on a full rebind, and attaches the click wrapper only on a full rebind. onClick reads
 * both fields at tap time, so the action receives whichever entity is bound when the tap happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.tcs.TCSViewModel;
import com.lantavo.en.latam.net.entity.RegionEntity;
import com.lantavo.intlapp.dpviews.DpTextView;

import adapters.TextBindingAdapter;
import callback.BindingClickListener;

public class TcsRegionBinding extends BaseTcsBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // line2 has an id but no expression. It takes slot 2, after the root at 0 and tcsText at
        // 1, for an array of 3.
        sViewsWithIds.put(com.lantavo.en.latam.R.id.line2, 2);
    }

    @NonNull
    private final ConstraintLayout mRoot;
    @Nullable
    private final View.OnClickListener mClickListener;
    /**
     * Bit 0x1 is the action, 0x2 the region entity and 0x4 a full rebind. All bits start set, so
     * hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public TcsRegionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TcsRegionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[2],
                (DpTextView) bindings[1]);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.tcsText.setTag(null);
        setRootTag(root);
        this.mClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 16 carries the action and 29 the entity; the action is stored in the
        // tcsViewModel field.
        if (16 == variableId) {
            setAction((TCSViewModel.TcsAction) variable);
        } else if (29 == variableId) {
            setRegionEntity((RegionEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAction(@Nullable TCSViewModel.TcsAction action) {
        this.tcsViewModel = action;
        synchronized (this) {
            // 0x1 belongs to no mask in executeBindings, so a new action needs no view update;
            // onClick uses the field directly.
            mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setRegionEntity(@Nullable RegionEntity regionEntity) {
        this.regionEntity = regionEntity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int _internalCallbackNum, View callbackArg_0) {
        TCSViewModel.TcsAction action = this.tcsViewModel;
        // The entity may be null and is passed to perform as it is. With no action set, the tap
        // does nothing.
        RegionEntity regionEntity = this.regionEntity;
        if (action != null) {
            action.perform(regionEntity);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RegionEntity regionEntity = this.regionEntity;
        java.lang.String regionEntityRegionStr = null;

        // 0x6 covers entity (0x2) and full rebind (0x4). For example, after setRegionEntity alone
        // the flags are 0x2, so the text is rewritten but the listener is not reattached.
        if ((dirtyFlags & 0x6L) != 0) {

            if (regionEntity != null) {
                // read regionEntity.regionStr
                regionEntityRegionStr = regionEntity.getRegionStr();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextBindingAdapter.setText(this.tcsText, regionEntityRegionStr);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full rebind (0x4); the wrapper reports callback id 1 to onClick.
            this.tcsText.setOnClickListener(mClickListener);
        }
    }

}
