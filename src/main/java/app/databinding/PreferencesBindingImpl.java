/*
 * Binds a preferences layout to a PreferencesViewModel and wires one button to the model's save
 * listener. Most views are located by id and handed to the base class; only the button and the
 * root are touched here. A full binding pass attaches a shared click callback to the button. Each
 * tap then looks up the model and its save listener at that moment, so replacing the model needs
 * no rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;
import com.lantavo.en.latam.ktx.ui.preferences.PreferencesViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public class PreferencesBindingImpl extends PreferencesBinding3 implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indices 2 to 14 are assigned by id; index 0 is the root and index 1 the button, which
        // are located by binding tags instead.
        sViewsWithIds.put(com.lantavo.en.latam.R.id.biometrics_activated, 2);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.biometrics_activated_prompt, 3);
        sViewsWithIds.put(com.youth.banner.R.id.line1, 4);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.login, 5);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.login_prompt, 6);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.login_root, 7);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.login_switch, 8);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.line2, 9);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.offline_access, 10);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.offline_access_prompt, 11);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.offline_root, 12);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.offline_access_switch, 13);
        sViewsWithIds.put(com.youth.banner.R.id.line3, 14);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener mCallback;

    public PreferencesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots cover the root, the button and the thirteen views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PreferencesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed. Argument order follows the base constructor, not index
        // order: index 1 comes third, and index 13 precedes 12.
        super(bindingComponent, root, 0
            , (DpTextView) bindings[2]
            , (DpTextView) bindings[3]
            , (DpButton) bindings[1]
            , (View) bindings[4]
            , (View) bindings[9]
            , (View) bindings[14]
            , (DpTextView) bindings[5]
            , (DpTextView) bindings[6]
            , (ConstraintLayout) bindings[7]
            , (SwitchCompat) bindings[8]
            , (DpTextView) bindings[10]
            , (DpTextView) bindings[11]
            , (SwitchCompat) bindings[13]
            , (ConstraintLayout) bindings[12]
            );
        this.button.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.mCallback = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, the one bit that makes executeBindings attach the click callback.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 39 is accepted; other ids return false and leave the model as it was.
        if (39 == variableId) {
            setModel((PreferencesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable PreferencesViewModel Model) {
        this.viewModel = Model;
        synchronized(this) {
            // Bit 0x1 is never tested by executeBindings, so a new model schedules a pass that
            // updates nothing; onClick reads the field directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        // model
        com.lantavo.en.latam.ktx.ui.preferences.PreferencesViewModel model = viewModel;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model.saveClickListener
        android.view.View.OnClickListener modelSaveClickListener = null;


        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




            // The save listener is fetched on every tap, so a listener the model swaps in later is
            // still used; the tapped view is forwarded, and nothing happens if the model or its
            // listener is null.
            modelSaveClickListener = model.getSaveListener();

            if (modelSaveClickListener != null) {
                // callback: model.saveClickListener.onClick(callbackArg_1)
                modelSaveClickListener.onClick(callbackArg_1);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // Example: after setModel alone the snapshot is 0x1, and 0x1 & 0x2 is zero, so the
            // button keeps its callback; after invalidateAll the snapshot is 0x2 and the callback
            // is set.
            this.button.setOnClickListener(mCallback);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
