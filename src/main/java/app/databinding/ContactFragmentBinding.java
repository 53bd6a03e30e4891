/*
 * Connects a contact screen's views to a ContactViewModel: the FAQ button gets the model's FAQ
 * click listener, and clicks on the action image are forwarded to the model's general click
 * listener. setModel and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object's lock and reapplies only the
 * listeners they cover. The constructor looks the views up once and must finish by invalidating
 * everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.contact.ContactViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.modules.ktx.ui.ClickableViewModel;

public class ContactFragmentBinding extends ContactBindingBase implements BindingClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 3 to 10 are views found by id. Slots 0 to 2 (root, action image, FAQ button) are
        // read directly in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_title, 3);
        sViewsWithIds.put(R.id.cl_content, 4);
        sViewsWithIds.put(R.id.git_title, 5);
        sViewsWithIds.put(R.id.git_prompt, 6);
        sViewsWithIds.put(R.id.contact_list, 7);
        sViewsWithIds.put(R.id.line, 8);
        sViewsWithIds.put(R.id.more_help_title, 9);
        sViewsWithIds.put(R.id.more_help_prompt, 10);
    }

    // views
    @NonNull
    private final NestedScrollView scrollRoot;

    @NonNull
    private final AppCompatImageView actionImage;

    // listeners
    @Nullable
    private final View.OnClickListener mCallback3;

    // dirty flag
    private long mDirtyFlags = -1;

    public ContactFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private ContactFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot indices must match this map and the layout; for example, slot 4 is the content
        // layout and slot 2 the FAQ button. The 0 means no observable fields are tracked, so
        // onFieldChange has nothing to handle.
        super(bindingComponent, view, 0
                , (ConstraintLayout) bindings[4]
                , (LinearLayout) bindings[7]
                , (DpButton) bindings[2]
                , (DpTextView) bindings[6]
                , (DpTextView) bindings[5]
                , (DpTextView) bindings[3]
                , (View) bindings[8]
                , (DpTextView) bindings[10]
                , (DpTextView) bindings[9]
        );
        this.faqButton.setTag(null);
        this.scrollRoot = (NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.actionImage = (AppCompatImageView) bindings[1];
        this.actionImage.setTag(null);

        setRootTag(view);
        // listeners
        mCallback3 = new BindingClickListener(this, 1);

        // Runs last because the pass it schedules reads actionImage, faqButton and mCallback3,
        // which must already be assigned.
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
            // Only bit 0x2 is set. Because executeBindings tests 0x3 for the FAQ listener and 0x2
            // for the action image, both are still reapplied.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only id 39 (the model) is accepted. Other ids return false so the caller knows the variable
     * is not in this layout, and a value of the wrong type fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id from the generated BR class
        if (39 == variableId) {
            setModel((ContactViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null model is allowed; on the next pass it clears the FAQ button's listener.
     */
    public void setModel(@Nullable ContactViewModel model) {
        this.viewModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * The model and its click listener are read at click time, so a model set after binding still
     * takes effect, and a null at either step makes the click do nothing. viewId is not checked
     * because mCallback3 is the only listener routed here.
     */
    @Override
    public final void onClick(int viewId, View view) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        ClickableViewModel Model = this.viewModel;

        modelJavaLangObjectNull = (Model) != (null);
        if (modelJavaLangObjectNull) {
            // model.getClickListener()
            View.OnClickListener modelClickListenerAndroidViewViewOnClickListener1 = Model.getClickListener();

            if (modelClickListenerAndroidViewViewOnClickListener1 != null) {
                // read model.getClickListener().onClick(view)
                modelClickListenerAndroidViewViewOnClickListener1.onClick(view);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a setModel during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener modelFaqClickListenerAndroidViewViewOnClickListener = null;
        // model
        ContactViewModel Model = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            if (Model != null) {
                // read model.getFaqClickListener()
                modelFaqClickListenerAndroidViewViewOnClickListener = Model.getFaqClickListener();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.faqButton.setOnClickListener(modelFaqClickListenerAndroidViewViewOnClickListener);
        }
        // The action image listener does not depend on the model, so it is set only when
        // everything is invalidated.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionImage.setOnClickListener(mCallback3);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
