/*
 * Binds an airport filter screen to its view model. The view model's items and item holder feed
 * the airports RecyclerView through a list adapter, its item decorations go onto that list, and
 * taps on the back image go to the view model's click listener. The setter and the observed item
 * list record what changed as bits in dirtyFlags and ask for a rebind. executeBindings then takes
 * and clears those bits under the object's lock and updates only the views they cover. Bit 0x1
 * marks an item list change, 0x2 a new view model and 0x4 a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AirportListBindingImpl extends AirportFilterBinding implements callback.BindingClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each view id that has no binding expression to its slot in the bindings array;
        // slots 0 to 2 hold the tagged views whose tags the constructor clears.
        sViewsWithIds.put(com.lantavo.en.latam.R.id.page_title, 3);
        sViewsWithIds.put(com.youth.banner.R.id.line1, 4);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.search_airport, 5);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.search_prompt, 6);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.search, 7);
    }

    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // dirtyFlags
    private long dirtyFlags = -1L;

    public AirportListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7, cover the three tagged views and the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AirportListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the item list is registered as field 0 in
        // executeBindings.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (android.view.View) bindings[4]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[3]
                , (com.lantavo.intlapp.dpviews.DpEditText) bindings[7]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[5]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[6]
        );
        this.airportsList.setTag(null);
        this.clSearch.setTag(null);
        this.ivBack.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new callback.BindingClickListener(this, 1);
        // Replaces the all-ones starting value of dirtyFlags with the full-refresh bit 0x4, so the
        // first pass binds every view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 39 is the same id setViewModel reports through notifyPropertyChanged; any other id
        // changes nothing and returns false.
        if (39 == variableId) {
            setViewModel((com.lantavo.en.latam.ktx.ui.airport.AirportFilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lantavo.en.latam.ktx.ui.airport.AirportFilterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Set under the lock so that a concurrent executeBindings, which reads and clears the
            // flags, neither loses nor repeats this bit.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onListChanged((androidx.databinding.ObservableArrayList<Object>) object, fieldId);
            }
        }
        return false;
    }

    /**
     * List changes arrive with field id 0; setting bit 0x1 and returning true makes the binding
     * schedule a rebind that touches only the list.
     */
    private boolean onListChanged(androidx.databinding.ObservableArrayList<Object> ViewModelItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onCallbackClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.clickListener
        android.view.View.OnClickListener viewModelClickListener = null;
        // viewModel
        com.lantavo.en.latam.ktx.ui.airport.AirportFilterViewModel viewModel = this.mViewModel;


        // The view model and its listener are read when the tap happens, so setting either after
        // binding takes effect without a rebind; if either is null the tap is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // read viewModel.clickListener
            viewModelClickListener = viewModel.getClickListener();


            if (viewModelClickListener != null) {
                viewModelClickListener.onClick(callbackArg_0);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.List<androidx.recyclerview.widget.RecyclerView.ItemDecoration> viewModelItemDecorations = null;
        com.lantavo.en.latam.ktx.ui.airport.AirportFilterViewModel viewModel = this.mViewModel;
        androidx.databinding.ObservableArrayList<Object> viewModelItems = null;
        itembinding.ItemHolder<java.lang.Object> viewModelItemHolder = null;

        // Example: setViewModel on a bound screen gives 0x2, so this block reads items and holder,
        // the 0x6 check loads decorations, and the 0x4 check is skipped; a later item change alone
        // gives 0x1 and rebinds only the list.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.itemHolder
                viewModelItemHolder = viewModel.getItemHolder();
                // read viewModel.items
                viewModelItems = viewModel.getItems();
            }
            // Runs even with a null view model, so observation moves to the current list or is
            // dropped when there is none.
            updateRegistration(0, viewModelItems);


            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.itemDecorations
                    viewModelItemDecorations = viewModel.getItemDecorations();
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            binding.BindingAdapters.setItemDecorations(this.airportsList, viewModelItemDecorations);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A new adapter is built from the item holder on every list rebind, including rebinds
            // caused only by item changes.
            listbinding.ListBindingAdapter.bindList(this.airportsList, listbinding.AdapterFactory.create(viewModelItemHolder), viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivBack.setOnClickListener(mCallback1);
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
            // Assigns rather than ORs; 0x4 alone is enough because each check in executeBindings
            // includes that bit.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
