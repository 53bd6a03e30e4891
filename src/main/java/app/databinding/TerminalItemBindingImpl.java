/*
 * Binds one terminal row. The entity's terminal name goes into nameText, its selected flag sets
 * the root's selected state, and a tap on the row passes the entity to the select listener. Dirty
 * bits are 0x1 for the entity, 0x2 for the listener and 0x4 for a full refresh. The listener is
 * read at tap time, so setting it needs no view update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TerminalItemBindingImpl extends TerminalItemBinding implements callback.BindingClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There is no id map, so the root and nameText are collected through their tags as slots 0
        // and 1.
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // dirtyFlags
    private long dirtyFlags = -1L;

    public TerminalItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TerminalItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new callback.BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 32 and 16 match the ids setEntity and setSelectListener report; an unmatched id
        // returns false.
        if (32 == variableId) {
            setEntity((com.lantavo.en.latam.ktx.entity.TerminalEntity) variable);
        } else if (16 == variableId) {
            setSelectListener((com.lantavo.en.latam.ktx.ui.dialog.terminal.TerminalViewModel.OnItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSelectListener(@Nullable com.lantavo.en.latam.ktx.ui.dialog.terminal.TerminalViewModel.OnItemClickListener SelectListener) {
        this.mTerminalViewModel = SelectListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setEntity(@Nullable com.lantavo.en.latam.ktx.entity.TerminalEntity Entity) {
        this.mTerminal = Entity;
        synchronized (this) {
            // Bit 0x1 makes the next pass rewrite the name and the selected state.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int sourceId, android.view.View callbackArg_0) {
        // entity
        com.lantavo.en.latam.ktx.entity.TerminalEntity entity = mTerminal;
        // terminalViewModel
        com.lantavo.en.latam.ktx.ui.dialog.terminal.TerminalViewModel.OnItemClickListener viewModelSelectTerminal = mTerminalViewModel;


        // Passes whichever entity is set at tap time, which is null if none was set; with no
        // listener the tap is dropped.
        if (viewModelSelectTerminal != null) {
            viewModelSelectTerminal.onItemClick(entity);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String entityTerminal = null;
        boolean entitySelected = false;
        com.lantavo.en.latam.ktx.entity.TerminalEntity entity = mTerminal;
        // The click listener is attached only on a full refresh, since it reads its entity and
        // listener when tapped.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(mCallback1);
        }
        // Example: setEntity on a bound row gives 0x1, and 0x1 & 0x5 is nonzero, so the name and
        // selection update while the listener stays; a null entity clears the text and the
        // selected state.
        if ((dirtyFlags & 0x5L) != 0) {

            if (entity != null) {
                // read entity.terminal
                entityTerminal = entity.getTerminal();
                // read entity.selected
                entitySelected = entity.getSelected();
            }


            this.rootLayout.setSelected(entitySelected);
            adapters.TextBindingAdapter.setText(this.nameText, entityTerminal);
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
            // Assigns 0x4 alone; both checks in executeBindings include that bit.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
