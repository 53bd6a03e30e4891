/*
 * Binds the app-rating feedback screen only as far as its close button, whose clicks go to the
 * close handler that the view model exposes. Setting the view model marks bit 0, but
 * executeBindings acts only on the full-rebind bit 1, which attaches the listener. The handler is
 * looked up at click time, so a new view model takes effect on the next click without the listener
 * being attached again. The other views are only held as references.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.rating.AppRatingFeedbackViewModel;
import com.lantavo.intlapp.modules.ktx.ui.DpViewModel;

import callback.BindingClickListener;

public class AppRatingFeedbackBinding2 extends AppRatingFeedbackBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 12 come from view ids. Slots 0 and 1, which the constructor reads as the
        // scroll view and the close button, are not in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feedback_title, 2);
        sViewsWithIds.put(R.id.cl_content, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.feedback_prompt1, 5);
        sViewsWithIds.put(R.id.feedback_prompt2, 6);
        sViewsWithIds.put(R.id.categories, 7);
        sViewsWithIds.put(R.id.feedback_content_title, 8);
        sViewsWithIds.put(R.id.tv_input_length, 9);
        sViewsWithIds.put(R.id.et_message, 10);
        sViewsWithIds.put(R.id.send, 11);
        sViewsWithIds.put(R.id.later, 12);
    }

    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final AppCompatImageView closeButton;
    @Nullable
    private final View.OnClickListener closeClickListener;
    // bit 0: view model changed, bit 1: full rebind
    private long dirtyFlags = -1L;

    public AppRatingFeedbackBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, covering slots 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private AppRatingFeedbackBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (com.lantavo.intlapp.dpviews.DpEditText) bindings[10]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[8]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[5]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[6]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (com.lantavo.intlapp.dpviews.DpButton) bindings[11]
                , (com.lantavo.intlapp.dpviews.DpButton) bindings[12]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[9]
        );
        this.scrollView = ((NestedScrollView) bindings[0]);
        this.scrollView.setTag(null);
        this.closeButton = ((AppCompatImageView) bindings[1]);
        this.closeButton.setTag(null);
        setRootTag(root);
        // The 1 comes back as sourceId in onClick, which ignores it.
        closeClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 drives the only check in executeBindings, so this alone is enough to attach
            // the close listener again.
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 39 is taken. Any other id returns false.
        if (39 == variableId) {
            setViewModel((AppRatingFeedbackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AppRatingFeedbackViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0 is never tested in executeBindings, so this setter rewrites no view.
            dirtyFlags |= 0x1L;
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
        synchronized (this) {
            // The snapshot and clear happen under the lock, so a setter that runs during this pass
            // keeps its bit for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {

            this.closeButton.setOnClickListener(closeClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View instance) {
        DpViewModel viewModel = this.viewModel;
        View.OnClickListener viewModelCloseClickListener = null;

        // With no view model, or no listener from it, the click does nothing. Otherwise the tapped
        // view is passed on as instance.
        if (viewModel != null) {

            viewModelCloseClickListener = viewModel.getOnBackOrCloseClickListener();

            if (viewModelCloseClickListener != null) {
                viewModelCloseClickListener.onClick(instance);
            }
        }
    }

}
