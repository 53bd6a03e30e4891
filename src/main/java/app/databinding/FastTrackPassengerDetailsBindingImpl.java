/*
 * Routes clicks in the passenger details layout to its view model. The continue button and the
 * back icon each get a BindingClickListener tagged with a source id, and onClick reads the current
 * model to call its continue or back/close listener. The constructor maps views into a 15-slot
 * array, passes them up, creates the listeners and calls invalidateAll so the first
 * executeBindings attaches them. mDirtyFlags, guarded by synchronized(this), records what changed
 * between a rebind request and the pass that applies it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.modules.ktx.ui.DpViewModel;

import callback.BindingClickListener;

public class FastTrackPassengerDetailsBindingImpl extends FastTrackPassengerDetailsBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Pairs each view id with its slot in the array mapBindings fills; slots 0 to 2 (root, back
     * icon, continue button) are not listed and have their tags cleared in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.lantavo.en.latam.R.id.title_root, 3);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.page_title, 4);
        sViewsWithIds.put(com.youth.banner.R.id.line1, 5);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.scroll_view, 6);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.step_progress, 7);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.passenger_details, 8);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.passenger_details_prompt, 9);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.your_details, 10);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.your_name_title, 11);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.your_name, 12);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.other_passengers, 13);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.line2, 14);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    private long mDirtyFlags = -1L;

    public FastTrackPassengerDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size, one more than the highest slot used (14).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FastTrackPassengerDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no observable fields are watched, so onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
                , (com.lantavo.intlapp.dpviews.DpButton) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[14]
                , (android.widget.LinearLayout) bindings[13]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[4]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[8]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[9]
                , (androidx.core.widget.NestedScrollView) bindings[6]
                , (com.lantavo.en.latam.widget.StepProgressView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[10]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[12]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[11]
        );
        this.btnContinue.setTag(null);
        this.clTitle.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        // Records this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback3 = new BindingClickListener(this, 2);
        // Source id 2 is the continue button (mCallback3) and 1 the back icon (mCallback2);
        // onClick switches on these ids.
        mCallback2 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets rather than ORs: 0x2 is the bit executeBindings checks before attaching the
            // click listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 39 is accepted and cast to FTPassengerDetailsViewModel, so a value of another
        // type throws ClassCastException; any other id returns false.
        if (39 == variableId) {
            setModel((com.lantavo.en.latam.ktx.ui.fasttrack.FTPassengerDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.lantavo.en.latam.ktx.ui.fasttrack.FTPassengerDetailsViewModel Model) {
        // Already-attached listeners pick up the new model without reattachment, since onClick
        // reads this field at click time.
        this.mViewModel = Model;
        synchronized (this) {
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

    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            // Continue button: the model is read once into a local so it cannot change between the
            // null check and the call; a null model or null listener makes the click do nothing.
            case 2: {
                // localize variables for thread safety
                com.lantavo.en.latam.ktx.ui.fasttrack.FTPassengerDetailsViewModel Model = mViewModel;
                // model != null
                boolean ModelJavaLangObjectNull = false;
                android.view.View.OnClickListener ModelContinueClickListener = null;

                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {

                    ModelContinueClickListener = Model.getContinueClickListener();

                    if (ModelContinueClickListener != null) {
                        ModelContinueClickListener.onClick(callbackArg_0);
                    }
                }
                break;
            }
            // Back icon: the model is read as DpViewModel, which provides
            // getOnBackOrCloseClickListener; null handling matches the continue branch.
            case 1: {
                // localize variables for thread safety
                DpViewModel Model = mViewModel;
                // model != null
                boolean ModelJavaLangObjectNull = false;
                android.view.View.OnClickListener ModelBackClickListener = null;

                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {

                    ModelBackClickListener = Model.getOnBackOrCloseClickListener();
                    if (ModelBackClickListener != null) {
                        ModelBackClickListener.onClick(callbackArg_0);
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
            // Snapshot and clear under the lock, so changes made during this pass set fresh bits
            // and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached on the 0x2 bit alone and do not depend on the model, because
        // onClick looks it up when fired.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnContinue.setOnClickListener(mCallback3);
            this.mboundView1.setOnClickListener(mCallback2);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
