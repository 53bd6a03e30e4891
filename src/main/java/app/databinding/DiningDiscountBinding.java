/*
 * Binds a dining discount view model to a scrolling card layout. The view model's discount
 * LiveData supplies a value object whose text fields fill five text views and whose coupon logo
 * fills an image view. setDiscountViewModel, the LiveData change callback and invalidateAll each
 * set a bit in mDirtyFlags and request a rebind. executeBindings then snapshots and clears the
 * flags and pushes the current values into the views. The LiveData is observed in slot 0, so its
 * changes reach onFieldChange and mark bit 1.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.vo.DiningDiscountVO;
import com.lantavo.intlapp.dpviews.DpTextView;
import viewmodel.DiningDiscountViewModel;
import adapters.TextBindingAdapter;
import binding.BindingAdapters;
import app.binding.AppBindingAdapters;

public class DiningDiscountBinding extends ContentItemBaseBinding {

    /**
     * No included layouts, so mapBindings finds every view directly in this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views without binding expressions are located by id and placed in array slots 7 to 13.
        // Slots 0 to 6 come from views that carry binding tags.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.dialog_root, 7);
        sViewsWithIds.put(R.id.scroll_indicator, 8);
        sViewsWithIds.put(R.id.discount_view, 9);
        sViewsWithIds.put(R.id.dp_logo, 10);
        sViewsWithIds.put(R.id.discount_prompt, 11);
        sViewsWithIds.put(R.id.line, 12);
        sViewsWithIds.put(R.id.qr_show_prompt, 13);
    }

    @NonNull
    private final NestedScrollView scrollView;

    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces that with 4. Bit 1
     * means the discount LiveData changed, bit 2 means a new view model was set, and bit 4 means a
     * full invalidation.
     */
    private long mDirtyFlags = -1L;

    public DiningDiscountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 14 views under root into one array, indexed by the slot numbers above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private DiningDiscountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order passed here decides which view ends up in which base-class field. The 1
        // is the number of observable fields this binding tracks, which is only the discount
        // LiveData.
        super(bindingComponent, root, 1, (DpTextView) bindings[6], (AppCompatImageView) bindings[1], (ConstraintLayout) bindings[7], (DpTextView) bindings[4], (DpTextView) bindings[11], (ConstraintLayout) bindings[9], (AppCompatImageView) bindings[10], (DpTextView) bindings[5], (View) bindings[12], (DpTextView) bindings[3], (DpTextView) bindings[2], (DpTextView) bindings[13], (View) bindings[8]);

        // Clears the binding tags that mapBindings used to find these views.
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.actionText.setTag(null);
        this.labelText.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.hintText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);

        // Makes the first executeBindings fill every view, even before a view model is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        // Only variable id 39 is accepted. Any other id returns false and changes nothing.
        if (39 == variableId) {
            setDiscountViewModel((DiningDiscountViewModel) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDiscountViewModel(@Nullable DiningDiscountViewModel discountViewModel) {
        // Stores the model in the inherited item field before marking bit 2, so the rebind reads
        // it. Passing null is allowed: every value then stays null and the views are cleared.
        this.item = discountViewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the lock. Bits that another thread sets while binding
        // runs are kept for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String couponLogo = null;
        String value = null;
        String scheme = null;
        boolean schemeNotEmpty = false;
        DiningDiscountViewModel discountViewModel = this.item;
        boolean couponLogoNotEmpty = false;
        boolean uniCodeNotEmpty = false;
        boolean discountNotEmpty = false;
        String discount = null;
        String cardholder = null;
        String clazz = null;

        // The mask 7 covers all three bits, so any change recomputes every value. For example,
        // after setDiscountViewModel the flags are 2, and 7 & 2 = 2.
        if ((7L & dirtyFlags) != 0) {

            LiveData<DiningDiscountVO> discountLiveData = null;
            if (discountViewModel != null) {
                discountLiveData = discountViewModel.getDiscount();
            }
            // Points observable slot 0 at the current view model's LiveData, replacing whatever
            // was observed before. With no view model the slot is cleared.
            updateLiveDataRegistration(0, /* observable field */ discountLiveData);

            DiningDiscountVO discountVO = null;
            if (discountLiveData != null) {
                discountVO = discountLiveData.getValue();
            }
            // scheme comes from getClazz, value from getDragonCode, cardholder from getName and
            // clazz from getCardholder. If there is no value object, all of them stay null.
            if (discountVO != null) {
                scheme = discountVO.getClazz();
                value = discountVO.getDragonCode();
                couponLogo = discountVO.getCouponLogo();
                discount = discountVO.getDiscount();
                cardholder = discountVO.getName();
                clazz = discountVO.getCardholder();
            }

            // TextUtils.isEmpty treats null and "" the same, so a missing field hides its view
            // just as an empty one does.
            schemeNotEmpty = !TextUtils.isEmpty(scheme);
            boolean valueNotEmpty = !TextUtils.isEmpty(value);
            couponLogoNotEmpty = !TextUtils.isEmpty(couponLogo);
            discountNotEmpty = !TextUtils.isEmpty(discount);

            uniCodeNotEmpty = valueNotEmpty;
        }
        if ((7L & dirtyFlags) != 0) {
            // titleText and hintText get text but no visibility change, so they stay visible even
            // when their value is null. The icon and the other three text views are set to gone
            // when their value is empty.
            TextBindingAdapter.setText(this.titleText, clazz);
            BindingAdapters.setVisibleGone(this.iconView, couponLogoNotEmpty);
            AppBindingAdapters.bindImage(this.iconView, couponLogo, 0, null, null, null, null);
            TextBindingAdapter.setText(this.subtitleText, discount);
            BindingAdapters.setVisibleGone(this.subtitleText, discountNotEmpty);
            TextBindingAdapter.setText(this.actionText, value);
            BindingAdapters.setVisibleGone(this.actionText, uniCodeNotEmpty);
            TextBindingAdapter.setText(this.labelText, scheme);
            BindingAdapters.setVisibleGone(this.labelText, schemeNotEmpty);
            TextBindingAdapter.setText(this.hintText, cardholder);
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
            // Overwrites the flags instead of OR-ing into them. Bit 4 alone still passes mask 7,
            // so this causes a full rebind.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed field, so its changes are handled as discount
                // changes.
                return onChangeDiscount((MutableLiveData<DiningDiscountVO>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDiscount(MutableLiveData<DiningDiscountVO> object, int fieldId) {
        // Only fieldId 0 marks bit 1. Any other id reports no change and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
