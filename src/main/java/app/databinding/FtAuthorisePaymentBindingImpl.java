package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.fasttrack.FTAuthorisePaymentViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpEditText;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.modules.ktx.ui.DpViewModel;

import callback.BindingClickListener;

/**
 * Concrete binding for the payment-password screen. Only the back icon is bound; the other views
 * are reached through the parent's fields.
 */
public class FtAuthorisePaymentBindingImpl extends FtAuthorisePaymentBinding implements
        BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps view ids to slots 2 to 9 of the bindings array. Slots 0 and 1, the root and the back
     * icon, are not listed here.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(com.lantavo.en.latam.R.id.title_root, 2);
        viewsWithIds.put(com.lantavo.en.latam.R.id.scroll_view, 3);
        viewsWithIds.put(com.lantavo.en.latam.R.id.page_title, 4);
        viewsWithIds.put(com.lantavo.en.latam.R.id.page_prompt, 5);
        viewsWithIds.put(com.lantavo.en.latam.R.id.payment_password, 6);
        viewsWithIds.put(com.lantavo.en.latam.R.id.password_error, 7);
        viewsWithIds.put(com.lantavo.en.latam.R.id.forgot_password, 8);
        viewsWithIds.put(com.lantavo.en.latam.R.id.btn_positive, 9);
    }

    @Nullable
    private final View.OnClickListener backClickListener;
    @NonNull
    private final AppCompatImageView backIcon;

    /**
     * Bit 0x1 means the model changed and 0x2 forces a full rebind. The value -1 keeps every bit
     * set until the constructor calls invalidateAll.
     */
    private long dirtyFlags2 = -1L;

    public FtAuthorisePaymentBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // The size 10 covers slots 0 to 9, the range the constructor casts from.
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }

    private FtAuthorisePaymentBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root,
            0, (DpButton)bindings[9], (ConstraintLayout)bindings[0], (DpTextView)bindings[8],
            (DpTextView)bindings[5], (DpTextView)bindings[4], (DpTextView)bindings[7],
            (DpEditText) bindings[6], (NestedScrollView)bindings[3], (ConstraintLayout)bindings[2]);
        this.rootLayout.setTag(null);
        this.backIcon = (AppCompatImageView)bindings[1];
        this.backIcon.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new BindingClickListener(this, 1);
        // Runs after the listener exists, so the first binding pass can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags2 = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags2 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (39 == variableId) {
            setModel((FTAuthorisePaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(
        @Nullable FTAuthorisePaymentViewModel Model) {
        this.viewModel = Model;
        synchronized (this) {
            dirtyFlags2 |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = dirtyFlags2;
            dirtyFlags2 = 0;
        }

        // Only the full-rebind bit attaches the listener. A model change alone leaves it in place,
        // because the click reads the current model when it fires.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backIcon.setOnClickListener(backClickListener);
        }
    }

    // Forwards a click on the back icon to the view model's back listener
    @Override
    public final void onBindingClick(int sourceId, View view) {
        // Read at click time, so a model set later still receives clicks. A null model or a null
        // listener makes the click do nothing.
        DpViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            View.OnClickListener viewModelGetBackClickListener = viewModel.getOnBackOrCloseClickListener();
            if (viewModelGetBackClickListener != null) {
                viewModelGetBackClickListener.onClick(view);
            }
        }
    }
}
