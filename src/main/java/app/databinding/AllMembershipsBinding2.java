/*
 * Binds a memberships screen to an AllMembershipsViewModel. It fills a RecyclerView from the
 * model's observable membership list, shows or hides the action button from a LiveData flag, and
 * sends two view clicks back to the model. One long of dirty bits records what changed. setModel,
 * list change events and LiveData updates set bits; executeBindings takes a snapshot of them and
 * refreshes only the views whose masks match. Clicks go through BindingClickListener instances
 * with source ids 1 and 2, which call onCallbackClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingAdapters;
import listbinding.AdapterFactory;
import listbinding.ListBindingAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.membership.AllMembershipsViewModel;
import com.lantavo.en.latam.ktx.ui.membership.MembershipCallback;
import com.lantavo.intlapp.modules.ktx.ui.DpViewModel;
import callback.BindingClickListener;
import itembinding.ItemHolder;

public class AllMembershipsBinding2 extends AllMembershipsBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1 list contents changed, 0x2 action-visibility LiveData changed, 0x4 model
     * replaced, 0x8 full invalidation. Starting at -1 marks everything dirty, but the
     * constructor's invalidateAll narrows it to 0x8 before any binding runs.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout titleRoot;
    @NonNull
    private final AppCompatImageView manageIcon;
    @Nullable
    private final View.OnClickListener manageClick;
    @Nullable
    private final View.OnClickListener onBackClick;

    static {
        sIncludes = null;
        // These views are located by layout id rather than by tag. Each value is the view's slot
        // in the array that mapBindings fills, so it must stay below the count of 6 passed there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_root, 4);
        sViewsWithIds.put(R.id.manage_title, 5);
    }

    public AllMembershipsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AllMembershipsBinding2(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Two observable slots are reserved: slot 0 for the membership list and slot 1 for the
        // action-visibility LiveData, matching the ids used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 2
                , (com.lantavo.intlapp.dpviews.DpButton) bindings[3]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        );
        // The tags used only to locate views during mapBindings are cleared once the views are
        // captured.
        this.btnAction.setTag(null);
        this.titleRoot = (ConstraintLayout) bindings[0];
        this.titleRoot.setTag(null);
        this.manageIcon = (AppCompatImageView) bindings[1];
        this.manageIcon.setTag(null);
        this.membershipList.setTag(null);

        setRootTag(root);
        // Source ids 2 and 1 choose the branch in onCallbackClick. Both listeners are created once
        // here and attached to views only on full invalidation.
        this.manageClick = new BindingClickListener(this, 2);
        this.onBackClick = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // updating sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AllMembershipsViewModel model = viewModel;
        ObservableArrayList<Object> modelMembershipListListtemlst = null;
        ItemHolder<Object> modelMembershipListListtemholderVal = null;
        androidx.lifecycle.LiveData<Boolean> modelLoadingViewvisibility = null;
        Boolean modelLoadingViewvisibilityVal = null;
        RecyclerView.ItemDecoration modelMembershipListItemdecorationVal = null;

        // 0xf covers every bit. Example: setModel alone gives 0x4, which meets 0xd, 0xe and 0xc,
        // so the list, visibility and decoration are all refreshed, but the listeners (0x8) are
        // not reattached.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {
                    modelMembershipListListtemholderVal = model.getItemHolder();
                    modelMembershipListListtemlst = model.getMemberships();
                }
                // This is called even when the model is null, so passing null stops observing any
                // list registered earlier.
                updateRegistration(0, modelMembershipListListtemlst);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (model != null) {
                    modelLoadingViewvisibility = model.getActionVisible();
                }
                // Registers the LiveData in slot 1 so its updates reach onLoadingChanged. The
                // value read next stays null when there is no model or the LiveData is null.
                updateLiveDataRegistration(1, modelLoadingViewvisibility);

                if (modelLoadingViewvisibility != null) {
                    modelLoadingViewvisibilityVal = modelLoadingViewvisibility.getValue();
                }
            }

            if ((dirtyFlags & 0xcL) != 0 && model != null) {
                modelMembershipListItemdecorationVal = model.getListDecoration();
            }
        }
        // Example: a LiveData update alone gives 0x2, which matches 0xe but not 0xd or 0xc, so
        // only the button visibility changes.
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.setVisibleGone(this.btnAction, modelLoadingViewvisibilityVal);
        }
        // Listeners are reattached only on full invalidation. The icon gets the source-1 listener,
        // which onCallbackClick forwards to the back-or-close listener.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnAction.setOnClickListener(this.manageClick);
            this.manageIcon.setOnClickListener(this.onBackClick);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdapters.setItemDecoration(this.membershipList, modelMembershipListItemdecorationVal);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Runs for list content changes (0x1) as well as model changes, building an adapter
            // from the current item holder each time; the trailing arguments are null.
            ListBindingAdapter.bindItems(this.membershipList, AdapterFactory.create(modelMembershipListListtemholderVal), modelMembershipListListtemlst, null, null, null, null
                                );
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
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Only fieldId 0 marks the list dirty. Returning false for other ids means the change
     * schedules no rebind.
     */
    private boolean onListChanged(ObservableArrayList<Object> modelMembershipList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only fieldId 0 sets the visibility bit; any other id is ignored and returns false.
     */
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> modelLoadingView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onCallbackClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        if (sourceId != 1) {
            if (sourceId == 2) {
                // manage button: forward to the membership callback
                AllMembershipsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    MembershipCallback viewModelCallback = viewModel.getCallback();
                    if (viewModelCallback != null) {
                        viewModelCallback.onPrimary();
                    }
                }
            }
        } else {
            // back icon: forward to the view model's click listener
            DpViewModel baseViewModel = this.viewModel;
            if (baseViewModel != null) {
                View.OnClickListener backListener = baseViewModel.getOnBackOrCloseClickListener();
                if (backListener != null) {
                    backListener.onClick(callbackArg_0);
                }
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onListChanged((ObservableArrayList<Object>) object, fieldId);
            case 1:
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        boolean variableSet = true;
        if (39 == variableId) {
            setModel((AllMembershipsViewModel) data);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x4 before notifying observers and scheduling a rebind. The next executeBindings
     * then rereads every model-derived value but leaves the click listeners as they are.
     */
    public void setModel(@Nullable AllMembershipsViewModel Model) {
        this.viewModel = Model;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

}
