/*
 * Binds a TitleContentVO to a layout made of a root ConstraintLayout and two text views.
 * setTitleContent, directly or through setVariable with id 35, stores the value in the inherited
 * titleContent field, sets bit 0x1 and requests a rebind. executeBindings then writes the title
 * and content texts and applies the top margin to the root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import binding.BindingAdapters;
import com.lantavo.en.latam.ktx.vo.TitleContentVO;
import com.lantavo.intlapp.dpviews.DpTextView;

public class TitleContentBinding6 extends TitleContentBinding5 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final DpTextView titleView;
    // OR the internal state.
    private long dirtyFlags = 0xffffffffffffffffL;

    public TitleContentBinding6(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots and no id map: 0 is the root, 1 is the title text handed to the superclass,
        // and 2 is the content view kept here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private TitleContentBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered, so onFieldChange returns false and updates arrive
        // only through the setter.
        super(bindingComponent, root, 0
                , (DpTextView) bindings[1]
        );
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (DpTextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 35 is handled; any other id returns false.
        if (35 == variableId) {
            setTitleContent((TitleContentVO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitleContent(@Nullable TitleContentVO TitleContent) {
        this.titleContent = TitleContent;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.CharSequence titleContentContent = null;
        java.lang.Integer titleContentTopMargin = null;
        java.lang.String titleContentTitle = null;
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // sets a bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.lantavo.en.latam.ktx.vo.TitleContentVO titleContent = this.titleContent;
        // Mask 0x3 is a new value (0x1) or full invalidation (0x2). With a null titleContent, the
        // title, content and topMargin all stay null, and the null Integer margin is passed to
        // setTopMargin as is.
        if ((dirtyFlags & 0x3L) != 0) {
            // titleContent
            if (titleContent != null) {
                // titleContent.getContent()
                titleContentContent = titleContent.getContent();
                // titleContent.getTopMargin()
                titleContentTopMargin = titleContent.getTopMargin();
                // titleContent.getTitle()
                titleContentTitle = titleContent.getTitle();
            }
        }
        // Example: invalidateAll leaves the flags at 0x2, and 0x2 & 0x3 is nonzero, so all three
        // views are written even if titleContent was never set.
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapter.setText(this.titleText, titleContentTitle);
            BindingAdapters.setTopMargin(this.rootLayout, titleContentTopMargin);
            TextBindingAdapter.setText(this.titleView, titleContentContent);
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
            // Replaces the flags rather than ORing into them; the constructor calls this, which
            // also discards the all-ones starting value.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): titleContent
        flag 1 (0x2L): null
    flag mapping end*/
}
