/*
 * Connects the dining QR dialog layout to a DiningQrViewModel. The constructor collects views into
 * an eight-slot array, by tag or by the ids in sViewsWithIds. Changes set bits in mDirtyFlags: bit
 * 0 when the state LiveData emits, bit 1 when the dining QR LiveData emits, bit 2 on setViewModel
 * and bit 3 on invalidateAll. Each change requests a rebind, and executeBindings takes and clears
 * the bits, re-observes the LiveData they cover, and pushes the name, logo, prompt and QR state
 * into the views.
 */
package app.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.binding.AppBindingAdapters;
import binding.BindingAdapters;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.vo.DiningQRVO;
import com.lantavo.en.latam.widget.MembershipQRView;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.utils.QrCodeUtils;
import viewmodel.DiningQrViewModel;
import app.vo.MembershipQRVO;

public class DiningQrBinding extends BaseDiningQrBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no expressions to their slots in the bindings array. Slots 0 to
     * 4 are found by tag instead, which is why those views have their tags cleared below.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dialog_root, 5);
        sViewsWithIds.put(R.id.scroll_indicator, 6);
        sViewsWithIds.put(R.id.qr_show_prompt, 7);
    }

    @NonNull
    private final NestedScrollView scrollView;

    public DiningQrBinding(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Eight slots cover indexes 0 through 7, up to the highest slot registered in
        // sViewsWithIds.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DiningQrBinding(
            androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 2 sizes the observer table for slots 0 and 1 used by
        // updateLiveDataRegistration. Slot 7, found by the qr_show_prompt id, becomes
        // dialogMessage, while slot 2 becomes dialogPrompt.
        super(
                bindingComponent,
                root,
                2,
                (AppCompatImageView) bindings[1],
                (ConstraintLayout) bindings[5],
                (DpTextView) bindings[4],
                (DpTextView) bindings[2],
                (DpTextView) bindings[7],
                (View) bindings[6],
                (MembershipQRView) bindings[3]);
        // Tags are cleared only on the views found by tag. The root scroll view in slot 0 goes
        // into a private field, since the base class has none for it.
        closeIcon.setTag(null);
        scrollView = (NestedScrollView) bindings[0];
        scrollView.setTag(null);
        dialogTitle.setTag(null);
        dialogPrompt.setTag(null);
        qrView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8L sets bit 3, which lies in both masks 0xd and 0xe used by executeBindings, so a
            // full invalidate reruns both branches.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes LiveData emissions by the slot they were registered under: 0 for the QR state, 1
        // for the dining QR details; any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeDiningQrStateLiveData(
                        (androidx.lifecycle.MutableLiveData<MembershipQRVO>) object, fieldId);
            case 1:
                return onChangeDiningQrLiveData(
                        (androidx.lifecycle.MutableLiveData<DiningQRVO>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDiningQrStateLiveData(
            androidx.lifecycle.MutableLiveData<MembershipQRVO> DiningQrStateLiveData, int fieldId) {
        // ViewDataBinding reports a LiveData change with field id 0. This marks bit 0 and returns
        // true, which makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiningQrLiveData(
            androidx.lifecycle.MutableLiveData<DiningQRVO> DiningQrLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // 39 is the only id this binding accepts, and it goes to setViewModel; returning false
            // for other ids tells the caller the variable is not this layout's.
            case 39:
                {
                    setViewModel((DiningQrViewModel) variable);
                    return true;
                }
        }
        return false;
    }

    /**
     * Bit 2 lies in both masks, so a new model re-registers both LiveData and refreshes every
     * view; notifyPropertyChanged informs property listeners.
     */
    public void setViewModel(@Nullable DiningQrViewModel Variable) {
        this.viewModel = Variable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset under the lock, so a change that arrives while views update
        // sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DiningQrViewModel viewModel = this.viewModel;
        boolean logoUrlNotEmpty = false;
        CharSequence diningQrTitle = null;
        QrCodeUtils.QrCodeCallback viewModelQrCodeCallback = null;
        androidx.lifecycle.MutableLiveData<MembershipQRVO> diningQrStateLiveData = null;
        CharSequence diningQrSubtitle = null;
        boolean titleNotEmpty = false;
        String diningQrLogoUrl = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd covers bits 0, 2 and 3: the state LiveData emitted, the model changed, or a full
            // invalidate.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    viewModelQrCodeCallback = viewModel.getQrCodeCallback();
                    diningQrStateLiveData = viewModel.getDiningQrStateLiveData();
                }
                // Passing null, as happens when the model is null, stops observing whatever
                // LiveData was in slot 0; a different instance replaces the old observer.
                updateLiveDataRegistration(0, diningQrStateLiveData);

                if (diningQrStateLiveData != null) {
                    MembershipQRVO diningQrState = diningQrStateLiveData.getValue();
                }
            }
            // 0xe covers bits 1, 2 and 3, so an emission from the state LiveData alone, bit 0,
            // skips this block.
            if ((dirtyFlags & 0xeL) != 0) {
                androidx.lifecycle.LiveData diningQrLiveData = null;

                if (viewModel != null) {
                    diningQrLiveData = viewModel.getDiningQrLiveData();
                }
                updateLiveDataRegistration(1, diningQrLiveData);

                DiningQRVO diningQr = null;
                if (diningQrLiveData != null) {
                    diningQr = (DiningQRVO) diningQrLiveData.getValue();
                }
                // With no value yet, the title, logo and prompt stay null, so both visibility
                // flags end false.
                if (diningQr != null) {
                    diningQrTitle = diningQr.getName();
                    diningQrLogoUrl = diningQr.getCouponLogo();
                    diningQrSubtitle = diningQr.getQrPrompt();
                }

                // For example, a name of "Lounge" gives true and shows the title, while a null or
                // empty name passes false to setVisibleGone.
                titleNotEmpty = !TextUtils.isEmpty(diningQrTitle);
                logoUrlNotEmpty = !TextUtils.isEmpty(diningQrLogoUrl);
            }
        }
        // Values computed in the first block are applied under the same mask, so a state-only
        // emission leaves these views untouched.
        if ((dirtyFlags & 0xeL) != 0) {
            // closeIcon is passed the logo URL through bindImage and is visible only when that URL
            // is non-empty.
            BindingAdapters.setVisibleGone(this.closeIcon, logoUrlNotEmpty);
            AppBindingAdapters.bindImage(
                    this.closeIcon,
                    diningQrLogoUrl,
                    0,
                    null,
                    null,
                    null,
                    null);
            TextBindingAdapter.setText(this.dialogTitle, diningQrTitle);
            BindingAdapters.setVisibleGone(this.dialogTitle, titleNotEmpty);
            TextBindingAdapter.setText(this.dialogPrompt, diningQrSubtitle);
        }
        // The QR view receives the LiveData itself and the callback, not the current value; a null
        // model passes both as null.
        if ((dirtyFlags & 0xdL) != 0) {
            AppBindingAdapters.bindMembershipQR(
                    this.qrView, diningQrStateLiveData, viewModelQrCodeCallback);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): diningQrStateLiveData
        flag 1 (0x2L): diningQrLiveData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
