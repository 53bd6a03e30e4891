/*
 * Binds a layout with a single title view. The constructor maps one slot, takes the text view from
 * slot 0 and requests a full bind. setData stores a TitleContentVO in the inherited mTitleContent
 * field and marks it dirty. executeBindings then copies its title into the text view, or passes
 * null when no data is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.vo.TitleContentVO;
import com.lantavo.intlapp.dpviews.DpTextView;

import adapters.TextBindingAdapter;

public class TitleContentBinding2 extends TitleContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * With no ids listed, the only slot mapBindings fills is slot 0, which the constructor reads
     * as the text view.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    @NonNull
    private final DpTextView textView;

    /**
     * Bit 0x1 marks new data and 0x2 a full invalidate. Both fall under the 0x3 mask, so either
     * one rewrites the text.
     */
    private long dirtyFlags = -1L;

    public TitleContentBinding2(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
    }

    private TitleContentBinding2(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root,
            0);
        this.textView = (DpTextView)bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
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
    public boolean setVariable(int variableId,
        @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 34 is accepted; any other id returns false.
        if (34 == variableId) {
            setData((TitleContentVO)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable TitleContentVO Data) {
        this.mTitleContent = Data;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        TitleContentVO data = this.mTitleContent;

        // Example: setData(null) sets 0x1, and 0x1 & 0x3 is nonzero. dataTitle stays null, so null
        // is passed to setText.
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapter.setText(this.textView, dataTitle);
        }
    }
}
