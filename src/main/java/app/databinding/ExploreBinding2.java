/*
 * Binds the explore screen to an ExploreViewModelV2: two lists with their item holders and
 * decorations, the selected airport name, a terminal label, a filter count badge and a no-network
 * visibility flag. The view model's six observable sources are registered as local fields 0 to 5.
 * A change in any of them reaches onFieldChange, which sets that source's dirty bit, and
 * setViewModel sets bit 0x40 so that all of them are fetched again. executeBindings takes the bits
 * under the lock, re-reads only the sources whose bit is set, and pushes those values to the
 * views. Clicks on three views go through onCallbackClick, which looks up the view model's
 * listener at tap time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.ktx.ui.explore.ExploreViewModelV2;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.google.android.material.appbar.AppBarLayout;
import callback.BindingClickListener;
import itembinding.ItemHolder;
import app.vo.ProductTypeVo;
import listbinding.AdapterFactory;
import listbinding.ListBindingAdapter;
import binding.BindingAdapters;
import adapters.TextBindingAdapter;

public class ExploreBinding2 extends ExploreBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These views get no bound values; placing them in slots 7 to 10 lets the base class
        // receive them as fields alongside the bound views.
        sViewsWithIds.put(com.lantavo.en.latam.R.id.appbar_layout, 7);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.ll_header, 8);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.explore_title, 9);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.listing_root, 10);
    }

    // bits 0-5: observed lists and live data, bit 6: view model, bit 7: full rebind
    private long mDirtyFlags = -1L;

    public ExploreBinding2(@Nullable DataBindingComponent bindingComponent,
                           @NonNull View root) {
        // The array has 11 slots: 0 to 6 for the views the constructor passes on as bound views,
        // and 7 to 10 for the id-only views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11,
                sIncludes, sViewsWithIds));
    }

    private ExploreBinding2(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        // 6 is the number of observable local fields, matching cases 0 to 5 of onFieldChange.
        super(bindingComponent, root, 6,
                (DpTextView) bindings[1], (AppBarLayout) bindings[7]
                , (CoordinatorLayout) bindings[0], (DpTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3], (DpTextView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10], (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (com.lantavo.intlapp.dpviews.observablescrollview.ObservableRecyclerView) bindings[6], (RecyclerView) bindings[5]
                , (DpTextView) bindings[2]);
        this.TVPage.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.exploreClose.setTag(null);
        this.exploreCount.setTag(null);
        this.lvExplore.setTag(null);
        this.recLvExplore.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        // Each listener carries the source id that onCallbackClick switches on. Id 1 is attached
        // to the airport name view, 2 to the status view and 3 to the close view during the full
        // rebind.
        mCallback3 = new BindingClickListener(this, 3);
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Only a fieldId of 0 marks the list dirty; any other id is reported as not handled. The five
     * handlers below follow the same rule, each with its own bit from 0x2 to 0x20.
     */
    private boolean onChangeItemList(ObservableArrayList<ProductTypeVo> ItemList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCount(androidx.lifecycle.MutableLiveData<Integer> Count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeObjectList(ObservableArrayList<Object> ObjectList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAirportEntity(androidx.lifecycle.MutableLiveData<AirportEntity> AirportEntity, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowFlag(androidx.lifecycle.MutableLiveData<Boolean> ShowFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the one passed to updateRegistration or updateLiveDataRegistration
        // in executeBindings. The casts hold only while each id stays paired with the same source
        // there.
        switch (localFieldId) {
            case 0:
                return onChangeItemList((ObservableArrayList<ProductTypeVo>) object, fieldId);
            case 1:
                return onChangeTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeCount((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 3:
                return onChangeObjectList((ObservableArrayList<Object>) object, fieldId);
            case 4:
                return onChangeAirportEntity((androidx.lifecycle.MutableLiveData<AirportEntity>) object, fieldId);
            case 5:
                return onChangeShowFlag((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (39 == variableId) {
            setViewModel((ExploreViewModelV2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setting a new view model, even null, forces every source to be fetched again, because each
     * source mask below includes 0x40.
     */
    public void setViewModel(@Nullable ExploreViewModelV2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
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
        ExploreViewModelV2 viewModel = this.mViewModel;
        ObservableArrayList<ProductTypeVo> itemList = null;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<ProductTypeVo> itemHolder = null;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<Object> objectHolder = null;
        androidx.lifecycle.LiveData<String> terminalLiveData = null;
        RecyclerView.ItemDecoration airportDecoration = null;
        androidx.lifecycle.LiveData<AirportEntity> airportLiveData = null;
        String airportEntityAirportFullName = null;
        androidx.lifecycle.LiveData<Boolean> noNetworkLiveData = null;
        String terminalLiveDataValue = null;
        androidx.lifecycle.LiveData<Integer> filterCountLiveData = null;
        Integer filterCountLiveDataValue = null;
        String filterCountText = null;
        RecyclerView.ItemDecoration tabDecoration = null;
        AirportEntity airportLiveDataValue = null;
        ObservableArrayList<Object> listItems = null;
        boolean filterCountLiveDataValueIntZeroIntValueGREATERZERO = false;
        Boolean noNetworkLiveDataValue = null;

        // 0xff covers all eight bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is the source's own bit plus 0xc0, the view model and full-rebind bits.
            // Here 0xc1 means the tab list changed, the view model changed or everything is being
            // rebound.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    itemList = viewModel.getTabItems();
                    itemHolder = viewModel.createTabAdapter();
                }
                // Registration runs even with a null list, which drops the observer on any list
                // registered earlier.
                updateRegistration(0, itemList);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    terminalLiveData = viewModel.getTerminalLiveData();
                }
                updateLiveDataRegistration(1, terminalLiveData);


                if (terminalLiveData != null) {
                    terminalLiveDataValue = terminalLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    filterCountLiveData = viewModel.getFilterCount();
                }
                // Registering before reading the value ensures that later emissions come back as
                // bit 0x4.
                updateLiveDataRegistration(2, filterCountLiveData);


                if (filterCountLiveData != null) {
                    filterCountLiveDataValue = filterCountLiveData.getValue();
                }


                filterCountText = filterCountLiveDataValue != null ? filterCountLiveDataValue.toString() : null;
                // safeUnbox turns a null count into 0. For a count of 3 the text is "3" and the
                // badge is shown. For null the text is null and 0 > 0 is false, so the badge is
                // gone.
                filterCountLiveDataValueIntZeroIntValueGREATERZERO = (ViewDataBinding.safeUnbox(filterCountLiveDataValue)) > (0);
            }
            // The decorations depend on no observable, so they are rebuilt only when the view
            // model changes or on a full rebind.
            if ((dirtyFlags & 0xc0L) != 0) {

                if (viewModel != null) {
                    airportDecoration = viewModel.createTopDecorationCompat();
                    tabDecoration = viewModel.createItemDecoration();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    listItems = viewModel.getListItems();
                    objectHolder = viewModel.createItemAdapter();
                }
                updateRegistration(3, listItems);
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                if (viewModel != null) {
                    airportLiveData = viewModel.getAirportLiveData();
                }
                updateLiveDataRegistration(4, airportLiveData);


                if (airportLiveData != null) {
                    airportLiveDataValue = airportLiveData.getValue();
                }


                // A LiveData holding null, or a missing view model, leaves the airport name null,
                // and the label is bound with null.
                if (airportLiveDataValue != null) {
                    airportEntityAirportFullName = airportLiveDataValue.getAirportFullName();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                if (viewModel != null) {
                    noNetworkLiveData = viewModel.getNoNetworkLiveData();
                }
                updateLiveDataRegistration(5, noNetworkLiveData);


                if (noNetworkLiveData != null) {
                    noNetworkLiveDataValue = noNetworkLiveData.getValue();
                }
            }
        }
        // The three listeners are fixed objects, so they are attached once on a full rebind and
        // not on data changes.
        if ((dirtyFlags & 0x80L) != 0) {

            this.TVPage.setOnClickListener(mCallback1);
            this.exploreClose.setOnClickListener(mCallback3);
            this.tvStatus.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextBindingAdapter.setText(this.TVPage, airportEntityAirportFullName);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The same flag drives both views, so the close view and the status view are always
            // shown or hidden together.
            BindingAdapters.setVisibleGone(this.exploreClose, noNetworkLiveDataValue);
            BindingAdapters.setVisibleGone(this.tvStatus, noNetworkLiveDataValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextBindingAdapter.setText(this.exploreCount, filterCountText);
            BindingAdapters.setVisibleGone(this.exploreCount, filterCountLiveDataValueIntZeroIntValueGREATERZERO);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            BindingAdapters.setItemDecoration(this.lvExplore, airportDecoration);
            BindingAdapters.setItemDecoration(this.recLvExplore, tabDecoration);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

                // The list view gets a new adapter from AdapterFactory, built on the object
                // holder, whenever the list bit, the view model bit or the full-rebind bit is
                // dirty.
                ListBindingAdapter.setAdapter(this.lvExplore, AdapterFactory.create(objectHolder), listItems, null, null, null, null);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

                // Visibility is set from the tab list before its adapter is attached. Both use the
                // same itemList, which is null when there is no view model.
                BindingAdapters.setVisibleGoneIfNotEmpty(this.recLvExplore, itemList);
                ListBindingAdapter.setAdapter(this.recLvExplore, AdapterFactory.create(itemHolder), itemList, null, null, null, null);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextBindingAdapter.setText(this.tvStatus, terminalLiveDataValue);
        }
    }

    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    @Override
    public final void onCallbackClick(int sourceId , View callbackArg_0) {
        // Ids match those given when the listeners were created; an unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                ExploreViewModelV2 viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelSearchClickListenerJavaLangObjectNull = false;
                // viewModel.searchClickListener()
                android.view.View.OnClickListener viewModelSearchClickListener = null;


                viewModelSearchClickListenerJavaLangObjectNull = (viewModel) != (null);
                if (viewModelSearchClickListenerJavaLangObjectNull) {


                    // The listener is fetched on each tap, so a listener replaced inside the view
                    // model takes effect without a rebind. A null view model or null listener
                    // makes the tap do nothing. The other two cases work the same way with the
                    // terminal and filter listeners.
                    viewModelSearchClickListener = viewModel.getSearchAirportClickListener();

                    if (viewModelSearchClickListener != null) {
                        viewModelSearchClickListener.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ExploreViewModelV2 viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelTerminalClickListenerJavaLangObjectNull = false;
                // viewModel.terminalClickListener()
                android.view.View.OnClickListener viewModelTerminalClickListener = null;


                viewModelTerminalClickListenerJavaLangObjectNull = (viewModel) != (null);
                if (viewModelTerminalClickListenerJavaLangObjectNull) {


                    viewModelTerminalClickListener = viewModel.getTerminalClickListener();

                    if (viewModelTerminalClickListener != null) {
                        viewModelTerminalClickListener.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ExploreViewModelV2 viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.filterClickListener()
                android.view.View.OnClickListener viewModelFilterClickListener = null;
                // viewModel.filterClickListener() != null
                boolean viewModelFilterClickListenerJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelFilterClickListener = viewModel.getFilterClickListener();
                    viewModelFilterClickListenerJavaLangObjectNull = (viewModelFilterClickListener) != (null);
                    if (viewModelFilterClickListenerJavaLangObjectNull) {



                        viewModelFilterClickListener.onClick(callbackArg_0);
                    }
                }
                break;
            }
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
            // Replaces the flags instead of ORing them, leaving only 0x80. Every mask checked in
            // executeBindings includes that bit, so one pass refreshes every view.
            mDirtyFlags = 0x80L;
        }
        super.requestRebind();
    }
}
