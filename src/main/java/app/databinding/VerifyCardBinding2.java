/*
 * Binds a card-verification screen to a VerifyCardViewModel. Two LiveData sources, a notification
 * and a country-name string, each own one bit of mDirtyFlags, as do the view model and a
 * full-rebind request. setViewModel and onFieldChange set bits and request a rebind, and
 * executeBindings re-registers the LiveData it reads and writes messageView and hintText8 for the
 * bits that are set. hintText8 shows the country text, and a click on it goes through callback 2
 * to the view model's search-country listener. backButton goes through callback 1 to the
 * back-or-close listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.creditcard.VerifyCardViewModel;
import com.lantavo.en.latam.net.entity.Notification;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpEditText;
import com.lantavo.intlapp.dpviews.DpTextView;
import adapters.TextBindingAdapter;
import app.binding.AppBindingAdapters;
import callback.BindingClickListener;

public class VerifyCardBinding2 extends VerifyCardBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Uses callback number 2, attached to hintText8. onCallbackClick sends it to
     * getSearchCountryClickListener.
     */
    @Nullable
    private final View.OnClickListener onSaveClickListener;
    /**
     * Uses callback number 1, attached to backButton.
     */
    @Nullable
    private final View.OnClickListener onBackClickListener;
    /**
     * Slot 0 of the mapped array, which the parent constructor is not given, so this class holds
     * it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    // bits 0x1-0x2: observed LiveData, 0x4: view model, 0x8: full rebind
    private long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Maps view ids to slots 4 to 28 of the 29-slot array. Slots 0 to 3 are read in the
        // constructor as bound views, so the two ranges must not overlap.
        sparseIntArray.put(R.id.header, 4);
        sViewsWithIds.put(R.id.iv_logo, 5);
        sViewsWithIds.put(R.id.iv_lock, 6);
        sViewsWithIds.put(R.id.verify_title, 7);
        sViewsWithIds.put(R.id.cl_card, 8);
        sViewsWithIds.put(R.id.tv_card_number, 9);
        sViewsWithIds.put(R.id.card_number_root, 10);
        sViewsWithIds.put(R.id.card_number_prefix, 11);
        sViewsWithIds.put(com.youth.banner.R.id.line1, 12);
        sViewsWithIds.put(R.id.middle_root, 13);
        sViewsWithIds.put(R.id.card_number_middle, 14);
        sViewsWithIds.put(R.id.line2, 15);
        sViewsWithIds.put(R.id.card_number_suffix, 16);
        sViewsWithIds.put(R.id.tv_card_number_err, 17);
        sViewsWithIds.put(R.id.tv_expiry_date, 18);
        sViewsWithIds.put(R.id.cl_cvv, 19);
        sViewsWithIds.put(R.id.tv_cvv, 20);
        sViewsWithIds.put(R.id.et_expiry_date, 21);
        sViewsWithIds.put(R.id.et_verification_cvv, 22);
        sViewsWithIds.put(R.id.tv_expiry_date_err, 23);
        sViewsWithIds.put(R.id.tv_cvv_err, 24);
        sViewsWithIds.put(R.id.tv_country_issuance, 25);
        sViewsWithIds.put(R.id.ll_tcs, 26);
        sViewsWithIds.put(R.id.save, 27);
        sViewsWithIds.put(R.id.add_new_card, 28);
    }

    /**
     * mapBindings walks the view tree under root once and fills the 29 slots that the private
     * constructor unpacks.
     */
    public VerifyCardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private VerifyCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed LiveData fields, which matches localFieldId 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2
                , (DpButton) bindings[28]
                , (AppMessageView) bindings[2]
                , (AppCompatImageButton) bindings[1]
                , (DpEditText) bindings[14]
                , (DpTextView) bindings[11]
                , (ConstraintLayout) bindings[10]
                , (DpTextView) bindings[16]
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[19]
                , (DpEditText) bindings[21]
                , (DpEditText) bindings[22]
                , (ConstraintLayout) bindings[4]
                , (AppCompatImageView) bindings[6]
                , (AppCompatImageView) bindings[5]
                , (View) bindings[12]
                , (View) bindings[15]
                , (LinearLayout) bindings[26]
                , (FrameLayout) bindings[13]
                , (DpButton) bindings[27]
                , (DpTextView) bindings[9]
                , (DpTextView) bindings[17]
                , (DpTextView) bindings[25]
                , (DpTextView) bindings[20]
                , (DpTextView) bindings[24]
                , (DpTextView) bindings[18]
                , (DpTextView) bindings[23]
                , (DpTextView) bindings[3]
                , (DpTextView) bindings[7]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.messageView.setTag(null);
        this.backButton.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.hintText8.setTag(null);
        setRootTag(root);
        onSaveClickListener = new BindingClickListener(this, 2);
        onBackClickListener = new BindingClickListener(this, 1);
        // Sets only bit 0x8, which both section masks contain, so the first pass reads both
        // sources and attaches the listeners.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the notification (bit 0x1) and slot 1 is the country name (bit 0x2). Any other
        // slot returns false without marking anything.
        switch (localFieldId) {
            case 0:
                return onChangeCardNotification((MutableLiveData<Notification>) object, fieldId);
            case 1:
                return onChangeCardText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCardNotification(MutableLiveData<Notification> liveData, int fieldId) {
        // Only fieldId 0, a whole-value change, marks the bit, under the same lock that
        // executeBindings uses.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardText(MutableLiveData<String> liveData, int fieldId) {
        // Same rule, for the country-name source and bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean result = false;
        // Only id 39 is handled, and it is routed to setViewModel; other ids return false.
        if (39 == variableId) {
            setViewModel((VerifyCardViewModel) object);
            result = true;
        }
        return result;
    }

    /**
     * Bit 0x4 is in both section masks, so the next pass re-fetches and re-registers both LiveData
     * sources from the new view model.
     */
    public void setViewModel(@Nullable VerifyCardViewModel ViewModel) {
        this.mVerifyCardViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        // Copying and clearing the flags under the lock means changes that arrive during the bind
        // set new bits for another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VerifyCardViewModel viewModel = mVerifyCardViewModel;
        String cardText = null;
        Notification cardNotification = null;
        // The 0xd mask is 0x1, 0x4 and 0x8, and 0xe is 0x2, 0x4 and 0x8. If only the country name
        // emits, dirtyFlags is 0x2 and only hintText8's text is rewritten.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData viewModelCardNotification;
                if (viewModel != null) {
                    viewModelCardNotification = viewModel.getNotification();
                } else {
                    viewModelCardNotification = null;
                }
                // Moves the slot-0 observer to the current LiveData, or drops it when the view
                // model or LiveData is null.
                updateLiveDataRegistration(0, viewModelCardNotification);
                if (viewModelCardNotification != null) {
                    cardNotification = (Notification) viewModelCardNotification.getValue();
                } else {
                    cardNotification = null;
                }
            } else {
                cardNotification = null;
            }

            if ((dirtyFlags & 0xeL) != 0) {
                LiveData viewModelCardText;
                if (viewModel != null) {
                    viewModelCardText = viewModel.getCountryName();
                } else {
                    viewModelCardText = null;
                }
                // Uses registration slot 1. cardText stays null when the LiveData is missing, so
                // hintText8 then receives null text.
                updateLiveDataRegistration(1, viewModelCardText);
                if (viewModelCardText != null) {
                    cardText = (String) viewModelCardText.getValue();
                }
            }
        } else {
            // Only reached with no bits set, when none of the apply blocks runs.
            cardText = null;
        }

        if ((dirtyFlags & 0xdL) != 0) {
            AppBindingAdapters.bindNotification(this.messageView, cardNotification);
        }
        // Attached only on a full rebind. The listener fields are fixed and resolve the view model
        // at click time, so a view-model swap needs no reattach.
        if ((dirtyFlags & 8) != 0) {
            this.backButton.setOnClickListener(this.onBackClickListener);
            this.hintText8.setOnClickListener(this.onSaveClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextBindingAdapter.setText(this.hintText8, cardText);
        }
    }

    @Override
    public final void onCallbackClick(int _internalCallbackNumber, View view) {

        // Reads the view model when the click happens. A null view model or a null listener turns
        // the click into a no-op.
        switch (_internalCallbackNumber) {
            case 1:
                VerifyCardViewModel viewModel = mVerifyCardViewModel;
                if (viewModel != null) {
                    View.OnClickListener onBackClickListener =
                            viewModel.getOnBackOrCloseClickListener();
                    if (onBackClickListener != null) {
                        onBackClickListener.onClick(view);
                    }
                }
                return;

            case 2:
                VerifyCardViewModel viewModel1 = mVerifyCardViewModel;
                if (viewModel1 != null) {
                    View.OnClickListener onSearchCountryClickListener =
                            viewModel1.getSearchCountryClickListener();
                    if (onSearchCountryClickListener != null) {
                        onSearchCountryClickListener.onClick(view);
                    }
                }
                return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit, from a LiveData, the view model or a full invalidation, is still
        // unbound.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces every bit with 0x8. Because both masks include 0x8, the next pass rebinds
            // everything.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

}
