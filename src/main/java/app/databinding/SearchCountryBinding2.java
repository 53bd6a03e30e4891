/*
 * Binds a country search screen to a SearchCountryViewModel, with the country list as the one
 * observed source and one dirty bit each for the list, the view model and a full rebind. A list
 * change sets 0x1 through onFieldChange, setViewModel sets 0x2 and invalidateAll sets 0x4.
 * executeBindings then re-reads the list and item binder and resets the RecyclerView adapter. It
 * applies item decorations only for 0x2 or 0x4, and sets the flag image's click listener only on a
 * full rebind, which forwards clicks to the view model's navigation listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingAdapters;
import callback.BindingClickListener;
import collection.RecyclerItemBinder;
import collection.RecyclerViewAdapters;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.country.SearchCountryViewModel;
import com.lantavo.en.latam.net.entity.CountryDTO;
import com.lantavo.intlapp.dpviews.DpEditText;
import com.lantavo.intlapp.dpviews.DpTextView;

import java.util.List;

public class SearchCountryBinding2 extends SearchCountryBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Id-only views take slots 3 to 7; slots 0 to 2 are the bound layout, flag image and country
     * list.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.select_country, 3);
        sViewsWithIds.put(com.youth.banner.R.id.line1, 4);
        sViewsWithIds.put(R.id.card_issuance, 5);
        sViewsWithIds.put(R.id.card_issuance_prompt, 6);
        sViewsWithIds.put(R.id.search, 7);
    }

    // ─── Fields ─────────────────────────────────────────────────────────────────
    @Nullable
    private final View.OnClickListener navigationClickListener;
    private long dirtyFlags = -1L;

    // ─── Constructors ───────────────────────────────────────────────────────────
    public SearchCountryBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds)
        );
    }

    private SearchCountryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field, the country list, handled as local field 0 in onFieldChange.
        super(
                bindingComponent,
                root,
                1,
                (DpTextView) bindings[5],     // card_issuance
                (DpTextView) bindings[6],     // card_issuance_prompt
                (ConstraintLayout) bindings[0],
                (AppCompatImageView) bindings[1],
                (RecyclerView) bindings[2],
                (View) bindings[4],                        // line1
                (DpEditText) bindings[7],           // search
                (DpTextView) bindings[3]           // select_country
        );

        this.contentLayout.setTag(null);
        this.flagImage.setTag(null);
        this.countryList.setTag(null);

        setRootTag(root);

        // Callback id 1 is the only one created here, which is why onCallbackClick does not check
        // its source id.
        this.navigationClickListener = new BindingClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other id returns false without the cast being
        // attempted.
        return localFieldId == 0 && onChangeCountries((ObservableArrayList<CountryDTO>) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (39 == variableId) {
            setViewModel((SearchCountryViewModel) value);
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 falls inside both the 0x7 and 0x6 masks, so a new view model re-reads the list and
     * the decorations.
     */
    public void setViewModel(@Nullable SearchCountryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    // ─── ClickCallback Implementation ──────────────────────────────────────────

    @Override
    public final void onCallbackClick(int sourceId, View listener) {
        // With no view model, or no navigation listener on it, the click is dropped.
        if (viewModel == null) {
            return;
        }
        View.OnClickListener actualListener = viewModel.getNavigationClickListener();
        if (actualListener != null) {
            actualListener.onClick(listener);
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Clearing under the lock keeps any bit set during this pass for the next one.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Dirty bits: 0x1 countries, 0x2 view model, 0x4 full rebind
        SearchCountryViewModel viewModel = this.viewModel;
        List<RecyclerView.ItemDecoration> tmpTaskItemDecorations = null;
        RecyclerItemBinder itemBinder = null;
        ObservableArrayList<CountryDTO> viewModelCountriesValue = null;

        // A list change sets 0x1, which matches 0x7 but not 0x6: the list is re-read and the
        // adapter reset, while the decorations stay as they were.
        if ((flags & 0x7L) != 0L) {
            if (viewModel != null) {
                // read countries
                viewModelCountriesValue = viewModel.getCountries();
                itemBinder = viewModel.getItemBinding();
            }
            // Observes the list as local field 0 so its changes return through onChangeCountries;
            // null drops the earlier registration.
            updateRegistration(0, viewModelCountriesValue);
            if ((flags & 0x6L) != 0L && viewModel != null) {
                tmpTaskItemDecorations = viewModel.getItemDecorations();
            }
        }
        if ((flags & 0x4L) != 0L) {
            // Set only on a full rebind, since the listener reads the view model at click time.
            this.flagImage.setOnClickListener(this.navigationClickListener);
        }
        if ((flags & 0x6L) != 0L) {
            BindingAdapters.setItemDecorations(this.countryList, tmpTaskItemDecorations);
        }
        if ((flags & 0x7L) != 0L) {
            RecyclerViewAdapters.setAdapter(this.countryList, itemBinder, viewModelCountriesValue, null, null, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone satisfies the 0x7, 0x6 and 0x4 masks, so one full pass rebinds everything.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private boolean onChangeCountries(ObservableArrayList<CountryDTO> liveData, int fieldId) {
        // Only fieldId 0 sets 0x1; any other id returns false and requests no rebind.
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }
}
