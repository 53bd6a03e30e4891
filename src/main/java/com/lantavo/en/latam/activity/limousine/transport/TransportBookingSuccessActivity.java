/*
 * Confirmation screen shown after a transfer booking. It builds the amendments text as a two-part
 * span and fills the other texts from localised keys. Leaving by back or by btn_back goes through
 * goBackToOrders, which opens MyOrderHistoryActivity, posts "MSG_CABIFY_LIMOUSINE_BOOKING_SUCCESS"
 * on the default EventBus so listening booking screens such as TransportChooseCarActivity finish,
 * and then closes this screen.
 */
package com.lantavo.en.latam.activity.limousine.transport;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.order.MyOrderHistoryActivity;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.SpannableUtils;
import event.EventMessage;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 接送机 - 预订成功
 */
public class TransportBookingSuccessActivity extends BaseLatamActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cabify_limo_booking_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TransportBookingSuccessActivityHook.dispatchOnCreate(this, savedInstanceState);
    }

    final void onCreate$___twin___(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupStatusBar() {
        // Unlike the other screens, the base setupStatusBar is not called here; rootview is the
        // view kept clear of the status bar.
        ImmersionBar.with(this)
                .titleBar(R.id.rootview)
                .init();
    }

    @Override
    protected void initViews() {
        MyTextView tvSuccess = findViewById(R.id.booking_successful);
        MyTextView tvThanks = findViewById(R.id.booking_successful_thank);
        MyTextView tvTips = findViewById(R.id.booking_successful_tips);

        MyTextView tvAmendments = findViewById(R.id.tv_booking_amendments);
        // The newline makes the tips start on a new line inside the same TextView.
        String title = LanguageUtils.getString("AirportTransfer_BookSuccess_amendments_title") + "\n";
        String tips = LanguageUtils.getString("AirportTransfer_BookSuccess_amendments_tips");
        // Both colours are resolved from resources through ContextCompat before the span is built.
        CharSequence ssb = SpannableUtils.createSpannable(title, tips,
                ContextCompat.getColor(this, R.color.color_77cfff),
                ContextCompat.getColor(this, R.color.white), 14, 14, 1, 0);
        tvAmendments.setText(ssb);

        // Views and string keys are paired by index, so the two arrays must stay the same length
        // and order.
        LanguageUtils.setTexts(new TextView[]{tvSuccess, tvThanks, tvTips}, new String[]{
                "AirportTransfer_BookSuccess_title", "AirportTransfer_BookSuccess_thanks",
                "AirportTransfer_BookSuccess_tips"});
    }

    @Override
    public void onBackPressed() {
        // goBackToOrders already finishes this screen; the default back handling still runs after
        // it.
        goBackToOrders();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Only btn_back is handled, and the base onClick is not called.
        if (view.getId() == R.id.btn_back) {
            goBackToOrders();
        }
    }

    private void goBackToOrders() {
        // The order history screen is started before finish so it opens in place of this one.
        ActivityNavigator.navigate(this, MyOrderHistoryActivity.class);
        EventMessage event = new EventMessage();
        event.setType("MSG_CABIFY_LIMOUSINE_BOOKING_SUCCESS");
        EventBus.getDefault().post(event);
        finish();
    }
}
