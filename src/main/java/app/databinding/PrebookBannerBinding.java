/*
 * Binds a prebook banner detail screen to a PrebookBannerViewModel, filling four text views, a
 * button label and a top image from the PrebookBannerEntity held in the view model's banner
 * LiveData. That LiveData is registered as local field 0, so each new entity sets bit 0x1 through
 * onFieldChange; setViewModel sets 0x2 and invalidateAll sets 0x4. executeBindings treats all
 * three bits alike: it re-reads the entity and rebinds every view. It hides the open-content text
 * and the button when their text is empty.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.entity.PrebookBannerEntity;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import app.binding.AppBindingAdapters;
import binding.BindingAdapters;
import adapters.TextBindingAdapter;
import app.prebook.ui.PrebookBannerViewModel;

public class PrebookBannerBinding extends CardDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The view in slot 7 only has an id; the base class receives it as a plain View and no
        // value is bound to it.
        sViewsWithIds.put(com.youth.banner.R.id.line1, 7);
    }

    /**
     * The root scroll view is kept here because the base class is not given it; its tag is cleared
     * in the constructor like the bound views.
     */
    @NonNull
    private final NestedScrollView mScrollView;

    // bit 0: banner live data, bit 1: view model, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public PrebookBannerBinding(@Nullable DataBindingComponent bindingComponent,
                                @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
                sIncludes, sViewsWithIds));
    }

    private PrebookBannerBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // The 1 matches the single observable local field. Slots 1 to 6 are the image, the texts
        // and the button, in the order the base class expects.
        super(bindingComponent, root, 1,
                (DpTextView) bindings[4], (DpTextView) bindings[3], (DpTextView) bindings[2]
                , (DpTextView) bindings[5], (DpButton) bindings[6]
                , (AppCompatImageView) bindings[1], (View) bindings[7]
        );
        this.contentText.setTag(null);
        this.contentTextTwo.setTag(null);
        this.contentTextTwo2.setTag(null);
        this.contentTextTwo3.setTag(null);
        this.detailsButton.setTag(null);
        this.expandIcon.setTag(null);
        this.mScrollView = (NestedScrollView) bindings[0];
        this.mScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeEntity(androidx.lifecycle.MutableLiveData<PrebookBannerEntity> Entity, int fieldId) {
        // Only a fieldId of 0 marks the entity dirty; other ids return false and trigger no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEntity((androidx.lifecycle.MutableLiveData<PrebookBannerEntity>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (39 == variableId) {
            setViewModel((PrebookBannerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PrebookBannerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PrebookBannerViewModel viewModel = this.mViewModel;
        androidx.lifecycle.LiveData<PrebookBannerEntity> entityLiveData = null;
        PrebookBannerEntity entity = null;

        String entityContent = null;
        String entityTopImage = null;
        String entityDetailTitle = null;
        String entityButtonContent = null;
        String entityDetailSubTitle = null;
        String entityOpenContent = null;
        boolean entityButtonContentStringIsEmptyViewWVISIBLEVIEWGONE = false;
        boolean entityOpenContentStringIsEmptyViewWVISIBLEVIEWGONE = false;

        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                entityLiveData = viewModel.getBannerLiveData();
            }
            // Registering null when the view model is missing detaches the observer from any
            // earlier LiveData, so a replaced view model's LiveData no longer triggers rebinds.
            updateLiveDataRegistration(0, entityLiveData);


            if (entityLiveData != null) {
                entity = entityLiveData.getValue();
            }


            // With a null entity all six strings stay null, which clears every text and hides both
            // optional views.
            if ((dirtyFlags & 0x7L) != 0) {
                if (entity != null) {
                    entityContent = entity.getContent();
                    entityTopImage = entity.getTopImage();
                    entityDetailTitle = entity.getDetailTitle();
                    entityButtonContent = entity.getButtonContent();
                    entityDetailSubTitle = entity.getDetailSubTitle();
                    entityOpenContent = entity.getOpenContent();
                }


                // TextUtils.isEmpty is true for null and zero-length text. For example, a null
                // button content gives false here, so the button is set to gone; any non-empty
                // label makes it visible.
                entityButtonContentStringIsEmptyViewWVISIBLEVIEWGONE = !TextUtils.isEmpty(entityButtonContent);
                entityOpenContentStringIsEmptyViewWVISIBLEVIEWGONE = !TextUtils.isEmpty(entityOpenContent);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextBindingAdapter.setText(this.contentText, entityContent);
            TextBindingAdapter.setText(this.contentTextTwo, entityDetailSubTitle);
            TextBindingAdapter.setText(this.contentTextTwo2, entityDetailTitle);
            TextBindingAdapter.setText(this.contentTextTwo3, entityOpenContent);
            BindingAdapters.setVisibleGone(this.contentTextTwo3, entityOpenContentStringIsEmptyViewWVISIBLEVIEWGONE);
            TextBindingAdapter.setText(this.detailsButton, entityButtonContent);
                // The label is set even when the button is being hidden, so the view never keeps
                // text from an earlier entity.
                BindingAdapters.setVisibleGone(this.detailsButton,entityButtonContentStringIsEmptyViewWVISIBLEVIEWGONE);
            // The image URL is null when the entity or its top image is missing; it is passed to
            // bindImage unchanged, with the other arguments fixed at 0 and null.
            AppBindingAdapters.bindImage(this.expandIcon, entityTopImage, 0, null, null, null, null);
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
            // Setting only 0x4 is enough, because the single mask 0x7 includes it, so the next
            // pass rebinds every view.
            mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }
}
