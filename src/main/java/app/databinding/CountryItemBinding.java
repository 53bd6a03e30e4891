/*
 * Binds one country row: the name text shows the bound CountryDTO's country name, and a click on
 * it is forwarded to the bound search state together with that DTO. Setters record what changed as
 * bits in dirtyFlags and request a rebind. executeBindings then reads and clears those bits under
 * the same lock and updates only the views those bits cover. The search state is never pushed to a
 * view; it is read when the row is clicked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.ktx.ui.country.SearchCountryViewModel;
import com.lantavo.en.latam.net.entity.CountryDTO;
import com.lantavo.intlapp.dpviews.DpTextView;
import callback.BindingClickListener;
import adapters.TextBindingAdapter;

public class CountryItemBinding extends CountrySearchBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 2 of the bindings array is filled from this id and handed to the superclass as a
        // plain View.
        sViewsWithIds.put(com.lantavo.en.latam.R.id.line2, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickCallback;
    /**
     * Bits are 0x1 for the DTO, 0x2 for the listener and 0x4 for a full rebind. The -1 start value
     * is replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;

    public CountryItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings fills a 3-slot array: slot 0 is the root layout, slot 1 the DpTextView
        // handed to the superclass, and slot 2 the view listed in sViewsWithIds.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private CountryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 0 is the count of locally observed fields; nothing here is observable, so onFieldChange
        // always returns false.
        super(bindingComponent, view, 0
                , (DpTextView) bindings[1]
                , (View) bindings[2]
        );
        this.nameText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // handleClick does not check the source id, since there is only one click target.
        this.clickCallback = new BindingClickListener(this, 1);
        invalidateAll();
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setDto((CountryDTO) variable);
        } else if (16 == variableId) {
            setListener((SearchCountryViewModel.CountrySearchState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDto(@Nullable CountryDTO Dto) {
        this.country = Dto;
        synchronized (this) {
            // Bit 0x1 falls in the 0x5 mask, so the next executeBindings re-reads the country
            // name.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setListener(@Nullable SearchCountryViewModel.CountrySearchState Listener) {
        this.state = Listener;
        synchronized (this) {
            // Bit 0x2 is in neither mask used by executeBindings, so a listener change alone
            // updates no view; handleClick picks up the new state on the next click.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one lock means a bit set by a setter during this pass
        // is kept for the next rebind rather than lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CountryDTO viewModel = this.country;
        String countryDTOCountryName = null;
        // 0x5 means the DTO changed or a full rebind was requested. With a null DTO the name stays
        // null, and null is passed to the text adapter.
        if ((dirtyFlags & 0x5L) != 0) {
            if (viewModel != null) {
                countryDTOCountryName = viewModel.getCountryName();
            }
        }
        // The click listener never changes after construction, so it is attached only on a full
        // rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.nameText.setOnClickListener(this.clickCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextBindingAdapter.setText(this.nameText, countryDTOCountryName);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        CountryDTO country = this.country;
        SearchCountryViewModel.CountrySearchState searchViewModel = this.state;
        // The DTO is passed even when it is null; only a missing state skips the call.
        if (searchViewModel != null) {
            searchViewModel.onCountryClick(country);
        }
    }
}
