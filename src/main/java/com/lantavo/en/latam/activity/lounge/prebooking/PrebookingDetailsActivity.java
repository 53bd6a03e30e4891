/*
 * Shows the confirmation of a lounge pre-booking. loadData fetches the booking for the intent's
 * "orderNo" through requestBooking. On a non-null payload, buildDetailList fills in the formatted
 * booking number, a QR code built on a background task, and a label/value list rendered into
 * detailsLayout. The fetched entity stays in bookingResult, which an order-cancelled event can
 * replace and which is saved and restored with the instance state. The details button hands
 * bookingResult to the order-details screen. A failed request or an empty payload shows
 * loadMaster's failure view, and onRetry runs loadData again.
 */
package com.lantavo.en.latam.activity.lounge.prebooking;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.order.PrebookingOrderDetailsActivity;
import com.lantavo.en.latam.net.entity.CommonLabelValueEntity;
import com.lantavo.en.latam.net.entity.LabelValueEntity;
import com.lantavo.en.latam.net.entity.LoungePrebookingResultEntity;
import com.lantavo.en.latam.utils.NoteRenderer;
import com.lantavo.intlapp.dpviews.LoadMaster;
import com.example.dpnetword.entity.BaseResponseEntity;

import common.AsyncExecutor;
import common.QrCodeBitmaps;
import apputil.CardNumberFormatter;

import java.util.ArrayList;
import java.util.List;

import callback.JsonCallback;
import fonts.FontUtils;
import api.ApiUrls;
import event.EventMessage;
import trace.MethodTrace;
import locale.LocaleStrings;
import guard.ClickGuard;
import com.example.dpnetword.HttpClient;
import app.http.RequestParams;

public class PrebookingDetailsActivity extends BaseLatamActivity {

    private LinearLayout detailsLayout;
    private ImageView qrCodeImage;
    private TextView qrNumberText;
    private TextView tipsText;
    /**
     * Stays null until a request succeeds or state is restored, so a tap on the details button
     * before that passes null to the next screen.
     */
    private LoungePrebookingResultEntity bookingResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prebooking_details;
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The loading view stays up until one of the callback branches switches to content or
        // failure.
        loadMaster.showLoading();

