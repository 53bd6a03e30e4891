/*
 * Shows the text of a LoungeTagVO in the layout's single text view. setData() sets bit 0x1 and
 * invalidateAll() sets bit 0x2, and each requests a rebind. executeBindings() takes and clears the
 * flags under the lock and rewrites the text when either bit is set. The data object itself is not
 * observed, so no local field is registered.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.vo.LoungeTagVO;

public class SingleTextBinding extends SettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null means no lookups by id; the one slot is the root text view.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.lantavo.intlapp.dpviews.DpTextView textView;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so this always reports no change.
        return false;
    }

    public SingleTextBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the text view that is also the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SingleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.textView = (com.lantavo.intlapp.dpviews.DpTextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoungeTagVO data = settingsData;
        java.lang.String dataText = null;

        // With null data, dataText stays null and null is passed as the text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    // read data.text
                    dataText = data.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Changing the text inside the same LoungeTagVO is not seen until setData or invalidateAll() runs
            // again.
            TextBindingAdapter.setText(this.textView, dataText);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 falls inside the 0x3 mask, so the first pass after construction sets the text.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Only id 20 is accepted here. Other ids return false.
            if (20 == variableId) {
                setData((LoungeTagVO) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable LoungeTagVO Data) {
        this.settingsData = Data;
        synchronized(this) {
            // 0x1 is enough for the next pass to read the text again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
}
