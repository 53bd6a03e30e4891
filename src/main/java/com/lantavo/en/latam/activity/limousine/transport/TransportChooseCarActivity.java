/*
 * Car type selection step of a transfer booking. loadData reads the booking "uuid" and a
 * serialized "carList" from the extras, copies the cars and binds them to CarTypeAdapter. Tapping
 * a card toggles selection through selectedPosition, which enables or disables the continue button
 * and redraws every row so the chosen card gets a wider logo and higher elevation. Continue sends
 * the uuid and the chosen car id to the car type continue endpoint and, on success, opens
 * TransportYourDetialsActivity with the same uuid. The screen also closes itself on
 * "MSG_CABIFY_LIMOUSINE_BOOKING_SUCCESS".
 */
package com.lantavo.en.latam.activity.limousine.transport;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.callback.LoadingCallback;
import com.lantavo.en.latam.net.entity.CarTypeEntity;
import com.lantavo.en.latam.ui.SpaceItemDecoration;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.en.latam.utils.DensityUtils;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.LogUtils;
import event.EventMessage;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 接送机 - 选择车型
 */
public class TransportChooseCarActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView carListView;
    private MyButton continueButton;

    /**
     * Index of the chosen row in cars, or -1 for none; the inner adapter reads it to decide how
     * each row is drawn.
     */
    private int selectedPosition = -1;
    /**
     * carList is the list as received from the extras, and cars is the separate copy the adapter
     * is bound to.
     */
    private ArrayList<CarTypeEntity.CarList> carList;
    private List<CarTypeEntity.CarList> cars;
    private CarTypeAdapter carAdapter;

    /**
     * Stripped of line breaks when it is read and again when it is sent.
     */
    private String bookingUuid;
    private String carId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cabify_limo_choose_car;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TransportChooseCarActivityHook.dispatchOnCreate(this, savedInstanceState);
    }

    final void onCreate$___twin___(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, no adapter is set and the list stays empty.
        if (bundle != null) {
            bookingUuid = MyUtils.removeLineBreaks(bundle.getString("uuid"));
            carList = (ArrayList<CarTypeEntity.CarList>) bundle.getSerializable("carList");
            cars = new ArrayList<>();
            // Copying gives the adapter its own list instead of the object taken from the extras.
            cars.addAll(carList);
            carAdapter = new CarTypeAdapter(cars);
            // This uses carListView, which only initViews assigns, so initViews has to have run
            // before loadData.
            carListView.setAdapter(carAdapter);
            carAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    protected void initViews() {
        setTitleKey("AirportTransfer_CarType_Title");
        continueButton = (MyButton) findViewWithClick(R.id.btn_continue, true);
        continueButton.setText(LanguageUtils.getString("AirportTransfer_CarType_continueBtnTitle"));
        carListView = findViewById(R.id.rv_car_list);
        carListView.setLayoutManager(new LinearLayoutManager(this));
        int gap = DensityUtils.dpToPx(this, 20);
        // The same 20dp gap, in pixels, is passed for all three spacing values.
        carListView.addItemDecoration(new SpaceItemDecoration(gap, gap, gap));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        String type = event.getType();
        switch (type) {
            case "MSG_CABIFY_LIMOUSINE_BOOKING_SUCCESS":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_continue) {
            submitCarType();
        }
    }

    private void submitCarType() {
        // The car id comes from cars at selectedPosition, and the continue button is only enabled
        // while a row is selected.
        carId = MyUtils.removeLineBreaks(cars.get(selectedPosition).getCarId());
        HttpRequest request = new HttpRequest("https://api.example/app/latam/limo/carType/continue");
        request.addParam("uuid", MyUtils.removeLineBreaks(bookingUuid));
        request.addParam("carId", carId);
        // Only onSuccess is overridden, so failures are left to LoadingCallback's own handling.
        HttpClient.execute(request, new LoadingCallback<String>(this, true) {

            @Override
            public void onSuccess(String result) {
                LogUtils.debug(TransportChooseCarActivity.this.tag, "result -->" + result);
                // The response is only logged; it is not parsed before moving on.
                gotoYourDetails();
            }
        });
    }

    private void gotoYourDetails() {
        Bundle bundle = new Bundle();
        // Only the uuid is passed forward, and carId stays in this activity's field.
        bundle.putString("uuid", bookingUuid);
        ActivityNavigator.navigateWithExtras(this, TransportYourDetialsActivity.class, bundle);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a new row selects it and tapping the selected row clears it: with nothing
        // selected (-1), tapping 2 selects 2, tapping 2 again gives -1 and disables continue, and
        // tapping 0 while 2 is selected moves the selection to 0.
        if (selectedPosition != position) {
            selectedPosition = position;
            continueButton.setEnabled(true);
        } else {
            selectedPosition = -1;
            continueButton.setEnabled(false);
        }
        // A full refresh is needed because the previously selected row also has to shrink back.
        carAdapter.notifyDataSetChanged();
    }

    private class CarTypeAdapter extends BaseQuickAdapter<CarTypeEntity.CarList, BaseViewHolder> {

        /**
         * Logo widths are converted to pixels once per adapter: 130dp for the selected row and
         * 104dp for the others.
         */
        private int selectedWidth = MyUtils.dpToPx(VACApp.getApp(), 130);
        private int normalWidth = MyUtils.dpToPx(VACApp.getApp(), 104);

        public CarTypeAdapter(List<CarTypeEntity.CarList> data) {
            super(R.layout.item_cabify_car_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarTypeEntity.CarList item) {
            // The row's layout position is compared with the outer activity's selectedPosition.
            boolean selected = helper.getLayoutPosition() == selectedPosition;
            helper.setText(R.id.tv_car_name, item.getCar_type())
                    .setText(R.id.tv_car_desc, item.getDescription())
                    .setText(R.id.tv_passenger_limit, item.getPassengers());
            ImageView ivLogo = helper.itemView.findViewById(R.id.iv_car_logo);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivLogo.getLayoutParams();
            // The width is set in both cases because row views are recycled and may still carry
            // the selected width.
            lp.width = selected ? selectedWidth : normalWidth;
            ivLogo.setLayoutParams(lp);
            // Every row loads the item's selected-icon image, whether or not it is selected.
            GlideUtils.loadImageWithOptions(TransportChooseCarActivity.this, item.getIconSelected(), ivLogo, 333,
                    R.drawable.empty_img, R.drawable.empty_img, false);
            CardView card = helper.itemView.findViewById(R.id.card_view);
            // The selected card is raised to elevation 20 and the others stay at 3.
            card.setCardElevation(selected ? 20F : 3F);
        }
    }
}
