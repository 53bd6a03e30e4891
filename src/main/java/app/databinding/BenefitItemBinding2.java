/*
 * Binds one benefit row to an OtherBenefitEntity and a click handler. Setting either variable
 * marks a dirty bit (0x1 handler, 0x2 entity, 0x4 full rebind) and requests a rebind.
 * executeBindings reads the entity's image URL and title, sets the logo's visibility from whether
 * a URL exists, loads the image and sets the title. No LiveData is observed, so views change only
 * when a variable is set or all bindings are invalidated. A click on the root layout goes to
 * onClick, which passes the current entity to the current handler.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.entity.OtherBenefitEntity;
import com.lantavo.en.latam.ktx.ui.home.HomeViewModel;

import adapters.TextBindingAdapter;
import app.binding.AppBindingAdapters;
import binding.BindingAdapters;
import callback.OnClickListener;

public class BenefitItemBinding2 extends BenefitItemBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(com.lantavo.en.latam.R.id.space_bottom, 3);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.cl_benefits, 4);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.arrow_right, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout5;
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * mapBindings fills 6 slots: 0 is the root, 1-2 are tagged views and 3-5 come from
     * sViewsWithIds.
     */
    public BenefitItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private BenefitItemBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (com.lantavo.intlapp.dpviews.NewCircleImageView) bindings[1]
                , (android.widget.Space) bindings[3]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[2]
        );
        this.labelText.setTag(null);
        this.rootLayout5 = (ConstraintLayout) bindings[0];
        this.rootLayout5.setTag(null);
        this.logoImage.setTag(null);
        setRootTag(view);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets 0x4, which is in both masks executeBindings tests, so the first pass attaches the
        // click listener and binds the entity views.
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observed field can report a change
        // here.
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 16 and 5 are the only accepted variables; any other id returns false.
        if (16 == variableId) {
            setClickHandler((HomeViewModel.BenefitClickHandler) variable);
        }
        else if (5 == variableId) {
            setEntity((OtherBenefitEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void setEntity(@Nullable OtherBenefitEntity Entity) {
        // Bit 0x2 is in mask 0x6, so the logo and title are rebound on the next pass.
        this.benefit = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setClickHandler(@Nullable HomeViewModel.BenefitClickHandler ClickHandler) {
        // Bit 0x1 is in no mask that executeBindings tests. The handler is read only in onClick,
        // so no view changes.
        this.benefitItem = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String imgUrl = null;
        OtherBenefitEntity entity = this.benefit;
        boolean isImgUrlNotEmpty = false;
        java.lang.String title = null;
        boolean logoValue = false;
        // With no entity, imgUrl and title stay null.
        if ((dirtyFlags & 0x6L) != 0) {
            if (entity != null) {
                imgUrl = entity.getImgUrl();
                title = entity.getTitle();
            }
            // isImgUrlNotEmpty is false for a null URL, false for "" because isEmpty returns true,
            // and true for any other URL; this is the flag that setVisibleGone receives.
            if(imgUrl!=null) {
                logoValue = TextUtils.isEmpty(imgUrl);
                isImgUrlNotEmpty = !logoValue;
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full rebind. The listener reads the current handler and entity at
            // click time, so it never needs re-attaching.
            this.rootLayout5.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setVisibleGone(this.logoImage, isImgUrlNotEmpty);
            // Receives null when there is no entity or no URL.
            AppBindingAdapters.bindImage(this.logoImage, imgUrl, 0, null, null, null, null);
            TextBindingAdapter.setText(this.labelText, title);
        }
    }
    // callbacks
    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        // The entity may be null and is passed to the handler as is; a null handler drops the
        // click.
        HomeViewModel.OtherBenefitClickListener benefitItem = this.benefitItem;
        OtherBenefitEntity entity = this.benefit;
        boolean benefitItemJavaLangObjectNull = false;
        benefitItemJavaLangObjectNull = (benefitItem) != (null);
        if (benefitItemJavaLangObjectNull) {
            benefitItem.onBenefitClick(entity);
        }
    }
}
