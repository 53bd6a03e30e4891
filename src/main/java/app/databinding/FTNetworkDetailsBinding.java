/*
 * Binds a fast-track network details screen to an FTNetworkDetailsViewModel. Seven LiveData values
 * from the view model drive text, enabled state, visibility and notification banners on views
 * found under the root, and five click listeners send taps back to listeners the view model
 * supplies. Each LiveData slot and the view-model variable owns one bit of mDirtyFlags. Change
 * callbacks set those bits, and executeBindings snapshots and clears them, re-reads only the dirty
 * sources, re-registers their observers and pushes the values to views. invalidateAll sets a bit
 * that every mask includes, so the pass it triggers refreshes everything and also installs the
 * click listeners.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.AppBindingAdapters;
import app.vo.ServiceTimeVO;
import binding.BindingAdapters;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTNetworkDetailsViewModel;
import com.lantavo.en.latam.net.entity.Notification;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.en.latam.widget.StepProgressView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpEditText;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.modules.ktx.ui.DpViewModel;
import callback.BindingClickListener;
import adapters.TextBindingAdapter;

import java.util.Date;

/**
 * Implements ClickCallback so that each BindingClickListener created in the constructor can route
 * a tap to onClick, passing the number it was built with.
 */
public class FTNetworkDetailsBinding extends FastTrackNetworkDetailsBinding implements BindingClickListener.ClickCallback {

    /**
     * Null because this layout maps no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the 24-entry bindings array; slots 12 to 23 are filled by id, and
     * slots 0 to 11 are taken from the views' binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lantavo.en.latam.R.id.title_root, 12);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.page_title, 13);
        sViewsWithIds.put(com.youth.banner.R.id.line1, 14);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.scroll_view, 15);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.step_progress, 16);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.booking_details, 17);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.booking_details_prompt, 18);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.visit_date_title, 19);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.entry_time_title, 20);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.flight_title, 21);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.passenger_num_title, 22);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.line2, 23);
    }

    /**
     * Bits 0x1 to 0x40 match LiveData slots 0 to 6 in onFieldChange order, 0x80 marks a new view
     * model and 0x100 marks a full refresh; the starting -1 is replaced by 0x100 when the
     * constructor ends with invalidateAll, and every access holds the lock on this.
     */
    private long mDirtyFlags = -1;

    /**
     * Held here rather than in the superclass; it takes slot 1 and gets the back/close listener.
     */
    @NonNull
    private final AppCompatImageView imageView;

    /**
     * Built once in the constructor and attached only when bit 0x100 is dirty; the number each
     * listener holds selects the branch in onClick (5 continue, 1 back/close, 2 date, 3 time, 4
     * passengers).
     */
    @Nullable
    private final View.OnClickListener fifthClickListener;
    @Nullable
    private final View.OnClickListener navigationClickListener;
    @Nullable
    private final View.OnClickListener secondaryClickListener;
    @Nullable
    private final View.OnClickListener thirdClickListener;
    @Nullable
    private final View.OnClickListener fourthClickListener;

