/*
 * Copies the title of a TitleContentVO into a single DpTextView. The setter marks a dirty bit
 * under the instance lock and requests a rebind. executeBindings later snapshots and clears the
 * bits, then pushes the title through TextBindingAdapter.setText, and hasPendingBindings reports
 * whether any bit is still set.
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

public class TitleContentBindingImpl extends TitleContentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Bit 1 marks new title content and bit 2 marks a full invalidation; the constructor's
     * invalidateAll replaces this initial value.
     */
    private long dirtyFlags = -1;

    @NonNull
    public final DpTextView titleView;

    public TitleContentBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings collects one view from the root, and slot 0 of the resulting array is the
        // title view.
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, includedLayouts, viewsWithIds));
    }

    private TitleContentBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // A field count of zero matches onFieldChange, which tracks no observable fields.
        super(component, root, 0);
        this.titleView = (DpTextView) bindings[0];
        this.titleView.setTag(null);
        setRootTag(root);
        // Sets bit 2 so the first executeBindings writes the title even before any content is set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean changed = true;
        // Only variable id 35 is accepted; any other id returns false.
        if (35 == variableId) {
            setTitleContent((TitleContentVO) variable);
        } else {
            changed = false;
        }
        return changed;
    }

    public void setTitleContent(@Nullable TitleContentVO TitleContent) {
        this.mTitleContent = TitleContent;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the bits under the lock means a setter that runs during binding
        // sets a fresh bit that causes another pass, so the change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TitleContentVO titleContent = this.mTitleContent;
        String title = null;

        // Mask 3 covers both bits; for example, after setTitleContent(null) the flags equal 1,
        // title stays null and setText receives null.
        if ((dirtyFlags & 3) != 0) {
            if (titleContent != null) {
                title = titleContent.getTitle();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            TextBindingAdapter.setText(this.titleView, title);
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
            dirtyFlags = 2;
        }
        requestRebind();
    }
}
