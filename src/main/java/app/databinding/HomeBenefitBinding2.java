/*
 * Binds one benefit entry. The entity's logo, name and new-icon flag go to an image, a text view
 * and a badge container, and a click on the root view is passed to a click listener with the
 * current entity. The entity and presenter setters record dirty bits and schedule a rebind;
 * executeBindings reads the bits and touches only the matching views. No observable fields are
 * registered, so changes inside an entity appear only after setEntity is called again or the
 * binding is invalidated.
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
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.home.HomeViewModel;
import com.lantavo.en.latam.net.entity.BenefitsEntity;
import callback.BindingClickListener;
import app.binding.AppBindingAdapters;
import adapters.TextBindingAdapter;

public class HomeBenefitBinding2 extends HomeBenefitBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 presenter set, 0x2 entity set, 0x4 full invalidation. No mask in executeBindings
     * tests 0x1, because the presenter is read only when a click arrives.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView3;
    @Nullable
    private final View.OnClickListener mCallback4;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 7 hold views located by id, and slots 0 to 3 hold tagged views. All eight fit
        // in the count passed to mapBindings.
        sViewsWithIds.put(R.id.space_bottom, 4);
        sViewsWithIds.put(R.id.cl_benefits, 5);
        sViewsWithIds.put(R.id.new_text, 6);
        sViewsWithIds.put(R.id.space_new, 7);
    }

    public HomeBenefitBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HomeBenefitBinding2(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // There are zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (com.lantavo.intlapp.dpviews.NewCircleImageView) bindings[1]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[6]
                , (android.widget.Space) bindings[4]
                , (android.widget.Space) bindings[7]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[2]
        );
        this.iconImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.descriptionText.setTag(null);

        setRootTag(root);
        // Source id 1 is the only one created, and onCallbackClick ignores the id.
        this.mCallback4 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BenefitsEntity mEntity = benefit;
        // read entity.isShowNewIcon
        boolean entityIsShowNewIcon = false;
        // read entity.logo
        String entityLogo = null;
        // read entity.name
        String entityName = null;

        // 0x6 means the entity changed or everything was invalidated. With a null entity the
        // defaults stay, so the flag is passed as false and the logo and name as null. Example:
        // setEntity gives 0x2, which matches here but not 0x4, so views refresh without
        // reattaching the listener.
        if ((dirtyFlags & 0x6L) != 0) {

            if (mEntity != null) {
                // read entity.isShowNewIcon
                entityIsShowNewIcon = mEntity.isShowNewIcon();
                // read entity.logo
                entityLogo = mEntity.getLogo();
                // read entity.name
                entityName = mEntity.getName();
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            AppBindingAdapters.bindImage(this.iconImage, entityLogo, 0, null, null, null, null
                                         );
            BindingAdapters.setVisibleGone(this.mboundView3, entityIsShowNewIcon);
            TextBindingAdapter.setText(this.descriptionText, entityName);
        }
        // The click listener depends on no variable, because the presenter and entity are read at
        // click time, so it is attached only on full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback4);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onCallbackClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        HomeViewModel.BenefitClickListener mPresenter = this.clickListener;
        // mBenefit
        BenefitsEntity mBenefit = this.benefit;
        // presenter != null
        boolean presenterJavaLangObjectNull = (mPresenter) != (null);
        if (presenterJavaLangObjectNull) {

            mPresenter.onBenefitClick(mBenefit);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        boolean variableSet = true;
        if (16 == variableId) {
            setPresenter((HomeViewModel.BenefitClickListener) data);
        } else if (5 == variableId) {
            setEntity((BenefitsEntity) data);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x2 alone makes the next pass refresh the image, badge and text without reattaching the
     * click listener.
     */
    public void setEntity(@Nullable BenefitsEntity Entity) {
        this.benefit = Entity;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Only 0x1 is set, so the scheduled pass changes no view; the new presenter takes effect on
     * the next click.
     */
    public void setPresenter(@Nullable HomeViewModel.BenefitClickListener Presenter) {
        this.clickListener = Presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

}
