/*
 * Concrete binding for a dialog layout whose views come from the FastTrackBindingBase superclass.
 * It reads no variables when binding. The static table maps six view ids to array slots, and
 * mapBindings resolves them once in the public constructor. The private constructor casts each
 * slot to its view type. After that, invalidateAll, executeBindings and hasPendingBindings only
 * set, clear and test the dirty flags.
 */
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

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.fasttrack.FastTrackBaseViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public class DialogBinding extends FastTrackBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    private long dirtyFlags;

    static {
        // Slots 1 to 6 come from these ids. Slot 0 is left for the root layout, which has no entry
        // here.
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.title_root, 1);
        sparseIntArray.put(R.id.btn_close, 2);
        sparseIntArray.put(R.id.scroll_view, 3);
        sparseIntArray.put(R.id.page_title, 4);
        sparseIntArray.put(R.id.page_prompt, 5);
        sparseIntArray.put(R.id.btn_positive, 6);
    }

    public DialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Seven slots cover the root plus the six ids above. A smaller count would leave slot 6
        // unfilled for the cast in the private constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    private DialogBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Slot order decides which view reaches which superclass parameter. Reordering the table
        // or these casts swaps views.
        super(bindingComponent, view, 0, (AppCompatImageView) views[2], (DpButton) views[6], (ConstraintLayout) views[0], (DpTextView) views[5], (DpTextView) views[4], (NestedScrollView) views[3], (ConstraintLayout) views[1]);
        // Starts fully dirty; invalidateAll below replaces this with its own bit before the first
        // rebind.
        this.dirtyFlags = -1L;
        this.contentLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever schedules a rebind through this
        // path.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Binding only clears the flags, so hasPendingBindings turns false after any pass.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting any nonzero value is enough, because executeBindings never tests individual
            // bits.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 39: view model
        if (39 != variableId) {
            return false;
        }
        // Any id other than 39 is refused with false so the caller can try elsewhere. A
        // non-view-model object under id 39 throws ClassCastException.
        setViewModel((FastTrackBaseViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable FastTrackBaseViewModel viewModel) {
        // Only stores the reference. It sets no flag and requests no rebind, and executeBindings
        // reads nothing from it.
        this.viewModel = viewModel;
    }
}
