/*
 * Wires three tap targets of a filter panel, an icon and two buttons, to listeners supplied by a
 * view model, and binds no data values. The listeners are attached once, on a full refresh. Each
 * tap then reads the current view model and its listener, so replacing the model needs no rebind.
 * Setting the model only sets a dirty bit and notifies observers of variable 39.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import callback.BindingClickListener;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.explore.filter.ExploreFilterViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.modules.ktx.ui.DpViewModel;

public class ExploreFilterBinding2 extends ExploreFilterBinding implements BindingClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRoot;
    @Nullable
    private final OnClickListener mCallback4;
    @Nullable
    private final OnClickListener mCallback5;
    @Nullable
    private final OnClickListener mCallback6;
    /**
     * Dirty bits: 1 view model, 2 full refresh. The value stays -1 until the constructor's
     * invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1;

    static {
        // Five ids are resolved by lookup into slots 4 to 8 of the nine-slot array; slots 0 to 3
        // hold the tagged root, icon and two buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_title, 4);
        sViewsWithIds.put(R.id.filter_by, 5);
        sViewsWithIds.put(R.id.top_line, 6);
        sViewsWithIds.put(R.id.filter_list, 7);
        sViewsWithIds.put(R.id.bottom_line, 8);
    }

    public ExploreFilterBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ExploreFilterBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (DpButton) bindings[2]
                , (View) bindings[6]
                , (DpButton) bindings[3]
                , (AppCompatImageView) bindings[1]
                , (DpTextView) bindings[4]
                , (RecyclerView) bindings[7]
                , (DpTextView) bindings[5]
                , (View) bindings[8]
        );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.iconView.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Source ids are 1 for the icon, 2 for the primary button and 3 for the secondary button,
        // matching the attachments in executeBindings and the cases in onClick.
        this.mCallback4 = new BindingClickListener(this, 1);
        this.mCallback5 = new BindingClickListener(this, 2);
        this.mCallback6 = new BindingClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full refresh is the only bit executeBindings reacts to, so this call is what gets
            // the listeners attached.
            mDirtyFlags = 2;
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
        if (39 == variableId) {
            setModel((ExploreFilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable ExploreFilterViewModel Model) {
        this.viewModel = Model;
        synchronized (this) {
            // Bit 1 is recorded, but executeBindings ignores it because taps read the model live.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * Process data binding.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen under the lock, so bits set during binding survive for the
            // next pass.
            mDirtyFlags = 0;
        }
        // Listeners are set only on full refresh; a later setModel gives flags 1, and 1 & 2 = 0,
        // so the listeners are left as they are.
        if ((dirtyFlags & 2) != 0) {

            this.primaryButton.setOnClickListener(this.mCallback5);
            this.secondaryButton.setOnClickListener(this.mCallback6);
            this.iconView.setOnClickListener(this.mCallback4);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // An unknown source id falls through the switch and does nothing.
        switch (sourceId) {
            case 1:
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getOnBackOrCloseClickListener()
                OnClickListener viewModelGetBackClickListener = null;
                // viewModel.getOnBackOrCloseClickListener() != null
                boolean viewModelGetBackClickListenerJavaLangObjectNull = false;
                // viewModel
                DpViewModel viewModel = this.viewModel;


                // Icon tap: the tapped view is forwarded to the model's back-or-close listener,
                // and a null model or null listener makes the tap a no-op. Here the same field is
                // read through its DpViewModel type.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelGetBackClickListener = viewModel.getOnBackOrCloseClickListener();

                    viewModelGetBackClickListenerJavaLangObjectNull = (viewModelGetBackClickListener) != (null);
                    if (viewModelGetBackClickListenerJavaLangObjectNull) {


                        viewModelGetBackClickListener.onClick(callbackArg_0);
                    }
                }
                break;

            case 2:
                // localize variables for thread safety
                // viewModel
                ExploreFilterViewModel viewModel1 = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = false;
                // viewModel.getOnApplyClickListener()
                OnClickListener viewModelGetApplyClickListener = null;
                // viewModel.getOnApplyClickListener() != null
                boolean viewModelGetApplyClickListenerJavaLangObjectNull = false;


                // Primary button tap: forwards to the apply listener, with the same null checks.
                viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {


                    viewModelGetApplyClickListener = viewModel1.getOnApplyClickListener();

                    viewModelGetApplyClickListenerJavaLangObjectNull = (viewModelGetApplyClickListener) != (null);
                    if (viewModelGetApplyClickListenerJavaLangObjectNull) {


                        viewModelGetApplyClickListener.onClick(callbackArg_0);
                    }
                }
                break;

            case 3:
                // localize variables for thread safety
                // viewModel
                ExploreFilterViewModel viewModel2 = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull2 = false;
                // viewModel.getOnClearClickListener()
                OnClickListener viewModelGetClearClickListener = null;
                // viewModel.getOnClearClickListener() != null
                boolean viewModelGetClearClickListenerJavaLangObjectNull = false;


                // Secondary button tap: forwards to the clear listener, with the same null checks.
                viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {


                    viewModelGetClearClickListener = viewModel2.getOnClearClickListener();

                    viewModelGetClearClickListenerJavaLangObjectNull = (viewModelGetClearClickListener) != (null);
                    if (viewModelGetClearClickListenerJavaLangObjectNull) {


                        viewModelGetClearClickListener.onClick(callbackArg_0);
                    }
                }
                break;
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
