/*
 * Connects a view model that supplies a positive and a negative click listener to a layout with
 * two buttons. The constructor maps eight views, gives them to the parent, creates two
 * BindingClickListener callbacks with ids 1 and 2, and queues a full bind. executeBindings
 * attaches those callbacks to the buttons only when the full-bind bit is set. A click comes back
 * through onClick, which fetches the current model's listener at that moment, so replacing the
 * model needs no view update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;
import com.lantavo.en.latam.R;

public class AllowTrackingBinding extends TrackingBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots of the bindings array for views that are looked up by id; slot 0 is
     * the root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tracking, 3);
        viewsWithIds.put(R.id.line, 4);
        viewsWithIds.put(R.id.tracking_img, 5);
        viewsWithIds.put(R.id.tracking_title, 6);
        viewsWithIds.put(R.id.tracking_prompt, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout root;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;

    // bit 0: model, bit 1: initial full bind
    private long dirtyFlags = -1L;

    public AllowTrackingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 sizes the bindings array: slot 0 is the root, slots 3 to 7 come from
        // viewsWithIds, and slots 1 and 2 are the two bound buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private AllowTrackingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.view.View) bindings[4], (com.lantavo.intlapp.dpviews.DpButton) bindings[1]
                , (com.lantavo.intlapp.dpviews.DpButton) bindings[2], (com.lantavo.intlapp.dpviews.DpTextView) bindings[3], (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[7], (com.lantavo.intlapp.dpviews.DpTextView) bindings[6]);
        this.root = (ConstraintLayout) bindings[0];
        // The tags on the root and both buttons are needed only to locate them during mapping, so
        // they are cleared before setRootTag ties this binding to the root.
        this.root.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        setRootTag(root);
        // listeners
        secondClickListener = new BindingClickListener(this, 2);
        firstClickListener = new BindingClickListener(this, 1);
        // dirtyFlags starts at -1, so everything reads as pending; this narrows it to the
        // full-bind bit, and the first executeBindings attaches the click listeners.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only variable id 39 is accepted; any other id returns false, which tells the caller it
        // was not handled.
        if (39 == variableId) {
            setModel((com.lantavo.en.latam.ktx.ui.tracking.AllowTrackingViewModel) value);
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0 and requests a rebind, but executeBindings tests only bit 1, so a new model
     * changes no views; onClick reads it when a click happens.
     */
    public void setModel(@Nullable com.lantavo.en.latam.ktx.ui.tracking.AllowTrackingViewModel Model) {
        this.viewModel = Model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int listenerId, android.view.View callbackArg_0) {
        // Id 1 forwards to the model's negative listener and id 2 to its positive listener; a null
        // model or a null listener turns the click into a no-op.
        switch (listenerId) {
            case 1: {
                com.lantavo.en.latam.ktx.ui.tracking.AllowTrackingViewModel viewModel = this.viewModel;
                android.view.View.OnClickListener viewModelGetNegativeListener = null;

                if (viewModel != null) {
                    viewModelGetNegativeListener = viewModel.getNegativeListener();

                    if (viewModelGetNegativeListener != null) {
                        viewModelGetNegativeListener.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                com.lantavo.en.latam.ktx.ui.tracking.AllowTrackingViewModel viewModel = this.viewModel;
                android.view.View.OnClickListener viewModelGetPositiveListener = null;

                if (viewModel != null) {
                    viewModelGetPositiveListener = viewModel.getPositiveListener();

                    if (viewModelGetPositiveListener != null) {
                        viewModelGetPositiveListener.onClick(callbackArg_0);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a bit set by another thread
            // during this pass is kept for the next pass rather than lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 is set only by invalidateAll, so the listeners are attached once per full
        // invalidate.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstButton.setOnClickListener(firstClickListener);
            this.secondButton.setOnClickListener(secondClickListener);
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
