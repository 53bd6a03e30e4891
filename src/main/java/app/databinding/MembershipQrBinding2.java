/*
 * Binds a membership QR view to a MembershipCardViewModel. On each binding pass it takes the view
 * model's card LiveData and a timer callback and hands both to
 * AppBindingAdapters.bindMembershipQR. The card LiveData is registered as local field 0, so each
 * emission sets bit 0x1 through onFieldChange and triggers another pass; setViewModel sets 0x2 and
 * invalidateAll sets 0x4. Because one mask, 0x7, covers all three bits, any change re-runs the
 * whole binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.widget.MembershipQRView;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.utils.QrCodeUtils;
import app.vo.MembershipQRVO;
import app.binding.AppBindingAdapters;
import com.lantavo.en.latam.ktx.ui.membership.MembershipCardViewModel;

public class MembershipQrBinding2 extends MembershipQrBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views in slots 2 to 5 only have ids; they are mapped so the base class can expose them,
        // but they receive no values here.
        sViewsWithIds.put(com.lantavo.en.latam.R.id.scroll_indicator, 2);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.product_name, 3);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.offer_uses_prompt, 4);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.qr_show_prompt, 5);
    }

    // bit 0: card live data, bit 1: view model, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public MembershipQrBinding2(@Nullable DataBindingComponent bindingComponent,
                                @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    private MembershipQrBinding2(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // The 1 is the single observable local field, the card LiveData handled as case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (DpTextView) bindings[4]
                , (DpTextView) bindings[3], (DpTextView) bindings[5]
                , (View) bindings[2], (MembershipQRView) bindings[1]
        );
        this.constraintLayout3.setTag(null);
        this.qrcodeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeTicket(androidx.lifecycle.MutableLiveData<MembershipQRVO> Ticket, int fieldId) {
        // Only a fieldId of 0 marks the card dirty; other ids return false and cause no rebind.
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
                return onChangeTicket((androidx.lifecycle.MutableLiveData<MembershipQRVO>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (39 == variableId) {
            setViewModel((MembershipCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MembershipCardViewModel ViewModel) {
        this.mModel = ViewModel;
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
        MembershipCardViewModel viewModel = this.mModel;
        androidx.lifecycle.MutableLiveData<MembershipQRVO> ticketLiveData = null;
        MembershipQRVO ticketLiveDataValue = null;
        QrCodeUtils.QrCodeCallback timerCallback = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // createTimerCallback is called again on every pass, including passes caused by a card
            // emission. So whenever a view model is set, the adapter receives a new callback
            // object each time.
            if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    timerCallback = viewModel.createTimerCallback();
                    ticketLiveData = viewModel.getCardInfo();
                }
                // Passing null when there is no view model removes the observer from any LiveData
                // registered earlier.
                updateLiveDataRegistration(0, ticketLiveData);


                if (ticketLiveData != null) {
                    ticketLiveDataValue = ticketLiveData.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // The adapter receives the LiveData itself, not its current value, and both
                // arguments are null when no view model is set.
                AppBindingAdapters.bindMembershipQR(this.qrcodeView, ticketLiveData, timerCallback);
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
