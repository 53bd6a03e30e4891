/*
 * Binds an account card layout to an AccountUserVo presenter and an AccountFunctionListener. Each
 * setter stores its variable, sets a dirty bit and requests a rebind. executeBindings then takes
 * and clears the bits under the object lock, reads the presenter's LiveData values, registers
 * observers on them, and writes text and selection state only to views whose bits are dirty. When
 * an observed LiveData changes, onFieldChange sets its bit so the next pass updates just that
 * view. Clicks on badgeImage and arrowImage go to onClick, which calls whichever listener or
 * presenter is current at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.account.AccountFunctionListener;

import adapters.TextBindingAdapter;
import binding.BindingAdapters;
import callback.OnClickListener;
import app.vo.AccountUserVo;

public class AccountCardBinding extends AccountBinding2 implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expressions to slots 7-9 of the array that mapBindings
     * fills; slot 0 is the root and slots 1-6 are the views found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bits 0-3: observed live data, 0x10: viewModel, 0x20: presenter, 0x40: full rebind
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.lantavo.en.latam.R.id.iv_logo_bg, 7);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.view2, 8);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.account_avatar, 9);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout5;
    /**
     * Created once in the constructor with id 2, so arrowImage clicks reach onClick as case 2;
     * mCallback1 uses id 1 for badgeImage.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public AccountCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings fills a 10-slot array from the view tree, and the private constructor casts
        // each slot to the view type the superclass expects at that position.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private AccountCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 4
                , (com.lantavo.en.latam.widget.CircleImageView) bindings[9]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[4]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[5]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[1]
                , (com.lantavo.intlapp.dpviews.DpTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (android.view.View) bindings[8]
        );
        // Clears the binding tag that mapBindings read from each bound view, now that each view is
        // held in a field.
        this.nameText.setTag(null);
        this.levelText.setTag(null);
        this.pointsText.setTag(null);
        this.expiryText.setTag(null);
        this.badgeImage.setTag(null);
        this.arrowImage.setTag(null);
        this.rootLayout5 = (ConstraintLayout) bindings[0];
        this.rootLayout5.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(view);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // The flags start at -1, so hasPendingBindings is true before this call. invalidateAll
        // replaces them with 0x40, which is in every mask executeBindings tests, so the first pass
        // binds all views and registers all four observers.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including a lone viewModel bit that executeBindings never
        // acts on.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x40 is part of every mask tested in executeBindings, so other
        // bits would add nothing once it is set.
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateLiveDataRegistration calls in executeBindings (0 email, 1
        // editing, 2 name, 3 phone), and each handler sets the matching bit from 0x1 to 0x8. An
        // unknown slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeViewModelDescription((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelTitle, int fieldId) {
        // Only field id 0 (the whole value changed) marks the slot dirty and returns true to ask
        // for a rebind; any other id is ignored. The three handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 16 and 38 are the only variables this layout accepts; any other id returns false and
        // changes no state.
        boolean variableSet = true;
            if (16 == variableId) {
                setViewModel((AccountFunctionListener) variable);
            }
            else if (38 == variableId) {
                setPresenter((AccountUserVo) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable AccountFunctionListener ViewModel) {
        // Stored only for onClick. Bit 0x10 is in no mask that executeBindings tests, so the
        // rebind this setter requests changes no view.
        this.accountState = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setPresenter(@Nullable AccountUserVo Presenter) {
        // Bit 0x20 is in every data mask, so a new presenter re-reads all four LiveData sources,
        // re-registers their observers and rebinds the region text.
        this.profile = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets a fresh bit and is bound on the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountUserVo profile = this.profile;
        java.lang.CharSequence emailValue = null;
        java.lang.Boolean editingValue = null;
        java.lang.CharSequence regionData = null;
        java.lang.CharSequence nameValue = null;
        java.lang.CharSequence phoneValue = null;

        // Mask 0x6f covers the four LiveData bits, presenter and full rebind; a lone viewModel bit
        // skips every read.
        if ((dirtyFlags & 0x6fL) != 0) {
            // Example: emailData emits, onFieldChange sets 0x1, and only this block runs; 0x1
            // matches none of the other masks, so only nameText is rewritten.
            if ((dirtyFlags & 0x61L) != 0) {
                    androidx.lifecycle.LiveData emailData = null;
                    if (profile != null) {
                        emailData = profile.getEmailData();
                    }
                    // Passing null (no presenter, or no LiveData) drops the observer on slot 0. A
                    // non-null LiveData replaces the earlier observation, so its later emissions
                    // reach onFieldChange with slot 0.
                    updateLiveDataRegistration(0, emailData);
                    if (emailData != null) {
                        emailValue = (java.lang.CharSequence) emailData.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    androidx.lifecycle.LiveData editingData = null;
                    if (profile != null) {
                        editingData = profile.getEditing();
                    }
                    updateLiveDataRegistration(1, editingData);
                    if (editingData != null) {
                        editingValue = (java.lang.Boolean) editingData.getValue();
                    }
            }
            // Region is a plain value with no observer, so it changes on screen only when a
            // presenter is set or all bindings are invalidated.
            if ((dirtyFlags & 0x60L) != 0) {
                    if (profile != null) {
                        regionData = profile.getRegion();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    androidx.lifecycle.LiveData nameData = null;
                    if (profile != null) {
                        nameData = profile.getNameData();
                    }
                    updateLiveDataRegistration(2, nameData);
                    if (nameData != null) {
                        nameValue = (java.lang.CharSequence) nameData.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    androidx.lifecycle.LiveData phoneData = null;
                    if (profile != null) {
                        phoneData = profile.getPhoneData();
                    }
                    updateLiveDataRegistration(3, phoneData);
                    if (phoneData != null) {
                        phoneValue = (java.lang.CharSequence) phoneData.getValue();
                    }
            }
        }
        // Each view is written only under the mask used to compute its value, so a value skipped
        // and left at null never overwrites a view.
        if ((dirtyFlags & 0x61L) != 0) {
            TextBindingAdapter.setText(this.nameText, emailValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextBindingAdapter.setText(this.levelText, phoneValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextBindingAdapter.setText(this.pointsText, nameValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            TextBindingAdapter.setText(this.expiryText, regionData);
        }
        // Attached only on a full rebind. The listeners dispatch through onClick, which reads the
        // current fields, so later setViewModel or setPresenter calls need no re-attach.
        if ((dirtyFlags & 0x40L) != 0) {
            this.badgeImage.setOnClickListener(mCallback1);
            this.arrowImage.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // editingValue is null when there is no presenter, no LiveData or no value yet; it is
            // passed on as is.
            BindingAdapters.setViewSelected(this.arrowImage, editingValue);
        }
    }

    // callbacks
    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        // Each case copies its field to a local before the null check, and a null target drops the
        // click.
        switch(callbackId) {
            case 1: {
                AccountFunctionListener viewModel = accountState;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Reached from badgeImage through mCallback1.
                    viewModel.onHeaderClick();
                }
                break;
            }
            case 2: {
                AccountUserVo presenter = profile;
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // Reached from arrowImage through mCallback2.
                    presenter.toggleEditing();
                }
                break;
            }
        }
    }
}
