/*
 * Binds a language row to a Language state and a selection listener. Two LiveData objects taken
 * from the state are observed through local field slots 0 and 1. An emission calls onFieldChange,
 * which sets one dirty bit, and the next executeBindings re-reads only the views that bit selects.
 * Plain setters mark the state or listener bits, and a tap on the title view passes the current
 * state to the listener.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.TextBindingAdapter;
import app.vo.Language;
import binding.BindingAdapters;
import callback.BindingClickListener;
import com.lantavo.en.latam.ktx.ui.language.LanguageViewModel;
import com.lantavo.intlapp.dpviews.DpTextView;

public class LanguageItemBindingImpl extends LanguageSettingsBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.lantavo.en.latam.R.id.line, 5);
        sViewsWithIds.put(com.youth.banner.R.id.line1, 6);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener mCallback;

    public LanguageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LanguageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves two local field slots: slot 0 observes the display-text LiveData and slot 1 the
        // selected LiveData, as registered in executeBindings.
        super(bindingComponent, root, 2
            , (Group) bindings[2]
            , (AppCompatImageView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (DpTextView) bindings[3]
            , (DpTextView) bindings[1]
            );
        this.group.setTag(null);
        this.icon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // The single callback, id 1, is shared by every tap and attached to the title view on a
        // full pass.
        this.mCallback = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x10 bit is set, yet every mask in executeBindings includes it, so a
                // full pass refreshes all views and reattaches the listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            setPresenter((LanguageViewModel.LanguageSelectListener) variable);
        }
        else if (15 == variableId) {
            setState((Language) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setState(@Nullable Language State) {
        this.state = State;
        synchronized(this) {
            // 0x4 appears in the 0x15, 0x16 and 0x14 masks, so a new state re-registers both
            // LiveData slots and rebinds every view except the click listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setPresenter(@Nullable com.lantavo.en.latam.ktx.ui.language.LanguageViewModel.LanguageSelectListener Presenter) {
        this.viewModel = Presenter;
        synchronized(this) {
            // Bit 0x8 is tested by no mask in executeBindings; the listener is only read inside
            // onClick.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateLiveDataRegistration calls, 0 for the display text and 1 for
        // the selected flag; returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> visible, int fieldId) {
        // A LiveData change reports field id 0; any other id returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        // state
        Language state = this.state;
        // presenter
        com.lantavo.en.latam.ktx.ui.language.LanguageViewModel.LanguageSelectListener presenter = this.viewModel;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            // The state is captured along with the listener, so the listener receives whichever
            // Language is bound at tap time, null included; a null listener drops the tap.
            presenter.onLanguageSelected(state);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Language state = this.state;
        java.lang.CharSequence titleGet = null;
        java.lang.Boolean visibleGet = null;
        java.lang.String stateSubtitle = null;
        boolean subtitleNotEmpty = false;

        // 0x17 is the union of the two LiveData masks, 0x15 (title value, state, full) and 0x16
        // (selected value, state, full).
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {
                    // read state.title
                    LiveData title = (state != null) ? state.getDisplayTextLiveData() : null;
                    // Re-points slot 0 at the current state's display-text LiveData, or clears it
                    // for a null state, so a replaced state no longer feeds updates into this row.
                    updateLiveDataRegistration(0, title);
                    // read state.title.getValue()
                    titleGet = (title != null) ? (java.lang.CharSequence) title.getValue() : null;
            }
            if ((dirtyFlags & 0x16L) != 0) {
                    // read state.visible
                    LiveData visible = (state != null) ? state.getSelectedLiveData() : null;
                    updateLiveDataRegistration(1, visible);
                    // read state.visible.getValue()
                    visibleGet = (visible != null) ? (java.lang.Boolean) visible.getValue() : null;
            }
        }
        // The subtitle view shows state.getTitle(), and the group gets true only when that string
        // is non-empty; a null state or empty title passes false.
        if ((dirtyFlags & 0x14L) != 0) {
                // read !TextUtils.isEmpty(state.subtitle)
                stateSubtitle = (state != null) ? state.getTitle() : null;
                subtitleNotEmpty = !TextUtils.isEmpty(stateSubtitle);
        }
        // batch finished
        if ((dirtyFlags & 0x14L) != 0) {

            BindingAdapters.setVisibleGone(this.group, subtitleNotEmpty);
            TextBindingAdapter.setText(this.subtitleView, stateSubtitle);
        }
        // Example: the selected LiveData emits and onChangeVisible sets 0x2; 0x2 & 0x16 is
        // nonzero, so icon visibility and bold text update, while 0x2 & 0x15 and 0x2 & 0x14 are
        // zero, so both texts stay as they were.
        if ((dirtyFlags & 0x16L) != 0) {

            BindingAdapters.setVisibleGone(this.icon, visibleGet);
            BindingAdapters.setTextBold(this.titleView, visibleGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The click listener goes on the title view, not the root, and only when the
            // full-refresh bit is set.
            this.titleView.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextBindingAdapter.setText(this.titleView, titleGet);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state.title
        flag 1 (0x2L): state.visible
        flag 2 (0x4L): state
        flag 3 (0x8L): presenter
        flag 4 (0x10L): null
    flag mapping end*/
}
