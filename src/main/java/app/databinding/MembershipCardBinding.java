/*
 * Fills a membership card with a formatted card code, expiry text in its own colour, a bank card
 * number, a bank logo and a removal text, and marks the root selected from a LiveData of Boolean
 * on the membership. setClickHandler and setMembership each store a value, set a dirty bit and
 * request a rebind. The selected LiveData is registered as observed field 0, so a change to its
 * value sets bit 0 through onFieldChange. executeBindings uses bit masks to redo only the affected
 * views. Root clicks call onSelected and removal-text clicks call onRemoved, each with the
 * membership current at click time.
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

import binding.BindingAdapters;
import app.binding.AppBindingAdapters;
import callback.BindingClickListener;
import adapters.TextBindingAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.DragonCardEntity;

public class MembershipCardBinding extends MembershipBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 8 and 9 are found by id and only passed to the parent; slots 1 to 7 are the bound
        // views whose tags are cleared below.
        viewsWithIds.put(R.id.logo_root, 8);
        viewsWithIds.put(R.id.radio, 9);
    }

    // views
    @NonNull
    private final ConstraintLayout root;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;

    // bit 0: selected live data, bit 1: click handler, bit 2: membership, bit 3: initial full bind
    private long dirtyFlags = -1L;

    public MembershipCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private MembershipCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves one observed-field slot, used for the selected LiveData
        // that executeBindings registers.
        super(bindingComponent, root, 1, (android.view.View) bindings[6], (com.lantavo.intlapp.dpviews.NewCircleImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8], (com.lantavo.intlapp.dpviews.DpTextView) bindings[3], (com.lantavo.intlapp.dpviews.DpTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9], (com.lantavo.intlapp.dpviews.DpTextView) bindings[7], (com.lantavo.intlapp.dpviews.DpTextView) bindings[5]
                , (com.lantavo.intlapp.dpviews.NewCircleImageView) bindings[2]);
        this.backgroundView.setTag(null);
        this.firstImage.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.secondImage.setTag(null);
        setRootTag(root);
        // listeners
        secondClickListener = new BindingClickListener(this, 2);
        firstClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Only fieldId 0 sets bit 0 and returns true, which makes ViewDataBinding schedule a rebind;
     * any other id returns false and changes nothing.
     */
    private boolean onBooleanLiveDataChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BooleanLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onBooleanLiveDataChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (16 == variableId) {
            setClickHandler((com.lantavo.en.latam.ktx.ui.membership.MembershipActionListener) value);
            return true;
        } else if (21 == variableId) {
            setMembership((com.lantavo.en.latam.ktx.vo.MembershipVO) value);
            return true;
        }
        return false;
    }

    /**
     * Bit 1 is never tested in executeBindings, because onClick reads the handler when a click
     * happens and so needs no view update.
     */
    public void setClickHandler(@Nullable com.lantavo.en.latam.ktx.ui.membership.MembershipActionListener ClickHandler) {
        this.actionListener = ClickHandler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Bit 2 makes executeBindings redo every card view and move the LiveData registration to the
     * new membership's selected LiveData.
     */
    public void setMembership(@Nullable com.lantavo.en.latam.ktx.vo.MembershipVO Membership) {
        this.membership = Membership;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int listenerId, android.view.View callbackArg_0) {
        // Both cases pass the membership even when it is null; with no handler set, the click is
        // ignored.
        switch (listenerId) {
            case 1: {
                com.lantavo.en.latam.ktx.vo.MembershipVO membership = this.membership;
                com.lantavo.en.latam.ktx.ui.membership.MembershipActionListener clickHandler = this.actionListener;

                if (clickHandler != null) {
                    clickHandler.onSelected(membership);
                }
                break;
            }
            case 2: {
                com.lantavo.en.latam.ktx.vo.MembershipVO membership = this.membership;
                com.lantavo.en.latam.ktx.ui.membership.MembershipActionListener clickHandler = this.actionListener;

                if (clickHandler != null) {
                    clickHandler.onRemoved(membership);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a bit set by another thread during
        // the pass is kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.lantavo.en.latam.ktx.vo.MembershipVO membership = this.membership;
        boolean dragonCardCanDelink = false;
        java.lang.String dragonCardFormattedDragonCode = null;
        int membershipExpiryDateTextColor = 0;
        java.lang.String membershipExpiryDateText = null;
        java.lang.String membershipBankCard = null;
        java.lang.String dragonCardBankLogo = null;
        boolean bankCardNotEmpty = false;
        boolean bankLogoEmpty = false;
        boolean bankLogoNotEmpty = false;
        java.lang.Boolean selectedGetValue = null;

        // Mask 0xd is bits 0, 2 and 3, so a selection change, a new membership or a full bind
        // re-reads the LiveData. Mask 0xc leaves out bit 0. For example, a LiveData change alone
        // gives 0x1, and 0x1 & 0xc = 0, so the card texts and images stay as they are and only the
        // selected state is reapplied.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                DragonCardEntity membershipDragonCard = null;
                if (membership != null) {
                    membershipExpiryDateTextColor = membership.getExpiryDateTextColor();
                    membershipExpiryDateText = membership.getExpiryDateText();
                    membershipBankCard = membership.getBankCard();
                    membershipDragonCard = membership.getDragonCard();
                }
                // With a null membership or dragon card, every string stays null. bankCardEmpty
                // and bankLogoEmpty are then true, the two NotEmpty flags are false, and canDelink
                // is false. These values drive the visibility of the fourth text, both images, the
                // background view and the third text.
                boolean bankCardEmpty = TextUtils.isEmpty(membershipBankCard);
                if (membershipDragonCard != null) {
                    dragonCardFormattedDragonCode = membershipDragonCard.getFormattedDragonCode();
                    dragonCardBankLogo = membershipDragonCard.getBankLogo();
                    dragonCardCanDelink = membershipDragonCard.isCanDelink();
                }
                bankCardNotEmpty = !bankCardEmpty;
                bankLogoEmpty = TextUtils.isEmpty(dragonCardBankLogo);
                bankLogoNotEmpty = !bankLogoEmpty;
            }
            androidx.lifecycle.LiveData selectedLiveData = null;
            if (membership != null) {
                selectedLiveData = membership.getSelectedLiveData();
            }
            // Registering on each pass with the current LiveData moves observation to a new
            // membership's LiveData; passing null when there is no membership drops the old
            // registration.
            updateLiveDataRegistration(0, selectedLiveData);
            if (selectedLiveData != null) {
                selectedGetValue = (java.lang.Boolean) selectedLiveData.getValue();
            }
        }

        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdapters.setVisibleGone(this.backgroundView, dragonCardCanDelink);
            BindingAdapters.setVisibleGone(this.firstImage, bankLogoNotEmpty);
            AppBindingAdapters.bindImage(this.firstImage, dragonCardBankLogo, 0, null, null, null, null);
            TextBindingAdapter.setText(this.firstText, dragonCardFormattedDragonCode);
            TextBindingAdapter.setText(this.secondText, membershipExpiryDateText);
            // With no membership the colour is 0, which Android treats as fully transparent.
            this.secondText.setTextColor(membershipExpiryDateTextColor);
            BindingAdapters.setVisibleGone(this.thirdText, dragonCardCanDelink);
            TextBindingAdapter.setText(this.fourthText, membershipBankCard);
            BindingAdapters.setVisibleGone(this.fourthText, bankCardNotEmpty);
            BindingAdapters.setVisibleGone(this.secondImage, bankLogoEmpty);
        }
        // Bit 3 is set only by invalidateAll, so the two click listeners are attached once per
        // full invalidate.
        if ((dirtyFlags & 0x8L) != 0) {
            this.root.setOnClickListener(firstClickListener);
            this.thirdText.setOnClickListener(secondClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // selectedGetValue is null when there is no membership or the LiveData holds no value
            // yet.
            BindingAdapters.setViewSelected(this.root, selectedGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 3 is set here, but both 0xd and 0xc include it, so a full invalidate
            // refreshes every view and reattaches the listeners.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
