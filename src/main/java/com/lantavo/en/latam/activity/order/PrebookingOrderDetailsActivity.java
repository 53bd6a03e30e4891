/*
 * Shows one lounge prebooking order and lets the user cancel it. The order comes either as a
 * serialized entity in the launching intent or, when that is absent, is fetched by order number
 * through loadBooking. bindEntity then rebuilds the header, detail sections, notes, price rows and
 * cancel button from that entity. Cancelling goes from onClick to a confirmation dialog, then to
 * onCancelConfirmed and cancelBooking. A successful cancel refetches the order with an event tag,
 * so subscribers receive the updated entity. bookingResult is the shared current order: it is
 * replaced on each successful load and kept across instance-state saves.
 */
package com.lantavo.en.latam.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.lounge.prebooking.PrebookingDetailsActivity;
import com.lantavo.en.latam.net.entity.CommonLabelValueEntity;
import com.lantavo.en.latam.net.entity.LabelValueEntity;
import com.lantavo.en.latam.net.entity.LoungePrebookingResultEntity;
import com.lantavo.en.latam.net.entity.PrebookingPayDetailsEntity;
import com.lantavo.en.latam.ui.PaymentMoneyView;
import com.lantavo.en.latam.ui.dialog.LacDialogClose;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.en.latam.utils.NoteRenderer;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig;
import com.lantavo.intlapp.utils.GlideUtils;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.google.android.gms.common.util.CollectionUtils;

import common.AsyncExecutor;
import guard.ClickGuard;
import event.EventPoster;
import locale.LocaleStrings;
import trace.MethodTrace;
import fonts.FontUtils;
import helper.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import api.ApiUrls;

import com.example.dpnetword.HttpClient;
import callback.JsonCallback;
import app.http.RequestParams;

public class PrebookingOrderDetailsActivity extends BaseLatamActivity {

    /**
     * Passes the whole entity under the same key init reads, so loadData can bind it directly
     * without a network request.
     */
    public static void start(Context context, LoungePrebookingResultEntity bookingResult) {
        Intent intent = new Intent(context, PrebookingOrderDetailsActivity.class);
        intent.putExtra("extra_booking_details", bookingResult);
        context.startActivity(intent);
    }

    /**
     * The order currently shown. It is null until passed in or loaded, and it is replaced after
     * every successful fetch; cancelBooking, onRetry and the Booking ID row read its order number.
     */
    private LoungePrebookingResultEntity bookingResult;
    /**
     * Order number from the "orderNo" intent extra, used for fetching when no entity was passed.
     */
    private String orderNo;

    private TextView loungeNameView;
    private TextView airportView;
    private TextView locationView;
    private ImageView loungeImage;
    private LinearLayout bookingDetailsLayout;
    private LinearLayout passengerDetailsLayout;
    private LinearLayout notesLayout;
    private PaymentMoneyView moneyView;
    private Button cancelButton;

    private TextView statusView;
    /**
     * Created lazily on the first click and then reused for every later click.
     */
    private ClickGuard clickGuard;

    @Override
    protected void init() {
        super.init();
        // The extra must be a LoungePrebookingResultEntity or absent; absent leaves the field
        // null, which makes loadData fetch by orderNo.
        bookingResult = (LoungePrebookingResultEntity) getIntent()
                .getSerializableExtra("extra_booking_details");
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prebooking_order_details;
    }

    @Override
    protected void initView() {
        titleView.setText(LocaleStrings.get("BookingDetails"));
        statusView = findViewById(R.id.tv_status);
        loungeNameView = findViewById(R.id.tv_lounge_name);
        airportView = findViewById(R.id.tv_lounge_airport);
        locationView = findViewById(R.id.tv_location);
        loungeImage = findViewById(R.id.iv_lounge);
        bookingDetailsLayout = findViewById(R.id.ll_booking_details);
        passengerDetailsLayout = findViewById(R.id.ll_passenger_details);
        notesLayout = findViewById(R.id.ll_notes);
        moneyView = findViewById(R.id.view_money);
        cancelButton = (Button) findClickableView(R.id.btn_cancel, true);
    }

