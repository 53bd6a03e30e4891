/*
 * Binds two buttons to a MembershipCallback and a MembershipFlag. Setters store the value, mark a
 * dirty bit (0x1 for actions, 0x2 for status) and request a rebind. In executeBindings, bit 0x4
 * from invalidateAll attaches the click listeners, and bit 0x2 or 0x4 re-evaluates the secondary
 * button's visibility. Clicks go through BindingClickListener back to onClick, which reads the
 * current callback at click time, so changing actions needs no view update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BindingAdapters;
import callback.BindingClickListener;
import com.lantavo.en.latam.ktx.ui.membership.MembershipCallback;
import com.lantavo.intlapp.dpviews.DpButton;
import app.vo.MembershipFlag;

public class MembershipActionsBinding extends MembershipButtonsBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no id table, mapBindings finds all three views by their binding tags: the root in
        // slot 0 and the two buttons in slots 1 and 2.
        sViewsWithIds = null;
    }

    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    @NonNull
    private final ConstraintLayout mLayout;
    private long mDirtyFlags = -1L;

    public MembershipActionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MembershipActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (DpButton) bindings[1]
                , (DpButton) bindings[2]
        );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.mLayout = (ConstraintLayout) bindings[0];
        this.mLayout.setTag(null);
        setRootTag(root);
        // Each listener carries a source id that onClick switches on. executeBindings wires id 1
        // to the primary button and id 2 to the secondary button.
        mCallback2 = new BindingClickListener(this, 2);
        mCallback1 = new BindingClickListener(this, 1);
        // Runs last, so the first executeBindings sees the 0x4 bit and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Ids 22 and 16 are the same ones that setStatus and setActions report through
        // notifyPropertyChanged; any other id returns false.
        if (22 == variableId) {
            setStatus((MembershipFlag) variable);
        } else if (16 == variableId) {
            setActions((MembershipCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActions(@Nullable MembershipCallback Actions) {
        this.membershipViewModel = Actions;
        synchronized (this) {
            // Bit 0x1 alone triggers no view work in executeBindings, because onClick reads
            // membershipViewModel when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setStatus(@Nullable MembershipFlag Status) {
        this.stateModel = Status;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                MembershipCallback membershipViewModel = this.membershipViewModel;
                boolean actionsJavaLangObjectNull = false;

                actionsJavaLangObjectNull = (membershipViewModel) != (null);
                if (actionsJavaLangObjectNull) {
                    // Reached from primaryButton through mCallback1.
                    membershipViewModel.onSecondary();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                MembershipCallback membershipViewModel = this.membershipViewModel;
                boolean actionsJavaLangObjectNull = false;

                actionsJavaLangObjectNull = (membershipViewModel) != (null);
                if (actionsJavaLangObjectNull) {
                    // Reached from secondaryButton through mCallback2.
                    membershipViewModel.onCancel();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a setter that runs during this
            // pass sets fresh bits for the next pass, instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        MembershipFlag stateModel = this.stateModel;
        boolean stateModelOnlyOneMembership = false;

        // Without a status the flag stays false. For example, on the first pass (bit 0x4 set,
        // stateModel null), setVisibleGone receives false.
        if ((dirtyFlags & 0x6L) != 0 && stateModel != null) {
            stateModelOnlyOneMembership = stateModel.isOnlyOneMembership();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.primaryButton.setOnClickListener(mCallback1);
            this.secondaryButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setVisibleGone(this.secondaryButton, stateModelOnlyOneMembership);
        }
    }

}
