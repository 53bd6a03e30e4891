package com.lantavo.en.latam.activity.airportservice;

import bus.MessageBus;
import trace.ClickTrace;
import guard.ClickGuard;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.order.MyOrderHistoryActivity;
import com.lantavo.intlapp.utils.ActivityStackTracker;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.PermissionHelper;
import com.fullstory.FS;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.locale.LanguageManager;

/**
 * Result screen shown after a booking attempt; it reports the chosen button back to the caller as
 * a click action, and ResultHandler turns that action into navigation.
 */
public class AsBookingResultActivity extends BaseLatamActivity {

    private ClickGuard clickInterceptor;

    public static final int RESULT_UNSUCCESSFUL = 556;
    public static final int RESULT_SUCCESS_WITH_DETAILS = 557;
    public static final int RESULT_WITH_NOTE = 558;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Result {
    }

    /**
     * Request code used both to start this screen and to recognise its reply in
     * getClickActionFromResult; the two must stay equal.
     */
    private static final int RESULT_CODE = 111;
    /**
     * CLICK_FINISHED is the fallback when no usable reply arrives and triggers nothing;
     * CLICK_FINISH is an explicit button press.
     */
    public static final int CLICK_FINISHED = 0;
    public static final int CLICK_BACK_TO_HOME = 1;
    public static final int CLICK_ORDER_DETAILS = 2;
    public static final int CLICK_FINISH = 3;// 不回首页也不进入订单列表

    private static final String EXTRA_RESULT = "extra_result";
    private static final String EXTRA_IMAGE = "extra_image";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_SUBTITLE = "extra_subtitle";
    private static final String EXTRA_NOTE = "extra_note";

