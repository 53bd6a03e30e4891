/*
 * Lets the user pick an airport for a transfer booking. loadData starts a LoadAirportsTask, whose
 * result comes back through onAirportsLoaded and either fills the adapter or, for a null or empty
 * list, shows the no-data tip. Tapping a row writes that airport into the LimousineDataInfo held
 * by LimousineCache, clearing district, city and address when the airport id differs from the
 * cached one, then posts "MSG_CABIFY_LIMOUSINE_SET_AIRPORT" and closes. The running task is kept
 * in a field so onDestroy can cancel it, and the cancel button closes the screen without saving
 * anything.
 */
package com.lantavo.en.latam.activity.limousine.transport;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.TransportAirportAdapter;
import com.lantavo.en.latam.asynctask.LoadAirportsTask;
import com.lantavo.en.latam.paperutil.LimousineCache;
import com.lantavo.en.latam.entity.LimousineDataInfo;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.utils.event.EventBusUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.google.android.gms.common.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * 接送机 - 选择机场
 */
public class TransportAirportsActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemClickListener,
        LoadAirportsTask.Callback {

    /**
     * Made visible by onAirportsLoaded when no airports come back; nothing here hides it again.
     */
    private MyTextView emptyTipsView;

    private TransportAirportAdapter airportAdapter;
    /**
     * Kept so onDestroy can cancel the load; it stays null if loadData never ran.
     */
    private LoadAirportsTask loadTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transport_airport;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TransportAirportsActivityHook.dispatchOnCreate(this, savedInstanceState);
    }

    final void onCreate$___twin___(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {
        loadAirports();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels with the interrupt flag set, after the base class has done its own teardown.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        // ImmersionBar is told that tv_title is the title bar, so that view is laid out clear of
        // the status bar, applied after the base setup.
        ImmersionBar.with(this)
                .titleBar(R.id.tv_title)
                .init();
    }

    @Override
    protected void initViews() {

        emptyTipsView = findViewById(R.id.tv_tips);

        ((MyTextView) findViewById(R.id.tv_title))
                .setText(LanguageUtils.getString("AirportTransfer_Select_Airport_title"));
        MyTextView tvCancel = findViewById(R.id.tv_cancel);
        // Clicks go to this activity's onClick, which runs the base handler before checking for
        // tv_cancel.
        tvCancel.setOnClickListener(this);
        tvCancel.setText(LanguageUtils.getString("cancel"));
        emptyTipsView.setText(LanguageUtils.getString("v3_searchProduct_nodata"));
        RecyclerView recyclerView = findViewById(R.id.rv_airports);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        airportAdapter = new TransportAirportAdapter();
        airportAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(airportAdapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    private void loadAirports() {
        // A new task is created on each call and the field is overwritten, so only the latest one
        // can be cancelled.
        loadTask = new LoadAirportsTask("init", this);
        loadTask.execute();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the airportAdapter field rather than from the adapter argument.
        AirportEntity airportEntity = airportAdapter.getData().get(position);
        saveSelectedAirport(airportEntity);
        finish();
    }

    private void saveSelectedAirport(AirportEntity airportEntity) {
        // The cached info is read, changed in place and written back as a whole.
        LimousineDataInfo cacheData = LimousineCache.getLimousineDataInfo();
        AirportEntity cacheAirportEntity = cacheData.getAirportEntity();
        if (cacheAirportEntity != null) {
            // 新旧两个机场不相同时，清空地址、地区，以及相关数据
            long id = cacheAirportEntity.getId();
            // Ids compare as longs: cached 5 and chosen 7 clears the dependent fields, while
            // choosing 5 again keeps them.
            if (airportEntity.getId() != id) {
                cacheData.setDistrict(null);
                cacheData.setCity(null);
                // Address is reset to an empty string, while district and city are reset to null.
                cacheData.setAddress("");
            }
        }
        // The chosen airport is stored even when nothing was cached before.
        cacheData.setAirportEntity(airportEntity);
        LimousineCache.saveLimousineDataInfo(cacheData);
        // Posted after the save, so listeners that read LimousineCache see the new airport.
        EventBusUtils.postEvent("MSG_CABIFY_LIMOUSINE_SET_AIRPORT");
    }

    @Override
    public void onAirportsLoaded(List<AirportEntity> airportEntities, String countryCode) {
        // CollectionUtils.isEmpty treats null as empty, so a null result also shows the tip, and
        // the adapter keeps its old data.
        if (!CollectionUtils.isEmpty(airportEntities)) {
            airportAdapter.replaceData(airportEntities);
        } else {
            emptyTipsView.setVisibility(View.VISIBLE);
        }
    }
}
