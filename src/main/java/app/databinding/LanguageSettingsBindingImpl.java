/*
 * Binds the language settings screen: a view model supplies the item list and item binding for the
 * language RecyclerView, and the click listeners behind the primary button, secondary button and
 * flag icon. Setting the model, or a change in the observed list, marks dirty bits.
 * executeBindings then re-registers the list, rebuilds the list adapter and, on full invalidation,
 * attaches the three click forwarders. Each forwarder has its own source number, and
 * onCallbackClick uses it to ask the current view model for the matching listener at tap time.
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

import callback.BindingClickListener;
import itembinding.ItemHolder;
import listbinding.AdapterFactory;
import listbinding.ListBindingAdapter;
import com.lantavo.en.latam.ktx.ui.language.LanguageViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.modules.ktx.ui.DpViewModel;

public class LanguageSettingsBindingImpl extends LanguageBinding implements BindingClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The two id-only views land at indices 5 and 6, which the constructor passes to the parent as
     * a text view and a plain view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Nullable
    private final View.OnClickListener secondaryClickListener;

    @Nullable
    private final View.OnClickListener flagClickListener;

    @Nullable
    private final View.OnClickListener primaryClickListener;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.lantavo.en.latam.R.id.language_settings, 5);
        sViewsWithIds.put(com.youth.banner.R.id.line1, 6);
    }

    public LanguageSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private LanguageSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the item list; indices 0 to 4 are tagged views, and their tags
        // are cleared below.
        super(bindingComponent, root, 1, (DpButton) bindings[3], (DpButton) bindings[4], (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[1], (RecyclerView) bindings[2], (DpTextView) bindings[5], (View) bindings[6]);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.contentLayout.setTag(null);
        this.flagIcon.setTag(null);
        this.languageList.setTag(null);
        setRootTag(root);
        // Numbers 1, 2 and 3 are the cases onCallbackClick switches on; the secondary button (3)
        // and the flag icon (1) both end at the back-or-close listener.
        this.secondaryClickListener = new BindingClickListener(this, 3);
        this.flagClickListener = new BindingClickListener(this, 1);
        this.primaryClickListener = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeList((ObservableArrayList<Object>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeList(ObservableArrayList<Object> List, int fieldId) {
        // Only field id 0 marks the list dirty; other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (39 == variableId) {
            setModel((LanguageViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setModel(@Nullable LanguageViewModel Model) {
        this.mViewModel = Model;
        synchronized (this) {
            // Bit 2 falls inside mask 7, so a new model re-registers the list and rebuilds the
            // adapter.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        // Each case fetches the listener from the current model, so a model set after the
        // listeners were attached still receives taps; a null model or listener makes the tap a
        // no-op.
        switch (sourceId) {
            case 3: {
                DpViewModel languageViewModel = this.mViewModel;
                if (languageViewModel != null) {
                    View.OnClickListener handler = languageViewModel.getOnBackOrCloseClickListener();
                    if (handler != null) {
                        handler.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 1: {
                DpViewModel languageViewModel = this.mViewModel;
                if (languageViewModel != null) {
                    View.OnClickListener handler = languageViewModel.getOnBackOrCloseClickListener();
                    if (handler != null) {
                        handler.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                LanguageViewModel languageViewModel = this.mViewModel;
                if (languageViewModel != null) {
                    View.OnClickListener hander = languageViewModel.getClickListener();
                    if (hander != null) {
                        hander.onClick(callbackArg_0);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LanguageViewModel model = this.mViewModel;
        ObservableArrayList<Object> list = null;
        ItemHolder<Object> Binding = null;
        // Mask 7 covers list (1), model (2) and full invalidation (4); after construction plus
        // setModel the flags are 6, so the list is re-registered and the adapter rebuilt.
        if ((7L & dirtyFlags) != 0L) {
            if (model != null) {
                Binding = model.createItemAdapter();
                list = model.getItems();
            }
            // Called even when the model is null, so the previous list is unregistered rather than
            // left firing rebinds.
            updateRegistration(0, list);
        }
        // bit 4 is only set by a full invalidation
        if ((4L & dirtyFlags) != 0L) {
            // The three listener objects are final, so one attachment per full invalidation keeps
            // them in place.
            this.primaryButton.setOnClickListener(this.primaryClickListener);
            this.secondaryButton.setOnClickListener(this.secondaryClickListener);
            this.flagIcon.setOnClickListener(this.flagClickListener);
        }
        if ((7L & dirtyFlags) != 0L) {
            // Receives a null item binding and a null list when there is no model.
            ListBindingAdapter.setAdapter(this.languageList, AdapterFactory.from(Binding), list, null, null, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 discards pending bits but still passes both masks, so the next pass
            // redoes everything.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
