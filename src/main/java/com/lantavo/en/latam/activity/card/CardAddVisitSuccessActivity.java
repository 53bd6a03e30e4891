/*
 * Shows the outcome of a payment for added visits, in a success layout or an unsuccessful one
 * chosen by the "isSuccess" extra. The success layout offers home, which restarts the main screen
 * with the boot flag, and membership, which posts "add_visit_pay_success" and opens
 * DragonCardActivity unless the "from" extra names MainActivity. Back behaves like the membership
 * button. The unsuccessful layout hides both of those buttons and shows retry, which only finishes
 * the screen.
 */
package com.lantavo.en.latam.activity.card;

import bus.MessageBus;
import trace.ClickTrace;
import guard.ClickGuard;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.locale.LanguageManager;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.intlapp.utils.IntentHelper;
import com.gyf.immersionbar.ImmersionBar;

public class CardAddVisitSuccessActivity extends BaseLatamActivity {

    /**
     * Holds the caller's simple class name, compared in goBackToCard; null never matches.
     */
    private String from;
    private boolean isSuccess;
    private ClickGuard clickInterceptor;

    public static void launch(Context context) {
        IntentHelper.openActivity(context, CardAddVisitSuccessActivity.class);
    }

    @Override
    protected void init() {
        super.init();
        from = getIntent().getStringExtra("from");
        // A missing extra counts as false, so the unsuccessful layout is shown.
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_visit_success;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.layout_title)
                .init();
    }

    @Override
    protected void initViews() {
        Button btnHome = (Button) findViewWithClick(R.id.btn_home, true);
        Button btnMembership = (Button) findViewWithClick(R.id.btn_membership, true);
        Button btnRetry = (Button) findViewWithClick(R.id.btn_retry, true);
        ImageView ivExplanation = findViewById(R.id.iv_explanation);
        ImageView ivSuccess = findViewById(R.id.iv_success);
        ImageView ivHead = findViewById(R.id.iv_head);
        TextView tvTitle = findViewById(R.id.tv_payment_success_title);
        TextView tvSubTitle = findViewById(R.id.tv_payment_success_sub_title);
        if (isSuccess) {
            tvTitle.setText(LanguageManager.getString("Account_Add_Visits_Payment_success"));
            tvSubTitle.setText(LanguageManager.getString("Account_Add_Visits_Payment_thanks"));
        } else {
            tvTitle.setText(LanguageManager.getString("Payment_unsuccessful_Title"));
            tvSubTitle.setText(LanguageManager.getString("Payment_unsuccessful_info"));
            ivSuccess.setVisibility(View.GONE);
            // An ARGB literal with full alpha, set directly rather than through a colour resource.
            tvTitle.setTextColor(0xFF4A5461);
            btnHome.setVisibility(View.GONE);
            btnMembership.setVisibility(View.GONE);
            btnRetry.setVisibility(View.VISIBLE);
            ivExplanation.setVisibility(View.VISIBLE);
            ivHead.setBackgroundResource(R.drawable.bg_full_grey_r29_0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same path as the membership button, so it also posts the bus message.
        goBackToCard();
    }

    @Override
    public void onClick(View v) {
        if (clickInterceptor == null) {
            clickInterceptor = new ClickGuard();
        }
        if (clickInterceptor.intercept(ClickTrace.of("com/lantavo/en/latam/activity/card/CardAddVisitSuccessActivity", "onClick", new Object[]{v})))
            return;
        int id = v.getId();
        if (id == R.id.btn_home) {
            MainActivity.startWithBootFlag(this, true);
            finish();
        } else if (id == R.id.btn_membership) {
            goBackToCard();
        } else if (id == R.id.btn_retry) {
            finish();
        }
    }

    private void goBackToCard() {
        MessageBus.post("add_visit_pay_success");
        // The card screen is not opened when the caller was MainActivity; for example, a from
        // value of "MainActivity" only finishes this screen.
        if (!MainActivity.class.getSimpleName().equals(from)) {
            IntentHelper.openActivity(this, DragonCardActivity.class);
        }
        finish();
    }

}
