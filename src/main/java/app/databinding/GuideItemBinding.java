/*
 * Backs a layout with a circular image and two text views and has no variables. It maps four
 * views, hands slots 1 to 3 to the parent and never writes to any view. The dirty flag exists only
 * so the binding reports a pending bind until the first executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.R;

public class GuideItemBinding extends CircleAvatarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // These ids fill slots 1 to 3 of the bindings array and are the three views passed to the
        // parent; slot 0 is the root.
        viewsWithIds.put(R.id.guide_title, 1);
        viewsWithIds.put(R.id.guide_prompt, 2);
        viewsWithIds.put(R.id.guide_img, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout root;

    // bit 0: initial full bind
    private long dirtyFlags = -1L;

    public GuideItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private GuideItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.lantavo.intlapp.dpviews.NewCircleImageView) bindings[3], (com.lantavo.intlapp.dpviews.DpTextView) bindings[2]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[1]);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only clears the flag; hasPendingBindings then returns false
        // until invalidateAll sets it again.
        synchronized (this) {
            this.dirtyFlags = 0;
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
