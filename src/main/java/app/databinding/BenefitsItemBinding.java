/*
 * Binds one benefit entry to a row: the entity's logo, name and title fill the avatar and two text
 * views, and a tap on the footer reports the entity to the click listener. setEntity and
 * setHandler store into fields inherited from the parent binding, set a dirty bit and request a
 * rebind. executeBindings consumes the flags, refreshing content when the entity changed and
 * attaching the listener on full invalidation; the listener itself is read only at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.binding.AppBindingAdapters;
import callback.BindingClickListener;
import com.lantavo.en.latam.ktx.ui.explore.ExploreViewModelV2;
import com.lantavo.en.latam.net.entity.BenefitsEntity;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public class BenefitsItemBinding extends ExploreBenefitBinding implements BindingClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * There are no id-only views: all five bound views are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mContainer;

    @NonNull
    private final ConstraintLayout mFooter;

    @Nullable
    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public BenefitsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private BenefitsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices 0 and 1, the container and the footer, are kept in this class's own fields; the
        // other three go to the parent.
        super(bindingComponent, root, 0, (NewCircleImageView) bindings[2], (DpTextView) bindings[4], (DpTextView) bindings[3]);
        this.avatar.setTag(null);
        this.title.setTag(null);
        this.mContainer = (ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mFooter = (ConstraintLayout) bindings[1];
        this.mFooter.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // Only the footer uses this listener, so onCallbackClick ignores the source id.
        this.mCallback = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (4 == variableId) {
            setEntity((BenefitsEntity) variable);
            return true;
        } else if (16 == variableId) {
            setHandler((ExploreViewModelV2.BenefitClickListener) variable);
            return true;
        }
        return false;
    }

    public void setEntity(@Nullable BenefitsEntity Entity) {
        this.mBenefit = Entity;
        synchronized (this) {
            // Bit 1 means the entity changed; mask 5 in executeBindings reads it.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setHandler(@Nullable ExploreViewModelV2.BenefitClickListener Handler) {
        this.mViewModel = Handler;
        synchronized (this) {
            // Bit 2 is tested by no mask in executeBindings, because onCallbackClick reads the
            // listener when the tap happens.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        BenefitsEntity benefitsEntity = this.mBenefit;
        ExploreViewModelV2.BenefitClickListener benefitClickListener = this.mViewModel;
        // With no listener the tap does nothing; a null entity is still passed on.
        if (benefitClickListener != null) {
            benefitClickListener.onClick(benefitsEntity);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BenefitsEntity entity = this.mBenefit;
        String title = null;
        String logoUrl = null;
        String name = null;
        // Mask 5 is the entity bit (1) or full invalidation (4); e.g. flags of 2 after only
        // setHandler skip both content blocks. A null entity leaves all three values null, so the
        // views receive nulls.
        if ((5L & dirtyFlags) != 0L) {
            if (entity != null) {
                name = entity.getName();
                logoUrl = entity.getDisplayLogo();
                title = entity.getTitle();
            }
        }
        if ((5L & dirtyFlags) != 0L) {
            // The entity's name fills the title view, and its title fills the subtitle view.
            AppBindingAdapters.bindImage(this.avatar, logoUrl, 0, null, null, null, null);
            TextBindingAdapter.setText(this.title, name);
            TextBindingAdapter.setText(this.subtitle, title);
        }
        // bit 4 is only set by a full invalidation
        if ((4L & dirtyFlags) != 0L) {
            // The callback object is final, so setting it once per full invalidation is enough.
            this.mFooter.setOnClickListener(this.mCallback);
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
            // Replaces pending bits with 4, which satisfies both masks, so every view is refreshed
            // on the next pass.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
