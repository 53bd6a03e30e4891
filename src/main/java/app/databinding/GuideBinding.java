/*
 * Concrete binding for an empty-result guide layout, with views held by ProfileBindingBase. It
 * puts the empty result's prompt into a text view and routes clicks on a root layout to a settable
 * listener. The setters mark dirty bits and request a rebind. executeBindings then reads and
 * clears those bits under the lock and applies only the parts that changed. A ClickCallback made
 * in the constructor reaches onCallbackClick, which forwards to whatever listener is stored at
 * click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickCallback;
import app.vo.EmptyResultVo;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public class GuideBinding extends ProfileBindingBase implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    private final View.OnClickListener clickCallback;

    private long dirtyFlags;

    static {
        // These ids fill slots 3 to 7. Slots 0 to 2 hold tagged views, the root and two bound
        // views, with no entry here.
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.empty_root, 3);
        sparseIntArray.put(com.youth.banner.R.id.icon, 4);
        sparseIntArray.put(R.id.guide_title, 5);
        sparseIntArray.put(R.id.guide_prompt, 6);
        sparseIntArray.put(R.id.guide_img, 7);
    }

    public GuideBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Eight slots cover indices 0 to 7 used by the casts below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, INCLUDES, VIEWS_WITH_IDS));
    }

    private GuideBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0, (DpTextView) views[1], (ConstraintLayout) views[3], (NewCircleImageView) views[7], (DpTextView) views[6], (DpTextView) views[5], (AppCompatImageView) views[4], (ConstraintLayout) views[2]);
        this.dirtyFlags = -1L;
        this.nameText.setTag(null);
        // This private field holds slot 0. It hides the inherited field of the same name that the
        // superclass received, so both are cleared separately below.
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        super.rootLayout.setTag(null);
        setRootTag(view);
        // Source id 1 identifies this callback. onCallbackClick ignores the id because there is
        // only one clickable view.
        this.clickCallback = new ClickCallback(this, 1);
        invalidateAll();
    }

    public void setClickListener(@Nullable View.OnClickListener onClickListener) {
        this.clickHandler = onClickListener;
        synchronized (this) {
            // Bit 2 is marked, but executeBindings never tests it. The callback reads the listener
            // on each click, so no rebind is needed for a new listener to take effect.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setEmptyResult(@Nullable EmptyResultVo emptyResultVo) {
        this.emptyResult = emptyResultVo;
        synchronized (this) {
            // Bit 1 makes the next executeBindings reapply the prompt text.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 10: empty result, 16: click listener
        if (10 == variableId) {
            setEmptyResult((EmptyResultVo) variable);
        } else {
            if (16 != variableId) {
                return false;
            }
            setClickListener((View.OnClickListener) variable);
        }
        return true;
    }

    @Override
    public final void onCallbackClick(int sourceId, View view) {
        // Read at click time, so a listener set or cleared after binding is used straight away. A
        // null listener makes the click do nothing.
        View.OnClickListener onClickListener = this.clickHandler;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Copy and reset under the lock so setters running meanwhile add bits for the next
            // pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        EmptyResultVo emptyResultVo = this.emptyResult;
        // Mask 5 is bit 1 (empty result changed) or bit 4 (full invalidation). For example, after
        // setEmptyResult flags is 1, and 1 & 5 is 1, so the prompt is fetched. After only
        // setClickListener flags is 2, and 2 & 5 is 0, so the text is left alone. A null result
        // gives null text.
        CharSequence emptyPrompt = (5 & flags) != 0 && emptyResultVo != null ? emptyResultVo.getEmptyPrompt() : null;
        if ((flags & 5) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, emptyPrompt);
        }
        if ((flags & 4) != 0) {
            // Bit 4 comes only from invalidateAll, so the callback is attached on the first full
            // bind and again on later invalidations.
            super.rootLayout.setOnClickListener(this.clickCallback);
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
            // Setting only bit 4 still covers the text, because the text check's mask 5 includes
            // it.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
}
