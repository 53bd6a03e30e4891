package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import callback.BindingClickListener;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.databinding.LayoutTitlebarNormalVbBinding;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.modules.ktx.ui.DpViewModel;

/**
 * Toolbar whose close button passes clicks to the view model's back click listener. It also hosts
 * an included logo bar binding and keeps it in step.
 */
public class ToolbarBinding3 extends LayoutTitlebarNormalVbBinding implements BindingClickListener.Listener {

    /**
     * 6 matches the bindings array size passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include sits in the root (index 0), and its binding takes slot 2.
        sIncludes.setIncludes(0, new String[]{"layout_logo_bar_vb"}, new int[]{2}, new int[]{R.layout.layout_logo_bar_vb});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_title_text, 3);
        sViewsWithIds.put(R.id.tv_back_des, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
    }

    @Nullable
    private final OnClickListener mCallback0;
    private long mDirtyFlags = -1;

    public ToolbarBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ToolbarBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageButton) bindings[1]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (SplashBinding) bindings[2]
                , (DpTextView) bindings[4]
                , (DpTextView) bindings[5]
        );
        this.closeButton.setTag(null);
        this.footerLayout.setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(this.contentBinding);
        setRootTag(root);
        this.mCallback0 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the included binding follows the same lifecycle owner.
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        // A full refresh of this binding also fully refreshes the include.
        contentBinding.invalidateAll();
        requestRebind();
    }

    private boolean onChangeLogoBarState(SplashBinding ViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeLogoBarState((SplashBinding) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 39 is the view model id. No other variable is accepted.
        if (39 == variableId) {
            setViewModel((DpViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DpViewModel logoPromptViewModel) {
        this.viewModel = logoPromptViewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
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
            mDirtyFlags = 0;
        }
        // Only the close button listener depends on this binding. Bits 0 and 1 set no views here.
        if ((dirtyFlags & 4) != 0) {
            this.closeButton.setOnClickListener(mCallback0);
        }
        // Runs the include's pass every time, because the include tracks its own pending state.
        ViewDataBinding.executeBindingsOn(contentBinding);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        DpViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getBackClickListener()
        OnClickListener viewModelGetBackClickListener = null;
        // viewModel.getBackClickListener() != null
        boolean viewModelGetBackClickListenerJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model or no back listener, a tap on close does nothing.
        if (viewModelJavaLangObjectNull) {


            viewModelGetBackClickListener = viewModel.getOnBackOrCloseClickListener();

            viewModelGetBackClickListenerJavaLangObjectNull = (viewModelGetBackClickListener) != (null);
            if (viewModelGetBackClickListenerJavaLangObjectNull) {


                viewModelGetBackClickListener.onClick(callbackArg_0);
            }
        }

    }

    /* flag mapping
        flag 0 (0x1L): contentBinding
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
