/*
 * Binds a region header row: it shows a RegionEntity's region string in one text view and sends
 * taps on another text view to a click listener the caller supplies. Setters store the value, set
 * a dirty bit and request a rebind. executeBindings writes the text when the entity changed or on
 * a full rebind, and attaches the click wrapper only on a full rebind. onClick reads the current
 * listener at tap time, so changing it takes effect without reattaching.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.net.entity.RegionEntity;
import com.lantavo.intlapp.dpviews.DpTextView;

import adapters.TextBindingAdapter;
import callback.BindingClickListener;

public class RegionTitleBinding extends BaseRegionBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // region_title has an id but no bound expression. It takes slot 3, after the tagged root
        // (0) and the two text views (1 and 2), giving an array of 4.
        sViewsWithIds.put(com.lantavo.en.latam.R.id.region_title, 3);
    }

    @NonNull
    private final ConstraintLayout mRoot;
    @Nullable
    private final View.OnClickListener mClickListener;
    /**
     * Bit 0x1 is the click listener, 0x2 the region entity and 0x4 a full rebind. All bits start
     * set, so a bind is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public RegionTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RegionTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes regionDescText, slot 3 the id-only title view and slot 1 regionNameText.
        super(bindingComponent, root, 0, (DpTextView) bindings[2], (DpTextView) bindings[3],
                (DpTextView) bindings[1]);
        this.regionDescText.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.regionNameText.setTag(null);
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
        // Id 16 is the click listener and 29 the region entity; any other id returns false.
        if (16 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (29 == variableId) {
            setRegionEntity((RegionEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            // 0x1 is not part of any mask in executeBindings, so this only schedules a pass. The
            // new listener is used through the field in onClick.
            mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setRegionEntity(@Nullable RegionEntity RegionEntity) {
        this.regionEntity = RegionEntity;
        synchronized (this) {
            // 0x2 is inside the 0x6 mask, so the next pass rewrites the region name text.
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
        View.OnClickListener ClickListener = this.clickListener;
        if (ClickListener != null) {
            ClickListener.onClick(callbackArg_0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lantavo.en.latam.net.entity.RegionEntity RegionEntity = this.regionEntity;
        java.lang.String regionEntityRegionStr = null;

        // 0x6 covers entity (0x2) and full rebind (0x4). A null entity leaves the string null, and
        // that null is passed on to the text view.
        if ((dirtyFlags & 0x6L) != 0) {

            if (RegionEntity != null) {
                // read RegionEntity.regionStr
                regionEntityRegionStr = RegionEntity.getRegionStr();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The same wrapper object is attached on each full rebind; it calls onClick with id 1.
            this.regionDescText.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextBindingAdapter.setText(this.regionNameText, regionEntityRegionStr);
        }
    }

}
