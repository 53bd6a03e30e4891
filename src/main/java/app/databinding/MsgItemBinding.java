/*
 * Binds a message item layout that has no variables. The constructor finds ten views across the
 * given roots, eight of them by id into slots 2 to 9, and hands them all to MsgBaseBinding. After
 * that, each binding pass only clears the dirty flag.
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

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.DpTextView;

public class MsgItemBinding extends MsgBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 0 and 1, the two layouts, are absent from this map. They are found separately and
        // are the only views whose tags are cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.msg_icon, 2);
        sViewsWithIds.put(R.id.msg_title, 3);
        sViewsWithIds.put(R.id.msg_arrow, 4);
        sViewsWithIds.put(R.id.msg_content, 5);
        sViewsWithIds.put(R.id.sk1, 6);
        sViewsWithIds.put(R.id.sk2, 7);
        sViewsWithIds.put(R.id.sk3, 8);
        sViewsWithIds.put(R.id.sk4, 9);
    }

    // dirty flag
    private long mDirtyFlags = -1;

    public MsgItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 10, sIncludes, sViewsWithIds));
    }

    private MsgItemBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Argument order must follow MsgBaseBinding's parameters, not slot order: slot 4 (arrow)
        // comes before slot 5 (content) and slot 2 (icon), so the id map and this call must change
        // together.
        super(bindingComponent, roots[0], 0
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[1]
                , (AppCompatImageView) bindings[4]
                , (DpTextView) bindings[5]
                , (AppCompatImageView) bindings[2]
                , (DpTextView) bindings[3]
                , (View) bindings[6]
                , (View) bindings[7]
                , (View) bindings[8]
                , (View) bindings[9]
        );
        this.rootLayout.setTag(null);
        this.innerLayout.setTag(null);

        // Records this binding on every root view, not just roots[0], so it can be found from any
        // of them.
        setRootTag(roots);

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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // the layout declares no variables; every id is accepted
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // With no expressions, a pass only clears the flags, leaving hasPendingBindings false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
