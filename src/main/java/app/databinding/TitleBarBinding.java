/*
 * Binds a centered title bar whose only bound behaviour is the back button. setViewModel stores an
 * AppViewModel and requests a rebind; executeBindings attaches a single BindingClickListener to
 * the back button on a full rebind, and onCallbackClick looks up the view model's back-or-close
 * listener when the button is tapped.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;
import com.lantavo.en.latam.databinding.LayoutTitlebarCenterVbBinding;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel;

public class TitleBarBinding extends LayoutTitlebarCenterVbBinding implements BindingClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views without binding expressions are found by id: slot 2 is an included logo layout,
        // slots 3 to 5 the title container, title text and header mark.
        sViewsWithIds.put(com.lantavo.en.latam.R.id.layout_title_logo, 2);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.cl_title_text, 3);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.tv_title, 4);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.iv_header_mark, 5);
    }

    // bit 0x1 view model, 0x2 full rebind
    private long mDirtyFlags = -1L;

    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public TitleBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves 6 slots: 0 is the root, 1 the back button, 2 to 5 come from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TitleBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, so onFieldChange never has anything to handle; the included logo
        // view in slot 2 is wrapped in its own binding only when present, otherwise null goes to
        // the base class.
        super(bindingComponent, root,
                0,
                (ImageButton) bindings[1],
                (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[0],
                (AppCompatImageView) bindings[5],
                bindings[2] != null ? LogoImageBinding.bind((View) bindings[2]) : null,
                (DpTextView) bindings[4]
        );
        this.backButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new BindingClickListener(this, 1);
        // Sets the full-rebind bit so the first pass attaches the back-button wrapper.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 39 is accepted; any other id returns false.
        if (39 == variableId) {
            setViewModel((AppViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AppViewModel ViewModel) {
        // Bit 0x1 starts a pass, but executeBindings acts only on 0x2; the new model takes effect
        // at the next tap because onCallbackClick reads the field then.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        // sourceId is ignored since there is a single wrapper; reading the field once keeps the
        // null check and the call on the same model, and a null model or listener makes the tap do
        // nothing.
        AppViewModel vm = viewModel;
        if (vm != null) {
            android.view.View.OnClickListener viewModelBackClickListener = null;
            viewModelBackClickListener = vm.getOnBackOrCloseClickListener();
            if (viewModelBackClickListener != null) {
                viewModelBackClickListener.onClick(callbackArg_0);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The wrapper is attached only on a full rebind because it never changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(mCallback5);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites with the full-rebind bit, the only bit executeBindings checks.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
