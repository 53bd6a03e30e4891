/*
 * Binds the filter panel layout by mapping its views into an array and wiring the close icon,
 * reset and apply buttons to click listeners. Each click is forwarded to the matching listener
 * held by the current ExploreFilterViewModel. Dirty state lives in the pendingFlags bit set:
 * invalidateAll sets bit 2, setViewModel adds bit 1, and both request a rebind that
 * executeBindings consumes. Only bit 2 attaches the listeners, and clicks read this.viewModel when
 * they happen, so a new view model needs no reattachment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.explore.filter.ExploreFilterViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

import callback.BindingClickListener;

public class FilterBindingImpl extends FilterBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These ids fill array slots 4 to 8; as the constructor's casts show, slots 1 to 3 hold
        // the three clickable views and slot 0 the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_title, 4);
        sViewsWithIds.put(R.id.filter_by, 5);
        sViewsWithIds.put(R.id.top_line, 6);
        sViewsWithIds.put(R.id.filter_list, 7);
        sViewsWithIds.put(R.id.bottom_line, 8);
    }

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true before the
     * constructor's invalidateAll replaces it with 2.
     */
    private long pendingFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener closeClickListener;
    @Nullable
    private final View.OnClickListener resetClickListener;
    @Nullable
    private final View.OnClickListener applyClickListener;

    public FilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] os) {
        super(bindingComponent, root, 0, (DpButton) os[2], (View) os[8], (DpButton) os[3], (AppCompatImageView) os[1], (DpTextView) os[5], (RecyclerView) os[7], (DpTextView) os[4], (View) os[6]);
        this.resetButton.setTag(null);
        this.applyButton.setTag(null);
        this.closeIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) os[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ids 1, 2 and 3 are the sourceId values onActionClick switches on, so each number here
        // must stay in step with its case there.
        this.closeClickListener = new BindingClickListener(this, 1);
        this.resetClickListener = new BindingClickListener(this, 2);
        this.applyClickListener = new BindingClickListener(this, 3);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Reading and resetting under the lock means a setViewModel or invalidateAll that runs
        // meanwhile is not lost; its bits stay set for the next pass.
        synchronized (this) {
            flags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        // Example: right after construction flags is 2, and 2 & 2 is nonzero, so the listeners are
        // attached; after a lone setViewModel flags is 1, 1 & 2 is 0, and nothing is reattached.
        if ((flags & 2L) != 0) {

            this.resetButton.setOnClickListener(this.resetClickListener);
            this.applyButton.setOnClickListener(this.applyClickListener);
            this.closeIcon.setOnClickListener(this.closeClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is replaced; executeBindings does no
            // work for bit 1 in any case.
            this.pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        // Only id 39 is accepted. Its value is cast to ExploreFilterViewModel, so any other type
        // under that id throws ClassCastException; every other id returns false.
        if (39 == variableId) {
            setViewModel((ExploreFilterViewModel) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    public void setViewModel(@Nullable ExploreFilterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.pendingFlags |= 1;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onActionClick(int sourceId, View callbackBinding) {
        // 1: close icon, 2: reset button, 3: apply button
        switch (sourceId) {
            case 1:
                com.lantavo.intlapp.modules.ktx.ui.DpViewModel closeViewModel = this.viewModel;
                // Each case copies this.viewModel into a local and null-checks both it and its
                // listener, so a click with no view model or no listener does nothing.
                if (closeViewModel != null) {
                    View.OnClickListener closeListener = closeViewModel.getOnBackOrCloseClickListener();
                    if (closeListener != null) {
                        closeListener.onClick(callbackBinding);
                    }
                }
                break;
            case 2:
                ExploreFilterViewModel resetViewModel = this.viewModel;
                if (resetViewModel != null) {
                    View.OnClickListener resetListener = resetViewModel.getOnClearClickListener();
                    if (resetListener != null) {
                        resetListener.onClick(callbackBinding);
                    }
                }
                break;
            case 3:
                ExploreFilterViewModel applyViewModel = this.viewModel;
                if (applyViewModel != null) {
                    View.OnClickListener applyListener = applyViewModel.getOnApplyClickListener();
                    if (applyListener != null) {
                        applyListener.onClick(callbackBinding);
                    }
                }
                break;
        }
    }
}
