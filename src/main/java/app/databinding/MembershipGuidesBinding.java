/*
 * Binds a membership guide screen to MembershipGuidesViewModel. An observable benefits list fills
 * one container and toggles firstGroup, and an observable faqs list fills buttonContainer and
 * toggles secondGroup. The view model's FAQ listener goes on actionButton, and the back button
 * forwards clicks to the view model's back-or-close listener. mDirtyFlags uses four bits: 1 means
 * faqs changed, 2 benefits changed, 4 a new view model, and 8 a full invalidation. executeBindings
 * masks these bits so each view updates only when its own inputs changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.membership.BenefitClickListener;
import com.lantavo.en.latam.ktx.ui.membership.MembershipGuidesViewModel;
import com.lantavo.en.latam.net.entity.MembershipBenefitEntity;
import com.lantavo.en.latam.net.entity.TitleContentEntity;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.modules.ktx.ui.DpViewModel;
import callback.BindingClickListener;
import app.binding.AppBindingAdapters;
import binding.BindingAdapters;

public class MembershipGuidesBinding extends MembershipGuidesBaseBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Views without binding expressions fill slots 7 to 12. Slots 0 to 6 come from tagged
        // views.
        sparseIntArray.put(R.id.guide_title, 7);
        sViewsWithIds.put(R.id.cl_content, 8);
        sViewsWithIds.put(R.id.how_it_works, 9);
        sViewsWithIds.put(R.id.how_it_works_prompt, 10);
        sViewsWithIds.put(R.id.benefits_title, 11);
        sViewsWithIds.put(R.id.benefits_prompt, 12);
    }

    @NonNull
    private final AppCompatImageView backButton;
    @NonNull
    private final NestedScrollView scrollView;
    /**
     * Routes back-button clicks into onClick.
     */
    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 8.
     */
    private long mDirtyFlags = -1L;

    public MembershipGuidesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MembershipGuidesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of tracked observable fields, the faqs list and the benefits list.
        super(bindingComponent, root, 2, (LinearLayout) bindings[4], (DpTextView) bindings[12], (DpTextView) bindings[11], (ConstraintLayout) bindings[8], (DpButton) bindings[6], (Group) bindings[5], (Group) bindings[3], (DpTextView) bindings[7], (LinearLayout) bindings[2], (DpTextView) bindings[9], (DpTextView) bindings[10]);

        this.contentContainer.setTag(null);
        this.actionButton.setTag(null);
        this.firstGroup.setTag(null);
        this.secondGroup.setTag(null);
        this.buttonContainer.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.backButton = (AppCompatImageView) bindings[1];
        this.backButton.setTag(null);
        setRootTag(root);

        // Calls back into this binding's onClick. It is attached to the back button on the first
        // binding pass.
        this.clickListener = new BindingClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        if (39 == variableId) {
            setViewModel((MembershipGuidesViewModel) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks bit 4, which passes all three masks below, so every list, listener and group is
     * rebound.
     */
    public void setViewModel(@Nullable MembershipGuidesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Reads the view model and its listener at click time, so a listener changed later takes
        // effect without a rebind. If either one is null, the click does nothing.
        DpViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            View.OnClickListener listener = viewModel.getOnBackOrCloseClickListener();
            if (listener != null) {
                listener.onClick(view);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock. Bits set while this pass runs survive for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ObservableArrayList<TitleContentEntity> faqs = null;
        ObservableArrayList<MembershipBenefitEntity> benefits = null;
        View.OnClickListener isSingleDigitCardNum = null;

        BenefitClickListener benefitListener = null;
        MembershipGuidesViewModel membershipGuide = this.viewModel;

        // The mask 0xf covers all four bits.
        if ((0xfL & dirtyFlags) != 0) {

            // 0xd is 1|4|8, so faqs is re-read when the list itself changes, when the view model
            // changes, or on a full invalidation.
            if ((dirtyFlags & 0xdL) != 0) {

                if (membershipGuide != null) {
                    // read membershipGuide.faqs
                    faqs = membershipGuide.getFaqs();
                }
                // Points observable slot 0 at the current faqs list. With no view model the slot
                // is cleared.
                updateRegistration(0, /* observable field */ faqs);

            }
            // 0xe is 2|4|8, the same rule for benefits and its click listener.
            if ((dirtyFlags & 0xeL) != 0) {

                if (membershipGuide != null) {
                    // read viewModel.benefitListener
                    benefitListener = membershipGuide.getBenefitClickListener();
                    // read viewModel.benefits
                    benefits = membershipGuide.getBenefits();
                }
                // Points observable slot 1 at the current benefits list, which is the slot that
                // onChangeBenefitsList handles.
                updateRegistration(1, /* observable field */ benefits);

            }
            // 0xc is 4|8: the FAQ listener depends only on which view model is set, not on the
            // list contents.
            if ((dirtyFlags & 0xcL) != 0) {

                if (membershipGuide != null) {
                    // read viewModel.faqClickListener
                    isSingleDigitCardNum = membershipGuide.getFaqClickListener();
                }
            }
        }
        // For example, a change to the benefits list sets only bit 2. 0xe & 2 = 2 rebinds the
        // benefits, while 0xd & 2 and 0xc & 2 are 0, so the faqs, which stay null in this pass,
        // never reach their views.
        if ((0xeL & dirtyFlags) != 0) {
            AppBindingAdapters.bindBenefits(this.contentContainer, benefits, benefitListener);
            BindingAdapters.setVisibleGoneIfNotEmpty(this.firstGroup, benefits);

        }
        if ((0xcL & dirtyFlags) != 0) {

            this.actionButton.setOnClickListener(isSingleDigitCardNum);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            BindingAdapters.setVisibleGoneIfNotEmpty(this.secondGroup, faqs);

            AppBindingAdapters.bindTitleContents(this.buttonContainer, faqs);
        }
        // Bit 8 is set only by invalidateAll. The listener object never changes, so it is attached
        // once on the first pass and skipped after that.
        if ((dirtyFlags & 0x8L) != 0) {

            this.backButton.setOnClickListener(this.clickListener);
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
            // Overwrites the flags with 8, which still passes every mask above.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 holds the faqs list and slot 1 the benefits list, matching the
                // registrations in executeBindings.
                return onChangeTitleList((ObservableArrayList<TitleContentEntity>) object, fieldId);
            case 1:
                return onChangeBenefitsList((ObservableArrayList<MembershipBenefitEntity>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleList(ObservableArrayList<TitleContentEntity> object, int fieldId) {
        // Only fieldId 0 marks bit 1. Any other id reports no change.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBenefitsList(ObservableArrayList<MembershipBenefitEntity> object, int fieldId) {
        // Only fieldId 0 marks bit 2, which passes only the 0xe mask.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

}
