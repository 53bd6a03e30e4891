/*
 * Binds one SeparatorTagVO to a single DpTextView. setLabel, directly or through setVariable,
 * stores the value in the inherited separatorTag field, sets a dirty bit and requests a rebind.
 * executeBindings later copies the value's text into the view. Dirty bits are set and cleared
 * under the object's lock, so a label set during a pass marks the next pass instead of being lost.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.vo.SeparatorTagVO;
import com.lantavo.intlapp.dpviews.DpTextView;

public class LabelBinding extends SimpleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap = null;
    // views
    @NonNull
    private final DpTextView textView;
    // OR the internal state.
    private long dirtyFlags = 0xffffffffffffffffL;

    public LabelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root into one slot; slot 0 is the text view, since neither an id
        // map nor included layouts are used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
    }

    private LabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        this.textView = (DpTextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2, so the first pass fills the view even if
        // no label is ever set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 31 is accepted; any other id returns false so the caller can tell the
        // value was not applied.
        if (31 == variableId) {
            setLabel((SeparatorTagVO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLabel(@Nullable SeparatorTagVO ViewModel) {
        this.separatorTag = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String viewModelText = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SeparatorTagVO viewModel = this.separatorTag;
        // Mask 0x3 covers a new label (0x1) or a full invalidation (0x2). A null label leaves
        // viewModelText null, and that null is still passed to the adapter.
        if ((dirtyFlags & 0x3L) != 0) {
            // viewModel
            if (viewModel != null) {
                // viewModel.getText()
                viewModelText = viewModel.getText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapter.setText(this.textView, viewModelText);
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
