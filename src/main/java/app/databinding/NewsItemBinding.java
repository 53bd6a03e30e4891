/*
 * Binds a BenefitsSection to a section layout. setItem stores the section and marks it dirty, and
 * executeBindings later copies its title, name, item decoration, AdapterState and benefits list
 * onto two text views and a RecyclerView. A long bit mask, guarded by the instance lock, records
 * pending work: 0x1 means a new item was set and 0x2 means everything was invalidated.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import vo.BenefitsSection;
import binding.BindingAdapters;
import app.binding.AdapterState;
import listbinding.ListBindingAdapter;
import adapters.TextBindingAdapter;

import java.util.List;

public class NewsItemBinding extends RecyclerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @Nullable
    private BenefitsSection viewModel;

    /**
     * Starts with every bit set, so work counts as pending until the constructor's invalidateAll
     * narrows the mask to 0x2.
     */
    private long dirtyFlags = -1L;

    public NewsItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                           @NonNull View root) {
        // mapBindings is asked for 4 views. Index 0 is kept here as the root layout, and indexes
        // 2, 1 and 3 go to the RecyclerBinding constructor in that order.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds));
    }

    private NewsItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
                            View root,
                            Object[] bindings) {
        super(bindingComponent, root, 0,
                (com.lantavo.intlapp.dpviews.DpTextView) bindings[2],
                (com.lantavo.intlapp.dpviews.DpTextView) bindings[1],
                (androidx.recyclerview.widget.RecyclerView) bindings[3]);
        this.primaryText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryText.setTag(null);
        this.list.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean handled = false;
        // Only variable id 40 is recognized; any other id returns false, which tells the caller
        // the variable was not applied.
        if (40 == variableId) {
            setItem((BenefitsSection) variable);
            handled = true;
        }
        return handled;
    }

    public void setItem(@Nullable BenefitsSection Item) {
        this.viewModel = Item;
        synchronized (this) {
            // Example: with nothing pending the mask goes from 0 to 0x1, or from 0x2 to 0x3 after
            // invalidateAll; either way 0x3 masks it to nonzero and the views update.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a setItem that arrives during this
        // pass sets a fresh bit and requests another rebind rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final BenefitsSection Item = viewModel;
        AdapterState list = null;
        String title = null;
        String name = null;
        RecyclerView.ItemDecoration listItemDecoration = null;
        List adapterData = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null Item leaves all five values null, and those nulls are still passed to the
            // binding adapters below.
            if (Item != null) {
                list = Item.getItemBinding();
                title = Item.getTitle();
                listItemDecoration = Item.getItemDecoration();
                adapterData = Item.getBenefits();
                name = Item.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextBindingAdapter.setText(this.primaryText, title);
            TextBindingAdapter.setText(this.secondaryText, name);
            BindingAdapters.setItemDecoration(this.list, listItemDecoration);
            ListBindingAdapter.setAdapter(this.list, list, adapterData, null, null, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The mask is assigned rather than OR-ed, so any pending 0x1 is replaced; 0x2 still
            // passes the 0x3 test, so the next pass rebinds all four values.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