    private int result;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_as_booking_result;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.layout_title)
                .init();
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // A missing extra falls back to the unsuccessful layout and image. A value outside the
        // three RESULT_ constants matches no case and leaves the views as the layout defines them.
        result = intent.getIntExtra(EXTRA_RESULT, RESULT_UNSUCCESSFUL);
        // The key must match the one written in startResultActivity; when it is absent the home
        // button is shown.
        boolean back2Home = intent.getBooleanExtra("show_back_to_home", true);
        int image = intent.getIntExtra(EXTRA_IMAGE, R.drawable.bg_unsuccessful);
        String note = intent.getStringExtra(EXTRA_NOTE);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String subtitle = intent.getStringExtra(EXTRA_SUBTITLE);

        AppCompatImageView image_intro = findViewById(R.id.iv_intro);
        setImageResourceCompat(image_intro, image);
        AppCompatImageView iv_tick = findViewById(R.id.iv_tick);
        TextView tv_booking_success_title = findViewById(R.id.tv_booking_success_title);
        TextView tv_booking_success_sub_title = findViewById(R.id.tv_booking_success_sub_title);
        TextView tv_next = findViewById(R.id.tv_next);
        TextView tv_booking_success_note = findViewById(R.id.tv_booking_success_note);
        Button btn_home = (Button) findViewWithClick(R.id.btn_home, true);
        btn_home.setVisibility(back2Home ? View.VISIBLE : View.GONE);
        Button btn_positive = (Button) findViewWithClick(R.id.btn_positive, true);
        switch (result) {
            case RESULT_UNSUCCESSFUL:
                iv_tick.setVisibility(View.GONE);
                tv_booking_success_title.setTextColor(ContextCompat.getColor(this, R.color.color_4a5461));
                tv_booking_success_sub_title.setTextColor(ContextCompat.getColor(this, R.color.color_4a5461));
                // Only this case substitutes a localized default for a null or empty title. The
                // other cases set the title as given, so null shows no text.
                tv_booking_success_title.setText(TextUtils.isEmpty(title) ? LanguageManager.getString("booking_unsuccessful") : title);
                tv_booking_success_sub_title.setText(subtitle);
                btn_positive.setText(LanguageManager.getString("retry"));
                // INVISIBLE rather than GONE keeps the space of these views, so the layout does
                // not shift.
                tv_next.setVisibility(View.INVISIBLE);
                tv_booking_success_note.setVisibility(View.INVISIBLE);
                break;
            // The success case keeps the tick and the text colours from the layout.
            case RESULT_SUCCESS_WITH_DETAILS:
                tv_booking_success_title.setText(title);
                tv_booking_success_note.setText(note);
                tv_booking_success_sub_title.setText(subtitle);
                break;
            case RESULT_WITH_NOTE:
                iv_tick.setVisibility(View.GONE);
                tv_booking_success_title.setTextColor(ContextCompat.getColor(this, R.color.color_4a5461));
                tv_booking_success_sub_title.setTextColor(ContextCompat.getColor(this, R.color.color_4a5461));
                tv_booking_success_title.setText(title);
                tv_booking_success_sub_title.setText(subtitle);
                tv_booking_success_note.setText(note);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (clickInterceptor == null) {
            clickInterceptor = new ClickGuard();
        }
        // The guard swallows clicks it rejects before any handling, including super.onClick.
        if (clickInterceptor.intercept(ClickTrace.of("com/lantavo/en/latam/activity/airportservice/AsBookingResultActivity", "onClick", new Object[]{v})))
            return;
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_home) {
            // go home
            finishWithClickAction(CLICK_BACK_TO_HOME);
        } else if (id == R.id.btn_positive) {
            // On both success results the positive button leads to order details. On failure it is
            // labelled retry and only closes this screen, leaving the caller in place.
            int clickType = (result == RESULT_SUCCESS_WITH_DETAILS || result == RESULT_WITH_NOTE) ? CLICK_ORDER_DETAILS : CLICK_FINISH;
            finishWithClickAction(clickType);
        }
    }

    /**
     * The action travels back as the "click_action" extra, the key that getClickActionFromResult
     * reads.
     */
    private void finishWithClickAction(int action) {
        Bundle actionBundle = new Bundle();
        actionBundle.putInt("click_action", action);
        IntentHelper.finishOk(this, actionBundle);
        finish();
    }

    /**
     * Any other request code, a non-OK result or null data maps to CLICK_FINISHED, which
     * ResultHandler ignores.
     */
    public static int getClickActionFromResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_CODE && resultCode == RESULT_OK && data != null) {
            return data.getIntExtra("click_action", CLICK_FINISHED);
        }
        return CLICK_FINISHED;
    }

    public static void setImageResourceCompat(AppCompatImageView imageView, int resId) {
        // AppCompatImageView inherits ImageView
        if (imageView instanceof ImageView) {
            FS.Resources_setImageResource((ImageView) imageView, resId);
        } else {
            imageView.setImageResource(resId);
        }
    }

    @Override
    public void onBackPressed() {
        // disable back
    }

    /**
     * Writes the extras that initViews reads; key names on both sides must match.
     */
    public static void startResultActivity(FragmentActivity activity,
                                           @Result int result,
                                           @DrawableRes int image,
                                           String title,
                                           String subtitle,
                                           String note,
                                           boolean showBackToHome,
                                           ResultHandler callback) {
        Bundle data = new Bundle();
        data.putInt(EXTRA_RESULT, result);
        data.putInt(EXTRA_IMAGE, image);
        data.putString(EXTRA_NOTE, note);
        data.putString(EXTRA_TITLE, title);
        data.putString(EXTRA_SUBTITLE, subtitle);
        data.putBoolean("show_back_to_home", showBackToHome);
        IntentHelper.startActivityForResultWithBundle(activity, AsBookingResultActivity.class, data, RESULT_CODE, callback);
    }

    /**
     * Always shows the home button; use startResultActivity to hide it.
     */
    public static void launchResult(FragmentActivity activity,
                                    @Result int result,
                                    @DrawableRes int image,
                                    String title,
                                    String subtitle,
                                    String note,
                                    ResultHandler callback) {
        startResultActivity(activity, result, image, title, subtitle, note, true, callback);
    }

    public static void showResultWithDetails(FragmentActivity activity,
                                             @DrawableRes int image,
                                             String title,
                                             String subtitle,
                                             String note,
                                             ResultHandler callback) {
        launchResult(activity, RESULT_SUCCESS_WITH_DETAILS, image, title, subtitle, note, callback);
    }

    public static void showResultWithNote(FragmentActivity activity,
                                          @DrawableRes int image,
                                          String title,
                                          String subtitle,
                                          String note,
                                          ResultHandler callback) {
        launchResult(activity, RESULT_WITH_NOTE, image, title, subtitle, note, callback);
    }

    public static void showUnsuccessfulResult(FragmentActivity activity,
                                              String title,
                                              String subtitle,
                                              boolean show2Home,
                                              ResultHandler callback) {
        // No note is passed because the unsuccessful layout hides the note view.
        startResultActivity(activity, RESULT_UNSUCCESSFUL, R.drawable.bg_unsuccessful, title, subtitle, null, show2Home, callback);
    }

    /**
     * Subclasses may override the navigate methods. The stored activity is the caller and is used
     * only as the context for the next screen.
     */
    public static class ResultHandler implements PermissionHelper.ActivityResultCallback {
        private final FragmentActivity activity;

        public ResultHandler(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            int clickAction = getClickActionFromResult(requestCode, resultCode, data);
            switch (clickAction) {
                case CLICK_FINISHED:
                    break;
                case CLICK_BACK_TO_HOME:
                    navigateToMain();
                    break;
                case CLICK_ORDER_DETAILS:
                    navigateToOrderHistory();
                    break;
                case CLICK_FINISH:
                    closeOnly();
                    break;
            }
        }

        /**
         * Looks the result screen up on the tracked stack and does nothing if it is no longer
         * there.
         */
        public final void closeBookingActivity() {
            Activity activity = ActivityStackTracker.getInstance().findActivity(AsBookingResultActivity.class);
            if (activity != null) {
                activity.finish();
            }
        }

        protected void navigateToMain() {
            // The main screen is started before the result screen is closed.
            MainActivity.startClearAnother(activity);
            closeBookingActivity();
        }

        protected void navigateToOrderHistory() {
            // The event is posted before the order history opens.
            MessageBus.post("msg_booking_finished");
            MyOrderHistoryActivity.launchFromPayBack(activity);
            closeBookingActivity();
        }

        protected void closeOnly() {
            closeBookingActivity();
        }
    }
}