        // A missing extra yields null, which is sent unchanged as the "orderNo" parameter.
        String orderNo = getIntent().getStringExtra("orderNo");
        requestBooking(orderNo, new JsonCallback<BaseResponseEntity<LoungePrebookingResultEntity>>(this, false) {
            @Override
            public void onSuccess(BaseResponseEntity<LoungePrebookingResultEntity> result) {
                bookingResult = result.getPayload();
                // A successful response with no payload is treated the same as a network error.
                if (bookingResult != null) {
                    buildDetailList();
                    loadMaster.showContent();
                } else {
                    loadMaster.showFailure();
                }
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                // The base handling runs first, and then the screen leaves the loading state for
                // the failure view that offers retry.
                super.onError(t, isOnCallback);
                loadMaster.showFailure();
            }
        });
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        getStatusBar().titleBar(R.id.coordinator).init();
    }

    @Override
    protected void initView() {
        tipsText = (TextView) findViewById(R.id.tv_tips);
        qrCodeImage = (ImageView) findViewById(R.id.iv_qrcode);
        qrNumberText = (TextView) findViewById(R.id.tv_qr_number);
        findViewWithClick(R.id.btn_view_details, true);
        detailsLayout = (LinearLayout) findViewById(R.id.ll_details);
        // loadData relies on this field being assigned before it calls showLoading.
        loadMaster = (LoadMaster) findViewById(R.id.load_master);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    /**
     * Created lazily on the first click and reused, so repeated-click detection can compare
     * against earlier clicks.
     */
    private ClickGuard clickFilter;

    @Override
    public void onClick(View v) {
        if (clickFilter == null) {
            clickFilter = new ClickGuard();
        }
        // A click the guard treats as repeated returns before the base handler and the navigation
        // below run.
        if (clickFilter.isRepeatedClick(MethodTrace.create("com/lantavo/en/latam/activity/lounge/prebooking/PrebookingDetailsActivity", "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        int id = v.getId();

        if (id == R.id.btn_view_details) {
            // Passes the latest entity, which may come from a cancellation event rather than the
            // original request.
            PrebookingOrderDetailsActivity.start(this, bookingResult);
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);

        // The entity is replaced only when both the type string and the payload class match. The
        // visible rows are not rebuilt, so only what the details button passes changes.
        if ("msg_order_cancelled".equals(event.getType()) && event.getData() instanceof LoungePrebookingResultEntity) {
            bookingResult = (LoungePrebookingResultEntity) event.getData();
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the key written in onSaveInstanceState and yields null if nothing was stored.
        bookingResult = (LoungePrebookingResultEntity) savedInstanceState.getSerializable("extra_booking_details");
    }

    @Override
    public void onRetry(View v) {
        super.onRetry(v);

        // Runs the whole request again, so the loading view returns until the new callback
        // arrives.
        loadData();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("extra_booking_details", bookingResult);
    }

    private void buildDetailList() {
        // The same formatted string is both shown and encoded in the QR code, so the code holds
        // the formatted form rather than the raw id.
        String showBookingId = CardNumberFormatter.format(bookingResult.getBookingDpId());
        qrNumberText.setText(showBookingId);
        // QR generation runs through AsyncExecutor instead of blocking the thread that builds the
        // rows.
        AsyncExecutor.execute(() -> {
            loadQrCode(showBookingId);
        });

        List<LabelValueEntity> data = new ArrayList<>();
        // The format joins first and last name with a single space, and a null part appears as the
        // text "null".
        data.add(new LabelValueEntity(LocaleStrings.getString("PassengerName"), String.format("%1$s %2$s", bookingResult.getFirstName(), bookingResult.getLastName())));
        data.add(new LabelValueEntity(LocaleStrings.getString("No.ofPassengers"), String.valueOf(bookingResult.getNumOfPassengers())));
        data.add(new LabelValueEntity(LocaleStrings.getString("lounge"), bookingResult.getLoungeName()));
        data.add(new LabelValueEntity(LocaleStrings.getString("airport"), bookingResult.getAirport()));
        String terminal = bookingResult.getTerminal();
        // The terminal row is added only when the value is non-empty, so the list has five or six
        // rows.
        if (!TextUtils.isEmpty(terminal))
            data.add(new LabelValueEntity(LocaleStrings.getString("Terminal"), terminal));
        data.add(new LabelValueEntity(LocaleStrings.getString("booking_VisitDateTime"), String.format("%1$s %2$s", bookingResult.getServiceDate(), bookingResult.getServiceTime())));

        // Renders the rows into detailsLayout and calls styleLabelView for each created row view.
        NoteRenderer.render(getLayoutInflater(), detailsLayout, true, R.color.transparent, new float[]{0f, 0f, 0f, 0f}, 16f, PrebookingDetailsActivity::styleLabelView, new CommonLabelValueEntity(data));
    }

    /**
     * Static, so it only builds and sends the request; each caller's callback decides what to do
     * with the response.
     */
    public static void requestBooking(String orderNo, JsonCallback<BaseResponseEntity<LoungePrebookingResultEntity>> jsonCallback) {
        RequestParams requestParams = new RequestParams(ApiUrls.PREBOOKING_DETAILS);
        // Marks the request as not cacheable, so a retry or a reopen asks the server again rather
        // than reusing an earlier response.
        requestParams.setCacheable(false);
        requestParams.addParam("orderNo", orderNo);
        HttpClient.request(requestParams, jsonCallback);
    }

    private void loadQrCode(String showBookingId) {
        QrCodeBitmaps.display(showBookingId, qrCodeImage);
    }

    /**
     * The index argument is ignored, so every row gets the same styling. The null checks let rows
     * without a label or value view pass unchanged.
     */
    private static void styleLabelView(View view, int index) {
        TextView labelView = (TextView) view.findViewById(R.id.tv_label);
        if (labelView != null) {
            labelView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.txt_black_normal));
            labelView.setTypeface(FontUtils.getNormalTypeface());
        }
        TextView valueView = (TextView) view.findViewById(R.id.tv_value);
        if (valueView != null) {
            valueView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.txt_black_normal));
            valueView.setTextSize(16);
            valueView.setTypeface(FontUtils.getEmphasisTypeface());
        }
    }

}
