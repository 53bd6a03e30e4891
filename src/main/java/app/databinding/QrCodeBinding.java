/*
 * Wraps a layout that has several root views, using the first as the base binding's root, and
 * declares no bindable variables. executeBindings writes nothing to any view and only clears the
 * dirty flag. What this binding provides is the set of view references held by the base class, and
 * content has to be set through them directly.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lantavo.en.latam.R;

public class QrCodeBinding extends ProfileHeaderBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 4 and 5 come from view ids. The constructor reads these two plus slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qr, 4);
        sViewsWithIds.put(R.id.dragonCode, 5);
    }

    private long dirtyFlags = -1L;

    public QrCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // 6 is the size of the bindings array. The roots are passed as an array rather than a
        // single view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private QrCodeBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // root[0] becomes the base binding's root.
        super(bindingComponent, root[0], 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[0]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[5]
                , (com.lantavo.intlapp.dpviews.NewCircleImageView) bindings[4]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[2]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        );
        this.icon.setTag(null);
        this.pointsText.setTag(null);
        this.levelText.setTag(null);
        this.root.setTag(null);
        // The whole root array is handed to setRootTag, not only root[0].
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This only marks a pass as pending, and that pass has nothing to bind.
            dirtyFlags = 0x1L;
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

    // this layout has no variables, every id is accepted
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
