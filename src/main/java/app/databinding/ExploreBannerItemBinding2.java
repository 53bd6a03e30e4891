/*
 * Binds one explore banner row: the banner's image URL, description and title go to the avatar,
 * name and tips views, and a tap anywhere on the row root goes through onCallbackClick to the
 * handler, along with the current banner. setBanner and setHandler store their value, set a dirty
 * bit and request a rebind. executeBindings later takes the collected bits under the instance lock
 * and updates only the views those bits cover. The handler bit never updates a view, because the
 * click path reads the handler only when the tap happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.explore.ExploreViewModelV2;
import com.lantavo.en.latam.ktx.vo.ExploreBannerVo;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;
import callback.BindingClickListener;
import app.binding.AppBindingAdapters;
import adapters.TextBindingAdapter;

public class ExploreBannerItemBinding2 extends ExploreBannerItemBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    // bit 0: banner, bit 1: handler, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public ExploreBannerItemBinding2(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    private ExploreBannerItemBinding2(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // The 0 passed here is the count of observable local fields, which is why onFieldChange
        // has no cases. Slot 0 of the mapped array holds the root, and slots 1 to 3 hold the
        // avatar, tips and name views.
        super(bindingComponent, root, 0,
                (NewCircleImageView) bindings[1], (DpTextView) bindings[3]
                , (DpTextView) bindings[2]
        );
        this.exploreAvatar.setTag(null);
        this.exploreName.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.exploreTips.setTag(null);
        setRootTag(root);
        // Source id 1 comes back as sourceId on a click; onCallbackClick ignores it because this
        // row has only one clickable view.
        mCallback = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false so the caller can try other bindings; a value of the
        // wrong type throws ClassCastException here.
        if (4 == variableId) {
            setBanner((ExploreBannerVo) variable);
        } else if (16 == variableId) {
            setHandler((ExploreViewModelV2.BenefitClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBanner(@Nullable ExploreBannerVo Banner) {
        this.mBannerVo = Banner;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setHandler(@Nullable ExploreViewModelV2.BenefitClickListener Handler) {
        this.mBannerViewModel = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExploreBannerVo banner = this.mBannerVo;
        CharSequence bannerDesc = null;
        String bannerImageUrl = null;
        String bannerTitle1 = null;

        // Mask 0x5 is the banner bit plus the full-rebind bit. For example, after setBanner on an
        // already bound row the flags are 0x1, so 0x1 & 0x5 is non-zero and the three views
        // refresh, while 0x1 & 0x4 is zero and the click listener is left as is.
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null banner all three values stay null, so the views are bound with null
            // instead of keeping old text.
            if (banner != null) {
                bannerDesc = banner.getDesc();
                bannerImageUrl = banner.getImageUrl();
                bannerTitle1 = banner.getTitle();
            }

        }
        if ((dirtyFlags & 0x5L) != 0) {

            AppBindingAdapters.bindImage(this.exploreAvatar, bannerImageUrl, 0, null, null, null, null);
            TextBindingAdapter.setText(this.exploreName, bannerDesc);
            TextBindingAdapter.setText(this.exploreTips, bannerTitle1);
        }
        // The listener is attached only on a full rebind, since mCallback never changes after
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mRoot.setOnClickListener(mCallback);
        }
    }

    private final View.OnClickListener mCallback;

    /**
     * Both fields are read into locals at tap time, so a banner or handler set after the last
     * binding pass is the one used. Nothing happens when no handler is set, while a null banner is
     * passed on as is.
     */
    @Override
    public final void onCallbackClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // Handler
        ExploreViewModelV2.BenefitClickListener bannerViewModel = this.mBannerViewModel;
        // Banner
        ExploreBannerVo bannerVo = this.mBannerVo;


        // Handler != null
        boolean bannerViewModelJavaLangObjectNull = false;


        bannerViewModelJavaLangObjectNull = (bannerViewModel) != (null);
        if (bannerViewModelJavaLangObjectNull) {


            bannerViewModel.onClick(bannerVo);
        }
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
            mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }
}
