/*
 * Binds one text view to the text of a DiningTagVO: setTextViewModel stores the model, sets bit 0
 * and requests a rebind, and executeBindings then writes the model's text, or null when there is
 * no model, into the view. The text is read once per pass and not observed, so a changed text
 * appears only after the model is set again or all bindings are invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;
import adapters.TextBindingAdapter;
import app.vo.DiningTagVO;

public class SingleTextBinding2 extends StatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // runtime
    @NonNull
    private final DpTextView textView;
    // variables
    // bit 0: text model, bit 1: rebind everything
    private long dirtyFlags = -1L;

    static {
        viewsWithIds = null;
    }

    public SingleTextBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root view is itself the text view at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private SingleTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no observable is registered, so onFieldChange always returns false.
        super(bindingComponent, root, 0
        );
        this.textView = (DpTextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable_2) {
        boolean variableSet = true;
        // Variable id 8 is the only one accepted; any other id returns false.
        if (8 == variableId) {
            setTextViewModel((DiningTagVO) variable_2);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTextViewModel(@Nullable DiningTagVO TextViewModel) {
        // The model is kept in the superclass field mStateModel.
        this.mStateModel = TextViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String textViewModelText = null;
        DiningTagVO textViewModel = this.mStateModel;

        // 0x3 covers bit 0 (new model) and bit 1 (full invalidation); either one re-reads the text
        // and rewrites the view.
        if ((dirtyFlags & 0x3L) != 0) {
                if (textViewModel != null) {
                    textViewModelText = textViewModel.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapter.setText(this.textView, textViewModelText);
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
            // Replaces the initial all-ones value, leaving only the full-rebind bit.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
