/*
 * Binds a region list screen to a TCSViewModel: the model supplies an adapter state, an observable
 * list of regions and item decorations for a RecyclerView, plus back and help click listeners. The
 * regions list is registered in observer slot 0, so list changes set bit 0 and trigger a pass that
 * resets the adapter; a new view model sets bit 1 and also reapplies the decorations. Click
 * listeners are attached on full invalidations and look up the model's listener only when a click
 * happens.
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
import com.lantavo.en.latam.ktx.ui.tcs.TCSViewModel;
import com.lantavo.en.latam.net.entity.RegionEntity;
import com.lantavo.intlapp.dpviews.DpTextView;
import app.binding.AdapterState;
import listbinding.ListBindingAdapter;

import java.util.List;

public class TcsBinding2 extends TcsBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @Nullable
    private final View.OnClickListener clickListener;
    @Nullable
    private final View.OnClickListener footerClickListener;
    // variables
    // bit 0: regions, bit 1: view model, bit 2: rebind everything
    private long dirtyFlags = -1L;

    static {
        // Views found by id only, without binding expressions, occupy slots 4 to 8; slots 0 to 3
        // come from binding tags.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.lantavo.en.latam.R.id.terms_conditions, 4);
        viewsWithIds.put(com.youth.banner.R.id.line1, 5);
        viewsWithIds.put(com.lantavo.en.latam.R.id.cl_content, 6);
        viewsWithIds.put(com.lantavo.en.latam.R.id.tcs_title, 7);
        viewsWithIds.put(com.lantavo.en.latam.R.id.tcs_prompt, 8);
    }

    public TcsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots in all, indices 0 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private TcsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observer slot used for the regions list.
        super(bindingComponent, root, 1
                , (AppCompatImageView) bindings[2]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (AppCompatImageView) bindings[1]
                , (View) bindings[5]
                , (RecyclerView) bindings[3]
                , (DpTextView) bindings[8]
                , (DpTextView) bindings[7]
                , (DpTextView) bindings[4]);
        this.backIcon.setTag(null);
        this.contentLayout.setTag(null);
        this.helpIcon.setTag(null);
        this.itemsList.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new BindingClickListener(this, 2);
        footerClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the regions list, is observed; other slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeRegions((ObservableArrayList<RegionEntity>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRegions(ObservableArrayList<RegionEntity> viewModelRegions, int fieldId) {
        // A notification with field id 0 marks bit 0 and asks for a rebind by returning true.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable_2) {
        boolean variableSet = true;
        if (39 == variableId) {
            setViewModel((TCSViewModel) variable_2);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable TCSViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 lies in both 0x7 and 0x6, so a new model rebuilds the adapter and reapplies
            // the decorations.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The listener is looked up at click time; without a model or a listener the click is
        // dropped.
        if (sourceId == 1) {
            // localize variables for thread safety
            TCSViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                View.OnClickListener listener = viewModel.getHelpClickListener();
                if (listener != null) {
                    listener.onClick(callbackArg_0);
                }
            }
        }
        else if (sourceId == 2) {
            // localize variables for thread safety
            TCSViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                View.OnClickListener listener = viewModel.getBackClickListener();
                if (listener != null) {
                    listener.onClick(callbackArg_0);
                }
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
        ObservableArrayList<RegionEntity> viewModelRegions = null;
        AdapterState viewModelAdapterState = null;
        List<RecyclerView.ItemDecoration> viewModelItemDecorations = null;
        TCSViewModel viewModel = this.viewModel;

        // 0x7 covers all three bits. Example: a regions change sets only 0x1; 0x1 & 0x7 is 1, so
        // adapter state and regions are re-read and the adapter reset, but 0x1 & 0x6 is 0, so the
        // decorations are left as they were.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelAdapterState = viewModel.getAdapterState();
                    viewModelRegions = viewModel.getRegions();
                }
                // Called even with a null list, so a null value replaces the previously observed
                // list in slot 0.
                updateRegistration(0, viewModelRegions);

            if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        viewModelItemDecorations = viewModel.getItemDecorations();
                    }
            }
        }
        // Bit 2 comes only from invalidateAll, so listeners are attached on full passes only.
        if ((dirtyFlags & 0x4L) != 0) {
            this.backIcon.setOnClickListener(this.clickListener);
            this.helpIcon.setOnClickListener(this.footerClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setItemDecorations(this.itemsList, viewModelItemDecorations);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The adapter state and the regions list go in together; the four trailing arguments
            // are always null here.
            ListBindingAdapter.setAdapter(this.itemsList, viewModelAdapterState, viewModelRegions, null, null, null, null);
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