    @Override
    protected boolean isNavigationEnabled() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // With no entity the order is fetched with no event tag; with an entity the views are
        // bound at once and no loading state is shown.
        if (bookingResult == null) {
            loadBooking(orderNo, null);
        } else {
            bindEntity(bookingResult);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        MethodTrace trace = MethodTrace.of("com/lantavo/en/latam/activity/order/PrebookingOrderDetailsActivity", "onClick", new Object[]{v});
        // An intercepted click is dropped entirely, including the super.onClick handling.
        if (clickGuard.shouldIntercept(trace)) {
            return;
        }
        super.onClick(v);
        if (v.getId() == R.id.btn_cancel) {
            PrebookingOrderDetailsActivity target = this;
            // Opens a confirmation dialog whose action callback forwards the dialog and action
            // code to onCancelConfirmed.
            DialogCommon
                    .newInstance()
                    .setLayoutId(R.layout.dialog_latam_common)
                    .setViewCreateListener(new LacViewCreateListener() {
                        @Override
                        public void onViewCreated(@Nullable Window window, View view, TextView titleTv, TextView contentTv, Button cancelBtn, Button okBtn, ConstraintLayout rootLayout) {
                            // Hides the title, shows the localized cancel question and relabels
                            // the confirm button as "Yes".
                            titleTv.setVisibility(View.GONE);
                            contentTv.setText(LocaleStrings.get("prebooking_cancel_content"));
                            okBtn.setText(LocaleStrings.get("Yes"));
                        }
                    })
                    .setOnActionListener((dialog, which) -> target.onCancelConfirmed(dialog, which))
                    .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
        }
    }

    private void onCancelConfirmed(DialogFragment dialog, int which) {
        // The dialog is closed for every action. Only action code 407 goes on to cancel; any other
        // code just closes it.
        dialog.dismiss();
        if (which == 407) {
            cancelBooking();
        }
    }

    private void cancelBooking() {

        RequestParams params = new RequestParams(ApiUrls.CANCEL_PREBOOKING);
        // bookingResult is set by this point, because the cancel button only becomes visible in
        // bindEntity, and every caller of bindEntity has already stored a non-null entity in the
        // field.
        params.put("orderNo", bookingResult.getOrderNo());
        // Caching is disabled so a cancel request never reuses a stored response.
        params.setCacheEnabled(false);

        HttpClient.request(params, new JsonCallback<BaseResponseEntity<Boolean>>(this) {

            @Override
            public void onErrorMessage(String message, boolean show) {
            }

            @Override
            public void onSuccess(BaseResponseEntity<Boolean> response) {
                // The Boolean payload is unboxed. True shows the completion dialog, then refetches
                // with "msg_order_cancelled" so the refreshed order is posted to subscribers and
                // redrawn with its new status and cancel visibility.
                boolean result = response.getPayload();
                if (result) {
                    showDialog(LocaleStrings.get("CancellationCompleted"), LocaleStrings.get("CancellationCompleted_content"));
                    loadBooking(bookingResult.getOrderNo(), "msg_order_cancelled");
                } else {
                    showCancelError();
                }
            }

            @Override
            public void onFailure(BaseResponseEntity<Boolean> response, String message) {
                showCancelError();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showCancelError();
            }
        });
    }

    /**
     * Shared by three outcomes: a false payload, a failure response and a thrown error.
     */
    private void showCancelError() {
        showDialog(LocaleStrings.get("ConnectionError"), LocaleStrings.get("booking_cancelled_err"));
    }

