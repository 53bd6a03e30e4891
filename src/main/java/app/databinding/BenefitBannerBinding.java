/*
 * Binds one banner item to an icon, three text views and a clickable action area, and forwards
 * taps on that area to a callback. Two setters store the banner data and the callback in inherited
 * fields, set dirty bits and request a rebind. executeBindings then reads and clears those bits
 * under the object lock and pushes into the views only the parts those bits cover. Taps read both
 * fields at click time, so the callback can be replaced without a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AppBindingAdapters;
import app.vo.BannerPromptVo;
import callback.BindingClickListener;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.explore.LocalFastPassCallback;
import com.lantavo.en.latam.ktx.vo.ExploreBannerVo;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;
import adapters.TextBindingAdapter;

public class BenefitBannerBinding extends ExploreItemBinding3 implements BindingClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ConstraintLayout bannerAction;
    @Nullable
    private final OnClickListener mCallback3;
    /**
     * Dirty bits: 1 banner data, 2 callback, 4 full refresh. The initial -1 marks everything
     * pending until the constructor's invalidateAll replaces it with 4.
     */
    private long mDirtyFlags = -1;

    static {
        // Only the membership benefit view is looked up by id, into slot 6 of the seven-slot array
        // that mapBindings fills; the views whose tags are cleared below come from the other
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.membership_benefit, 6);
    }

    public BenefitBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private BenefitBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (NewCircleImageView) bindings[3]
                , (DpTextView) bindings[5]
                , (DpTextView) bindings[6]
                , (DpTextView) bindings[1]
                , (DpTextView) bindings[4]
        );
        this.iconView.setTag(null);
        this.detailView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bannerAction = (ConstraintLayout) bindings[2];
        this.bannerAction.setTag(null);
        this.priceView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        this.mCallback3 = new BindingClickListener(this, 1);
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
            // Assigns instead of ORing, so earlier bits are replaced by the full-refresh bit,
            // which executeBindings treats as covering both the data views and the click listener.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (18 == variableId) {
            setBanner((BannerPromptVo) variable);
        } else if (16 == variableId) {
            setBannerViewModel((LocalFastPassCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBannerViewModel(@Nullable LocalFastPassCallback bannerViewModel) {
        this.viewModel = bannerViewModel;
        synchronized (this) {
            // Bit 2 is never tested in executeBindings, so a new callback alone rebinds no views;
            // it takes effect at the next tap.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setBanner(@Nullable BannerPromptVo Banner) {
        this.itemModel = Banner;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Process data binding.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and zeroed in one locked step, so a setter running during the bind
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String exploreBannerImageUrl = null;
        String exploreBannerTitle = null;
        BannerPromptVo itemModel = this.itemModel;
        CharSequence exploreBannerDesc = null;
        CharSequence itemModelGetPrompt = null;
        ExploreBannerVo itemModelGetExploreBanner = null;

        // Mask 5 means the banner bit or full refresh. Example: setBanner after the first bind
        // leaves flags 1, and 1 & 5 = 1, so the texts and image are rebound, while 1 & 4 = 0 skips
        // re-adding the listener.
        long dirtyFlags0 = dirtyFlags & 5;
        if (dirtyFlags0 != 0) {

            if (itemModel != null) {
                // read itemModel.getPrompt
                itemModelGetPrompt = itemModel.getPrompt();
                // read itemModel.getExploreBanner
                itemModelGetExploreBanner = itemModel.getExploreBanner();
            }
            // A null banner, or a banner without an explore banner, leaves the matching values
            // null, and those nulls are still handed to the adapters below.
            if (itemModelGetExploreBanner != null) {
                // read itemModel.getExploreBanner.getImageUrl
                exploreBannerImageUrl = itemModelGetExploreBanner.getImageUrl();

                // read itemModel.getExploreBanner.getTitle
                exploreBannerTitle = itemModelGetExploreBanner.getTitle();
                // read itemModel.getExploreBanner.getDesc
                exploreBannerDesc = itemModelGetExploreBanner.getDesc();
            }
        }
        if (dirtyFlags0 != 0) {

            AppBindingAdapters.bindImage(this.iconView, exploreBannerImageUrl, 0, null, null, null, null);
            TextBindingAdapter.setText(this.detailView, exploreBannerDesc);
            TextBindingAdapter.setText(this.priceView, itemModelGetPrompt);
            TextBindingAdapter.setText(this.titleView, exploreBannerTitle);
        }
        if ((dirtyFlags & 4) != 0) {

            this.bannerAction.setOnClickListener(this.mCallback3);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // itemModel
        BannerPromptVo itemModel = this.itemModel;
        // viewModel
        LocalFastPassCallback viewModel = this.viewModel;


        if (viewModel != null) {
            // The banner is passed as read at tap time and may be null; with no callback set, the
            // tap does nothing.
            viewModel.onLocalFastPass(itemModel);
        }
    }

    /* flag mapping
        flag 0 (0x1L): itemModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
