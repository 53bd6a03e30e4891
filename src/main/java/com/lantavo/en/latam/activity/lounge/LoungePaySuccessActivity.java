/*
 * Shows the confirmation screen after a lounge payment, filling its texts from translation keys.
 * Both the on-screen back button and system back lead to the order history screen through one
 * helper. That helper opens the history with a source tag in the bundle and then closes this
 * screen.
 */
package com.lantavo.en.latam.activity.lounge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.order.MyOrderHistoryActivity;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.gyf.immersionbar.ImmersionBar;

public class LoungePaySuccessActivity extends BaseLatamActivity {

    /**
     * Puts this class's simple name under "from", starts the history screen, then calls finish()
     * so this screen is dropped from the stack.
     */
    private void returnToOrderHistory() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "LoungePaySuccessActivity");
        ActivityNavigator.startActivity(LoungePaySuccessActivity.this, MyOrderHistoryActivity.class, bundle);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_success;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.ll_success).init();
    }

    @Override
    protected void initViews() {
        // Hooks R.id.btn_back up so its taps reach onClick below, where they also lead to the
        // order history.
        findViewOnClick(R.id.btn_back, true);

        TextView tvPaymentSuccessTitle = (MyTextView) findViewById(R.id.tv_payment_success_title);
        TextView tvPaymentSuccessSubTitle = (MyTextView) findViewById(R.id.tv_payment_success_sub_title);
        TextView tvMore = (MyTextView) findViewById(R.id.tv_more);
        TextView tvOffers = (MyTextView) findViewById(R.id.tv_dining_offers);
        TextView tvPaymentHint = (MyTextView) findViewById(R.id.tv_payment_success_hint1);

        // Every text on this screen comes from a translation key, so changing wording means
        // changing the translations.
        tvPaymentSuccessTitle.setText(LanguageUtils.translate("Lounge_Payment_Successful_Title"));
        tvPaymentSuccessSubTitle.setText(
                LanguageUtils.translate("Lounge_Payment_Successful_thanks"));
        tvPaymentHint.setText(LanguageUtils.translate("Lounge_Payment_Successful_Info"));
        tvMore.setText(LanguageUtils.translate("Lounge_Payment_Successful_More_hint"));
        tvOffers.setText(LanguageUtils.translate("Lounge_Payment_Successful_Dining_hint"));
    }

    @Override
    public void onBackPressed() {
        returnToOrderHistory();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                returnToOrderHistory();
                break;
        }
    }
}