    /**
     * mapBindings walks the root view into a 24-slot array, using tags and sViewsWithIds, before
     * the private constructor casts the slots.
     */
    public FTNetworkDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private FTNetworkDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of observable slots and must match the cases in onFieldChange; each
        // array index must match the position the layout assigned to that view, or the cast fails
        // or the wrong view is bound.
        super(bindingComponent, root, 7
                , (AppMessageView) bindings[10]
                , (DpTextView) bindings[17]
                , (DpTextView) bindings[18]
                , (DpButton) bindings[11]
                , (ConstraintLayout) bindings[0]
                , (DpTextView) bindings[4]
                , (DpTextView) bindings[20]
                , (DpTextView) bindings[6]
                , (DpEditText) bindings[5]
                , (DpTextView) bindings[21]
                , (Group) bindings[7]
                , (View) bindings[14]
                , (View) bindings[23]
                , (AppMessageView) bindings[2]
                , (DpTextView) bindings[13]
                , (DpTextView) bindings[8]
                , (DpTextView) bindings[22]
                , (DpTextView) bindings[9]
                , (NestedScrollView) bindings[15]
                , (StepProgressView) bindings[16]
                , (ConstraintLayout) bindings[12]
                , (DpTextView) bindings[3]
                , (DpTextView) bindings[19]
        );
        // Clears the binding tags used to locate these views during mapping, leaving each view's
        // tag free once the binding owns its reference.
        this.messageView.setTag(null);
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        this.networkNameText.setTag(null);
        this.networkDescText.setTag(null);
        this.searchEditText.setTag(null);
        this.contentGroup.setTag(null);
        this.errorMessageView.setTag(null);
        // Cast from slot 1 here because the superclass constructor does not take this view.
        this.imageView = (AppCompatImageView) bindings[1];
        this.imageView.setTag(null);
        this.durationText.setTag(null);
        this.stepTwoText.setTag(null);
        this.footerTitleText.setTag(null);
        // Associates the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        fifthClickListener = new BindingClickListener(this, 5);
        navigationClickListener = new BindingClickListener(this, 1);
        secondaryClickListener = new BindingClickListener(this, 2);
        thirdClickListener = new BindingClickListener(this, 3);
        fourthClickListener = new BindingClickListener(this, 4);
        // Runs last so the first executeBindings sees all fields and listeners set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping other pending bits; nothing is lost because every
            // mask tested in executeBindings includes 0x100.
            mDirtyFlags = 0x100L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, which covers the window between a change callback and the
        // next executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 39, the view model, is accepted; any other id returns false to tell the
        // caller this binding does not hold it.
        if (39 == variableId) {
            setViewModel((FTNetworkDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null view model is allowed: every LiveData read then yields null, observers are released
     * and views get null values.
     */
    public void setViewModel(@Nullable FTNetworkDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x80 is in each of the seven read masks, so a new view model re-reads all sources,
            // but listeners are not reattached because 0x100 stays clear.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the observer slot given to updateLiveDataRegistration to its change handler; an
        // unknown slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelNotificationA((androidx.lifecycle.MutableLiveData<Notification>) object, fieldId);
            case 1:
                return onChangeViewModelTextA((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelStatus((androidx.lifecycle.MutableLiveData<ServiceTimeVO>) object, fieldId);
            case 3:
                return onChangeViewModelTextB((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeViewModelFlagA((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelNotificationB((androidx.lifecycle.MutableLiveData<Notification>) object, fieldId);
            case 6:
                return onChangeViewModelFlagB((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 counts, the LiveData value itself changing; any other id returns false, so no
     * rebind follows. Returning true marks slot 0 (infoNotification) dirty.
     */
    private boolean onChangeViewModelNotificationA(androidx.lifecycle.MutableLiveData<Notification> viewModelNotification, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, the error-message text, sets bit 0x2.
     */
    private boolean onChangeViewModelTextA(androidx.lifecycle.MutableLiveData<String> viewModelErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, the ServiceTimeVO, sets bit 0x4, which refreshes the time range, visit date and
     * passenger views together.
     */
    private boolean onChangeViewModelStatus(androidx.lifecycle.MutableLiveData<ServiceTimeVO> viewModelNetworkVO, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, the passenger prompt, sets bit 0x8.
     */
    private boolean onChangeViewModelTextB(androidx.lifecycle.MutableLiveData<String> viewModelPassengerPrompt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, the card-valid flag, sets bit 0x10.
     */
    private boolean onChangeViewModelFlagA(androidx.lifecycle.MutableLiveData<Boolean> viewModelCardValid, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, the notification for messageView, sets bit 0x20.
     */
    private boolean onChangeViewModelNotificationB(androidx.lifecycle.MutableLiveData<Notification> viewModelNotification, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, the requires-flight-number flag, sets bit 0x40.
     */
    private boolean onChangeViewModelFlagB(androidx.lifecycle.MutableLiveData<Boolean> viewModelRequiresFlightNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each branch reads the current view model at tap time, so a tap before a view model is set,
     * or while its listener is null, does nothing.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // Typed as DpViewModel because the back/close listener comes from that type; the
                // assignment shows FTNetworkDetailsViewModel is one.
                DpViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    android.view.View.OnClickListener androidViewViewOnClickListener = viewModel.getOnBackOrCloseClickListener();
                    if (androidViewViewOnClickListener != null) {
                        androidViewViewOnClickListener.onClick(view);
                    }
                }
                break;
            }
            // Fired by actionButton.
            case 5: {
                FTNetworkDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    android.view.View.OnClickListener androidViewViewOnClickListener = viewModel.getContinueClickListener();
                    if (androidViewViewOnClickListener != null) {
                        androidViewViewOnClickListener.onClick(view);
                    }
                }
                break;
            }
            // Fired by durationText, which is the view showing the passenger count.
            case 4: {
                FTNetworkDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    android.view.View.OnClickListener androidViewViewOnClickListener = viewModel.getPassengerClickListener();
                    if (androidViewViewOnClickListener != null) {
                        androidViewViewOnClickListener.onClick(view);
                    }
                }
                break;
            }
            // Fired by footerTitleText, which shows the visit date string.
            case 2: {
                FTNetworkDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    android.view.View.OnClickListener androidViewViewOnClickListener = viewModel.getDateClickListener();
                    if (androidViewViewOnClickListener != null) {
                        androidViewViewOnClickListener.onClick(view);
                    }
                }
                break;
            }
            // Fired by networkNameText, which shows the time range.
            case 3: {
                FTNetworkDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    android.view.View.OnClickListener androidViewViewOnClickListener = viewModel.getTimeClickListener();
                    if (androidViewViewOnClickListener != null) {
                        androidViewViewOnClickListener.onClick(view);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears under the lock, so a change arriving during this pass sets a fresh
        // bit and gets its own later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that every block in this pass works on the same view model.
        FTNetworkDetailsViewModel viewModel = this.viewModel;
        // Locals keep their defaults when their block is skipped; each one is used only by an
        // apply block with the same mask, so a default never reaches a view.
        Notification viewModelInfoNotificationGetValue = null;
        String viewModelErrorMessageGetValue = null;
        boolean viewModelErrorMessageNotEmpty = false;
        String viewModelNetworkVOTimeRange = null;
        String viewModelNetworkVOVisitDateString = null;
        boolean viewModelNetworkVOVisitDateNonNull = false;
        String viewModelNetworkVOPassengersString = null;
        String viewModelPassengerPromptGetValue = null;
        Boolean viewModelCardValidGetValue = null;
        Notification viewModelNotificationGetValue = null;
        Boolean viewModelRequiresFlightNumberGetValue = null;

        // 0x1ff covers all nine bits; with no bit set, nothing is read or written.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x181 is slot 0 plus the view-model bit plus the full-refresh bit; for example,
            // flags 0x2 (error text only) give 0x181 & 0x2 = 0, so this block is skipped.
            if ((dirtyFlags & 0x181L) != 0) {
                LiveData<Notification> viewModelInfoNotification = null;
                if (viewModel != null) {
                    // read viewModel.infoNotification
                    viewModelInfoNotification = viewModel.getInfoNotification();
                }
                // Swaps the observer on slot 0 to the LiveData just read, or releases it when
                // null, so later changes to that LiveData come back through onFieldChange.
                updateLiveDataRegistration(0, viewModelInfoNotification);

                if (viewModelInfoNotification != null) {
                    // read viewModel.infoNotification.getValue()
                    viewModelInfoNotificationGetValue = viewModelInfoNotification.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                LiveData<String> viewModelErrorMessage = null;
                if (viewModel != null) {
                    // read viewModel.errorMessage
                    viewModelErrorMessage = viewModel.getErrorMessage();
                }
                updateLiveDataRegistration(1, viewModelErrorMessage);

                // A null or empty message yields false below and later hides networkDescText.
                if (viewModelErrorMessage != null) {
                    // read viewModel.errorMessage.getValue()
                    viewModelErrorMessageGetValue = viewModelErrorMessage.getValue();
                }

                // read !TextUtils.isEmpty(viewModel.errorMessage.getValue())
                viewModelErrorMessageNotEmpty = !TextUtils.isEmpty(viewModelErrorMessageGetValue);
            }
            // One ServiceTimeVO supplies four values; a null LiveData or a null value leaves all
            // of them null and the date flag false.
            if ((dirtyFlags & 0x184L) != 0) {
                LiveData<ServiceTimeVO> viewModelNetworkVO = null;
                if (viewModel != null) {
                    // read viewModel.networkVO
                    viewModelNetworkVO = viewModel.getNetworkVO();
                }
                updateLiveDataRegistration(2, viewModelNetworkVO);

                ServiceTimeVO viewModelNetworkVOGetValue = null;
                if (viewModelNetworkVO != null) {
                    // read viewModel.networkVO.getValue()
                    viewModelNetworkVOGetValue = viewModelNetworkVO.getValue();
                }

                Date viewModelNetworkVOVisitDate = null;
                Integer viewModelNetworkVOPassengers = null;
                if (viewModelNetworkVOGetValue != null) {
                    viewModelNetworkVOTimeRange = viewModelNetworkVOGetValue.getTimeRange();
                    viewModelNetworkVOVisitDateString = viewModelNetworkVOGetValue.getVisitDateString();
                    viewModelNetworkVOVisitDate = viewModelNetworkVOGetValue.getSelectDate();
                    viewModelNetworkVOPassengers = viewModelNetworkVOGetValue.getPassengers();
                }

                // Only the presence of the selected date matters here; it enables networkNameText
                // so a time can be chosen only after a date.
                viewModelNetworkVOVisitDateNonNull = viewModelNetworkVOVisitDate != null;
                // The passenger count becomes text, for example 3 becomes "3"; null stays null
                // rather than becoming "null".
                if (viewModelNetworkVOPassengers != null) {
                    viewModelNetworkVOPassengersString = viewModelNetworkVOPassengers.toString();
                }
            }
            // Slot 3, the passenger prompt string shown in stepTwoText.
            if ((dirtyFlags & 0x188L) != 0) {
                LiveData<String> viewModelPassengerPrompt = null;
                if (viewModel != null) {
                    // read viewModel.passengerPrompt
                    viewModelPassengerPrompt = viewModel.getPassengerPrompt();
                }
                updateLiveDataRegistration(3, viewModelPassengerPrompt);

                if (viewModelPassengerPrompt != null) {
                    // read viewModel.passengerPrompt.getValue()
                    viewModelPassengerPromptGetValue = viewModelPassengerPrompt.getValue();
                }
            }
            // Slot 4; the Boolean may be null and is passed to setViewEnabled unchanged.
            if ((dirtyFlags & 0x190L) != 0) {
                LiveData<Boolean> viewModelCardValid = null;
                if (viewModel != null) {
                    // read viewModel.cardValid
                    viewModelCardValid = viewModel.getCardValid();
                }
                updateLiveDataRegistration(4, viewModelCardValid);

                if (viewModelCardValid != null) {
                    // read viewModel.cardValid.getValue()
                    viewModelCardValidGetValue = viewModelCardValid.getValue();
                }
            }
            // Slot 5, the notification shown in messageView, separate from slot 0.
            if ((dirtyFlags & 0x1a0L) != 0) {
                LiveData<Notification> viewModelNotification = null;
                if (viewModel != null) {
                    // read viewModel.notification
                    viewModelNotification = viewModel.getNotification();
                }
                updateLiveDataRegistration(5, viewModelNotification);

                if (viewModelNotification != null) {
                    // read viewModel.notification.getValue()
                    viewModelNotificationGetValue = viewModelNotification.getValue();
                }
            }
            // Slot 6; its value drives the visibility of contentGroup.
            if ((dirtyFlags & 0x1c0L) != 0) {
                LiveData<Boolean> viewModelRequiresFlightNumber = null;
                if (viewModel != null) {
                    // read viewModel.requiresFlightNumber
                    viewModelRequiresFlightNumber = viewModel.getRequiresFlightNumber();
                }
                updateLiveDataRegistration(6, viewModelRequiresFlightNumber);

                if (viewModelRequiresFlightNumber != null) {
                    // read viewModel.requiresFlightNumber.getValue()
                    viewModelRequiresFlightNumberGetValue = viewModelRequiresFlightNumber.getValue();
                }
            }
        }
        // Applied only for bits 0x20, 0x80 or 0x100, mirroring the read block.
        if ((0x1a0L & dirtyFlags) != 0) {
            AppBindingAdapters.bindNotification(this.messageView, viewModelNotificationGetValue);
        }
        // Attached only on a full refresh; a new view model does not need them again because
        // onClick reads this.viewModel at tap time.
        if ((0x100L & dirtyFlags) != 0) {
            this.actionButton.setOnClickListener(this.fifthClickListener);
            this.networkNameText.setOnClickListener(this.thirdClickListener);
            this.imageView.setOnClickListener(this.navigationClickListener);
            this.durationText.setOnClickListener(this.fourthClickListener);
            this.footerTitleText.setOnClickListener(this.secondaryClickListener);
        }
        // All four writes come from the same ServiceTimeVO read, so they update together whenever
        // slot 2 changes.
        if ((0x184L & dirtyFlags) != 0) {
            TextBindingAdapter.setText(this.networkNameText, viewModelNetworkVOTimeRange);
            BindingAdapters.setViewEnabled(this.networkNameText, viewModelNetworkVOVisitDateNonNull);
            TextBindingAdapter.setText(this.durationText, viewModelNetworkVOPassengersString);
            TextBindingAdapter.setText(this.footerTitleText, viewModelNetworkVOVisitDateString);
        }
        // The message text is set and networkDescText is shown only when that text is non-empty;
        // for example, "" leaves the view gone.
        if ((dirtyFlags & 0x182L) != 0) {
            TextBindingAdapter.setText(this.networkDescText, viewModelErrorMessageGetValue);
            BindingAdapters.setVisibleGone(this.networkDescText, viewModelErrorMessageNotEmpty);
        }
        // One flag sets the enabled state of three views; networkNameText is not among them
        // because its enabled state follows the selected date.
        if ((dirtyFlags & 0x190L) != 0) {
            BindingAdapters.setViewEnabled(this.searchEditText, viewModelCardValidGetValue);
            BindingAdapters.setViewEnabled(this.durationText, viewModelCardValidGetValue);
            BindingAdapters.setViewEnabled(this.footerTitleText, viewModelCardValidGetValue);
        }
        // contentGroup visibility follows requiresFlightNumber.
        if ((0x1c0L & dirtyFlags) != 0) {
            BindingAdapters.setVisibleGone(this.contentGroup, viewModelRequiresFlightNumberGetValue);
        }
        // infoNotification feeds errorMessageView, while slot 5 feeds messageView.
        if ((dirtyFlags & 0x181L) != 0) {
            AppBindingAdapters.bindNotification(this.errorMessageView, viewModelInfoNotificationGetValue);
        }
        // Slot 3 is the only source for stepTwoText.
        if ((0x188L & dirtyFlags) != 0) {
            TextBindingAdapter.setText(this.stepTwoText, viewModelPassengerPromptGetValue);
        }
    }

}