    private void showDialog(String title, String content) {
        // Title and content use the same text color; the dialog is shown with no listener, so
        // closing it triggers nothing.
        CloseDialogConfig.Builder builder = new CloseDialogConfig.Builder()
                .title(title)
                .content(content)
                .titleTextColor(ContextCompat.getColor(this, R.color.color_4a5561))
                .contentTextColor(ContextCompat.getColor(this, R.color.color_4a5561));
        UIHelper.showCloseDialogNoListener(builder, getSupportFragmentManager(), LacDialogClose.class.getSimpleName());
    }

    /**
     * Switches to the loading state. A non-null payload is posted (if tagged), stored, bound and
     * shown; a null payload or an error switches to the error state, from which onRetry reloads.
     */
    private void loadBooking(String orderNo, String eventTag) {
        loadMaster.showLoading();
        PrebookingDetailsActivity.requestBooking(orderNo, new JsonCallback<BaseResponseEntity<LoungePrebookingResultEntity>>(this, false) {


            @Override
            public void onSuccess(BaseResponseEntity<LoungePrebookingResultEntity> response) {
                LoungePrebookingResultEntity result = response.getPayload();
                if (result == null) {
                    loadMaster.showError();
                    return;
                }
                // TextUtils.isEmpty treats both null and "" as no tag, so the initial fetch from
                // loadData posts nothing.
                if (!TextUtils.isEmpty(eventTag)) {
                    EventPoster.post(eventTag, result);
                }
                // Stored before binding, so later cancel and retry calls use the refreshed order's
                // number.
                bookingResult = result;
                bindEntity(result);
                loadMaster.showContent();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                loadMaster.showError();
            }
        });
    }

    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        // With no entity yet, the retry refetches by orderNo with no tag. Once an entity exists,
        // it refetches by that entity's order number and posts "msg_order_cancelled". For example,
        // if the refetch after a successful cancel fails, bookingResult still holds the old order,
        // and retrying still delivers the tagged event.
        LoungePrebookingResultEntity entity = bookingResult;
        loadBooking(entity == null ? orderNo : entity.getOrderNo(), bookingResult != null ? "msg_order_cancelled" : null);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current entity so a recreated activity can bind it without a request.
        outState.putSerializable("extra_booking_details", bookingResult);
        outState.putString("orderNo", orderNo);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        bookingResult = (LoungePrebookingResultEntity) savedInstanceState
                .getSerializable("extra_booking_details");
        // orderNo is read from the intent extra again, not from the bundle.
        orderNo = getIntent().getStringExtra("orderNo");
    }

    private void bindEntity(LoungePrebookingResultEntity entity) {
        // A null entity closes the activity instead of showing empty views.
        if (entity == null) {
            finish();
            return;
        }
        statusView.setText(entity.getStatus());
        // The three containers are cleared first, so rebinding after a reload replaces rows rather
        // than appending duplicates. notesLayout gets both the Booking ID row and the notes.
        bookingDetailsLayout.removeAllViews();
        passengerDetailsLayout.removeAllViews();
        notesLayout.removeAllViews();
        // 标题
        showHeader(entity);
        // 其他
        showDetailSections(entity);
        // Notes
        showNotes(entity);
        // 金额
        showPriceDetails(entity);
        // 底部 按钮
        cancelButton.setVisibility(entity.isCancelable() ? View.VISIBLE : View.GONE);
    }

    /**
     * The "notes" title is always added, even with no notes. The notes are joined with newlines,
     * for example ["A", "B"] becomes "A\nB". A null or empty list passes "" to NoteRenderer.
     */
    private void showNotes(LoungePrebookingResultEntity bookingResult) {
        TextView notesTitle = new TextView(this);
        notesTitle.setTypeface(FontUtils.getTypeface());
        notesTitle.setTextColor(ContextCompat.getColor(this, R.color.color_031d40));
        notesTitle.setTextSize(12);
        notesTitle.setText(LocaleStrings.get("notes"));

        LinearLayout.LayoutParams notesParams = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Adds a small gap between the title and the rendered notes text.
        notesParams.bottomMargin = ViewUtils.dpToPx(this, 2);
        notesLayout.addView(notesTitle, notesParams);

        List<String> notes = bookingResult.getNotes();
        StringBuilder notesString = new StringBuilder();
        if (!CollectionUtils.isEmpty(notes)) {
            for (int i = 0; i < notes.size(); i++) {
                notesString.append(notes.get(i));
                if (i != notes.size() - 1) {
                    notesString.append('\n');
                }
            }
        }
        NoteRenderer.addText(getLayoutInflater(), notesString.toString(), notesLayout, ContextCompat.getColor(this, R.color.color_4a5561), null);
    }

    /**
     * Builds three label/value sections: booking details, passenger details and the Booking ID.
     * All three share one padding array.
     */
    private void showDetailSections(LoungePrebookingResultEntity entity) {
        float[] padding = new float[]{0, 0, 0, 0};
        {
            List<LabelValueEntity> pairs = new ArrayList<>();
            pairs.add(new LabelValueEntity("Terminal", entity.getTerminal()));

            List<String> locations = entity.getAreaAndGuides();
            // The Location row is added only when the list has entries; they are joined with
            // newlines, like the notes.
            if (!CollectionUtils.isEmpty(locations)) {
                StringBuilder location = new StringBuilder();
                for (int i = 0; i < locations.size(); i++) {
                    location.append(locations.get(i));
                    if (i != locations.size() - 1) {
                        location.append('\n');
                    }
                }
                pairs.add(new LabelValueEntity(LocaleStrings.get("Location"), location.toString()));
            }
            pairs.add(new LabelValueEntity(LocaleStrings.get("VisitDate(Local)"), entity.getServiceDate()));
            pairs.add(new LabelValueEntity(LocaleStrings.get("VisitTime(Local)"), entity.getServiceTime()));
            // The passenger count is an int, converted to text for the value column.
            pairs.add(new LabelValueEntity(LocaleStrings.get("No.ofPassengers"), String.valueOf(entity.getNumOfPassengers())));
            CommonLabelValueEntity noteEntity = new CommonLabelValueEntity(pairs);
            NoteRenderer.addLabelValues(getLayoutInflater(), bookingDetailsLayout, R.color.transparent, padding, 17, noteEntity);
        }

        {
            List<LabelValueEntity> pairs = new ArrayList<>();
            pairs.add(new LabelValueEntity(LocaleStrings.get("first_name"), entity.getFirstName()));
            pairs.add(new LabelValueEntity(LocaleStrings.get("last_name"), entity.getLastName()));
            pairs.add(new LabelValueEntity(LocaleStrings.get("Email"), entity.getEmail()));
            // Builds the number as "+prefix number"; for example, prefix "55" and mobile "1199"
            // give "+55 1199".
            pairs.add(new LabelValueEntity(LocaleStrings.get("mobile_number"), String.format("+%s %s", entity.getCallPrefix(), entity.getMobile())));
            pairs.add(new LabelValueEntity(LocaleStrings.get("flight_number"), entity.getFlightNumber()));
            CommonLabelValueEntity noteEntity = new CommonLabelValueEntity(pairs);
            NoteRenderer.addLabelValues(getLayoutInflater(), passengerDetailsLayout, R.color.transparent, padding, 16, noteEntity);
        }

        {
            List<LabelValueEntity> pairs = new ArrayList<>();
            // Reads the field, not the parameter. Both callers of bindEntity set the field to the
            // bound entity first, so the two match.
            pairs.add(new LabelValueEntity(LocaleStrings.get("BookingID"), bookingResult.getOrderNo()));
            CommonLabelValueEntity noteEntity = new CommonLabelValueEntity(pairs);
            // Set after the first two calls have already used the array, so the change reaches
            // only this section. Because bindEntity runs this before showNotes, the Booking ID row
            // sits above the notes in notesLayout.
            padding[3] = 16;
            NoteRenderer.addLabelValues(getLayoutInflater(), notesLayout, R.color.transparent, padding, 16, noteEntity);
        }

    }

    // 绑定 header view
    private void showHeader(LoungePrebookingResultEntity result) {
        // The airport line is "airport - IATA" only when the airport is non-empty. "Guarulhos"
        // with "GRU" gives "Guarulhos - GRU", while an empty airport with "GRU" gives an empty
        // line.
        loungeNameView.setText(result.getLoungeName());
        StringBuilder code = new StringBuilder();
        if (!TextUtils.isEmpty(result.getAirport())) {
            code.append(result.getAirport());
        }
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(result.getIataCode())) {
            code.append(" - ").append(result.getIataCode());
        }
        airportView.setText(code);
        locationView.setText(result.getLocation());
        {
            // image
            GlideUtils.loadImage(this, result.getImageUrl(), loungeImage);
        }
    }

    /**
     * A null payDetail passes an empty list to moneyView. Otherwise the rows are the total (actual
     * amount), the prebooking amount (total amount), then one "- currency amount" row per
     * qualifying payment.
     */
    private void showPriceDetails(LoungePrebookingResultEntity result) {
        PrebookingPayDetailsEntity payDetail = result.getPayDetail();
        List<LabelValueEntity> datas = new ArrayList<>();
        if (payDetail != null) {
            datas.add(new LabelValueEntity(LocaleStrings.get("total"), String.format("%s %s", payDetail.getCurrencyType(), payDetail.getActualAmount())));
            datas.add(new LabelValueEntity(LocaleStrings.get("LoungePre_booking"), String.format("%s %s", payDetail.getCurrencyType(), payDetail.getTotalAmount())));

            // No callback is passed here, so building the labels starts no background task.
            ArrayList<LabelValueEntity> paymentDatas = buildPaymentLabels(payDetail.getPayments(), payDetail, null);
            if (!CollectionUtils.isEmpty(paymentDatas)) {
                datas.addAll(paymentDatas);
            }
        }
        moneyView.setLabelValues(datas);
    }

    /**
     * A Runnable that holds one payment. buildPaymentLabels calls setPayment on the same instance
     * before each submission to AsyncExecutor.
     */
    public abstract static class PaymentTask implements Runnable {
        private PrebookingPayDetailsEntity.Payments payment;

        public PrebookingPayDetailsEntity.Payments getPayment() {
            return payment;
        }

        public void setPayment(PrebookingPayDetailsEntity.Payments payment) {
            this.payment = payment;
        }
    }

    /**
     * Keeps a payment only when its type is non-empty and num is above zero. For example, amount
     * 20 with currency "USD" gives "- USD 20", while num 0 is skipped. A null or empty list
     * returns a new empty list.
     */
    public static ArrayList<LabelValueEntity> buildPaymentLabels(
            List<PrebookingPayDetailsEntity.Payments> payments,
            PrebookingPayDetailsEntity payDetail,
            PaymentTask callback
    ) {
        // 其他支付
        if (!CollectionUtils.isEmpty(payments)) {
            ArrayList<LabelValueEntity> paymentDatas = new ArrayList<>();
            for (int i = 0; i < payments.size(); i++) {
                PrebookingPayDetailsEntity.Payments payment = payments.get(i);
                String type = payment.getType();
                int num = payment.getNum();
                if (!TextUtils.isEmpty(type) && num > 0) {
                    paymentDatas.add(new LabelValueEntity(payment.getLabel(), String.format("- %s %s", payDetail.getCurrencyType(), payment.getAmount())));
                    if (callback != null) {
                        callback.setPayment(payment);
                        // Submitted once per qualifying payment, right after setPayment stores
                        // that payment on the shared task.
                        AsyncExecutor.execute(callback);
                    }
                }
            }
            return paymentDatas;
        }
        return new ArrayList<>();
    }
}
