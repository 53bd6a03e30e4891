/*
 * Shows a booking-success screen with two exits and back presses ignored. Home sends
 * "msg_booking_finished" with a BookingMsgDataEntity coded "603", then finishes. View-order
 * restarts MainActivity through startClearAnother and posts a "msg_bo_perform" EventMessage. That
 * message's IntentMsgBo selects tab "607" and, when an "orderNo" extra is present, targets
 * GeteOrderDetailsActivity with that order number.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.order.GeteOrderDetailsActivity;
import com.lantavo.en.latam.bo.IntentMsgBo;
import com.lantavo.en.latam.net.entity.BookingMsgDataEntity;
import com.gyf.immersionbar.ImmersionBar;
import trace.ClickTrace;
import guard.ClickGuard;
import event.EventMessage;
import bus.MessageBus;

public class GeteBookingSuccessActivity extends BaseLatamActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_booking_success;
    }

    @Override
    protected void initView() {
        findAndBindClick(R.id.btn_home, true);
        findAndBindClick(R.id.btn_view_order, true);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.layout_title).init();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this page
    }

    private ClickGuard clickGuard17;
    @Override
    public void onClick(View v) {
        if (clickGuard17 == null) {
            clickGuard17 = new ClickGuard();
        }
        // An intercepted click is dropped; unlike the failure screen, super.onClick is not called
        // here.
        if (clickGuard17.intercept(ClickTrace.create("com/lantavo/en/latam/activity/limousine/gete/GeteBookingSuccessActivity","onClick",new Object[]{v}))) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_home) {
            BookingMsgDataEntity entity = new BookingMsgDataEntity("603",null);
            MessageBus.send ("msg_booking_finished",entity);

            finish();
        } else if (id == R.id.btn_view_order) {
            openOrderDetails();
        }
    }

    private void openOrderDetails() {

        // MainActivity is started first; the message posted below tells it which tab to open and,
        // optionally, which screen.
        MainActivity.startClearAnother(this);

        EventMessage msg = new EventMessage("msg_bo_perform");

        IntentMsgBo bo = new IntentMsgBo();
        bo.setTabTag("607");
        String orderNo = getIntent().getStringExtra("orderNo");
        // Without an orderNo extra, the message carries only the tab, with no extras and no target
        // class.
        if(!TextUtils.isEmpty(orderNo)){
            Bundle bundle = new Bundle();
            bundle.putString("orderNo",orderNo);
            bo.setExtras(bundle);
            bo.setClazz(GeteOrderDetailsActivity.class);
        }
        msg.setData(bo);
        MessageBus.post(msg);
    }
}
