/*
 * Shows one limousine order's details, fetched by order number, and lets the user cancel the
 * order, open feedback or call the driver. initViews looks up the views, and initData writes
 * translated labels into them and reads orderNo from the intent. Each time the screen resumes or
 * the error view is retried, loadOrderDetail posts a request and hands the raw JSON to
 * bindOrderDetail, which parses it into orderEntity and fills the order rows, passenger rows,
 * driver block, buttons and notes. A cancel goes from the cancel button through a confirm dialog
 * to onCancelConfirmed and cancelOrder, which posts an event, reloads the detail and shows a
 * result dialog. orderEntity, driverPhone and orderNo are the state these methods share, and
 * updateDriverState(false) reads orderEntity, so it is only called after a parse has set it.
 */
package com.lantavo.en.latam.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.common.WriteFeedbackActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.net.entity.CabifyLimoOrderDetailEntity;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.en.latam.utils.DialogUtils;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogFragment;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.LogUtils;
import event.EventMessage;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TransportOrderDetailActivity extends BaseLatamActivity {
    private MyTextView statusView;
    private ImageView driverAvatarView, automakerLogoView, starIconView;
    private MyTextView notesTitleView, passengerTitleView, statusTitleView;
    private MyTextView driverNameView, carNumberView, automakerView, noDriverTextView;
    private MyTextView bookingEmailTipsView, driverStarView, driverTelView;
    private RelativeLayout bottomLayout, driverInfoLayout;
    private LinearLayout orderLayout, passengerLayout, notesLayout, dataLayout, driverInfoContainer;
    private MyButton cancelButton, shareButton;

    /**
     * Last parsed detail, assigned in bindOrderDetail; it stays null until the first response
     * parses, and updateDriverState reads its title info.
     */
    private CabifyLimoOrderDetailEntity orderEntity;
    /**
     * Assigned only in bindDriver and dialed when the phone view is tapped.
     */
    private String driverPhone;
    /**
     * Read from the intent's "orderNo" extra; sent with both the detail and cancel requests and
     * handed to the feedback screen.
     */
    private String orderNo;

    private void cancelOrder() {
        HttpRequest request = new HttpRequest("https://api.example/client/latam/limo/cancel/order");
        request.addParam("orderNo", orderNo);
        HttpClient.execute(request, new ResponseCallback<String>(this, true, true) {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String cancelSuccessNote = "";
                    // The note is optional; when it is absent or empty, the translated default
                    // text is shown instead.
                    if (jsonObject.has("cancel_success_note")) {
                        cancelSuccessNote = jsonObject.getString("cancel_success_note");
                    }
                    // Posted on the default EventBus with type "order_user_callback", so any
                    // subscriber to that type learns the order has changed.
                    final EventMessage eventMessage = new EventMessage();
                    eventMessage.setType("order_user_callback");
                    EventBus.getDefault().post(eventMessage);

                    // The reload brings back the new allowCancel and allowFeedback flags, so the
                    // bottom buttons match the cancelled state.
                    loadOrderDetail();

                    // Example: a body of {"cancel_success_note":""} gives an empty note, so the
                    // translated "order has been cancelled" text is shown.
                    showResultDialog(TextUtils.isEmpty(cancelSuccessNote) ?
                        LanguageUtils.translate("AirportTransfer_SearchDriver_order_has_been_Cancel")
                        : cancelSuccessNote);
                } catch (Exception e) {

                    // A body that is not JSON still refreshes listeners, reloads the detail and
                    // shows the default message.
                    e.printStackTrace();
                    final EventMessage eventMessage = new EventMessage();
                    eventMessage.setType("order_user_callback");
                    EventBus.getDefault().post(eventMessage);
                    loadOrderDetail();
                    showResultDialog(LanguageUtils.translate("AirportTransfer_SearchDriver_order_has_been_Cancel"));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // The base handling runs first, then the user sees the network error text in the
                // same close dialog used for success.
                super.onError(throwable, isOnCallback);
                showResultDialog(LanguageUtils.translate("AirportTransfer_OrderDetail_Network_error"));
            }
        });
    }

    /**
     * Shows a close dialog with one translated OK button, tagged with CloseDialogFragment's simple
     * name in the support fragment manager.
     */
    private void showResultDialog(String content) {
        DialogUtils.showCloseDialog(
            new CloseDialogConfig.Builder().content(content).button(LanguageUtils.translate("AirportTransfer_OrderDetail_OK")),
            getSupportFragmentManager(), CloseDialogFragment.class.getSimpleName());
    }

    /**
     * Rebuilds parent from rows, one inflated key/value view per row; when boldImportantRow is
     * set, the list's last entry is drawn in fake bold.
     */
    private void fillInfoRows(List<CabifyLimoOrderDetailEntity.CommonBean> rows,
                              LinearLayout parent, int itemLayoutRes, boolean boldImportantRow) {

        // Clearing first keeps a reload from appending a second copy of every row.
        parent.removeAllViews();

        for (int i = 0; i < rows.size(); i++) {

            CabifyLimoOrderDetailEntity.CommonBean item = rows.get(i);

            // A null row is skipped but still uses its index, so if the last entry is null no row
            // is bolded.
            if (item == null) continue;

            // Inflating with a null root means the item's own root layout_ attributes are not
            // applied from a parent.
            View itemView = LayoutInflater.from(this).inflate(itemLayoutRes, null);

            final TextView labelTextView = (MyTextView) itemView.findViewById(R.id.tv_key);

            final TextView valueTextView = (MyTextView) itemView.findViewById(R.id.tv_value);

            labelTextView.setText(item.getLabel());

            valueTextView.setText(item.getValue());

            // Example: with three rows and boldImportantRow true, only the row at index 2 is
            // bolded; the order details pass true, the passenger details pass false.
            if (i == rows.size() - 1 && boldImportantRow) {

                TextPaint labelPaint = labelTextView.getPaint();
                TextPaint valuePaint = valueTextView.getPaint();

                labelPaint.setFakeBoldText(true);
                valuePaint.setFakeBoldText(true);
            }

            // Rows missing a label or value are inflated and styled but never added, so an empty
            // last row leaves no bold row on screen.
            if (TextUtils.isEmpty(item.getLabel()) ||
                TextUtils.isEmpty(item.getValue())) continue;

            parent.addView(itemView);
        }
    }

    /**
     * Shows the loading state and requests the detail; every call, from resume or retry, re-binds
     * the whole screen.
     */
    private void loadOrderDetail() {
        loadMaster.showLoading();
        HttpRequest request = new HttpRequest("https://api.example/client/latam/order/limoDetail");
        request.addParam("orderNo", orderNo);

        HttpClient.execute(request, new ResponseCallback<String>(this, false) {
            @Override
            public void onSuccess(String data) {
                // The data block is made visible again here because the error paths hide it.
                dataLayout.setVisibility(View.VISIBLE);
                loadMaster.showContent();
                bindOrderDetail(data);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // On a failed request the buttons and data are hidden so only the error view
                // remains.
                bottomLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.GONE);
                loadMaster.showError();
                super.onError(throwable, isOnCallback);
            }

            // Unlike onError, this path only switches to the error view and leaves the layouts'
            // visibility unchanged.
            @Override
            public void onResponseError(String code, String message) {
                super.onResponseError(code, message);
                loadMaster.showError();
            }
        });
    }

    /**
     * Passes the order number to the feedback screen under the same "orderNo" key this screen
     * reads.
     */
    private void openFeedback() {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        ActivityNavigator.start(this, WriteFeedbackActivity.class, bundle);
    }

    /**
     * Parses the detail JSON and binds every section; any exception while parsing or binding
     * switches the screen to the error state.
     */
    private void bindOrderDetail(String jsonStr) {

        // The driver block is made visible before any checks, so it is shown even when the body is
        // empty and the method returns early.
        driverInfoLayout.setVisibility(View.VISIBLE);
        try {

            // An empty body returns without touching the views, leaving whatever the previous bind
            // showed.
            if (TextUtils.isEmpty(jsonStr)) return;

            orderEntity =
                JSON.parseObject(jsonStr, CabifyLimoOrderDetailEntity.class);

            if (orderEntity == null) return;

            statusView.setText(orderEntity.getStatus());

            bookingEmailTipsView.setText(orderEntity.getLimoEmailTip());

            // When a list is null or empty, fillInfoRows is not called, so rows from an earlier
            // bind stay on screen.
            if (orderEntity.getOrderDetails() != null && orderEntity.getOrderDetails().size() > 0) {

                fillInfoRows(orderEntity.getOrderDetails(), orderLayout, R.layout.item_limousine_order, true);
            }

            if (orderEntity.getPassengerDetails() != null && orderEntity.getPassengerDetails().size() > 0) {

                fillInfoRows(orderEntity.getPassengerDetails(), passengerLayout, R.layout.item_limousine_order, false);
            }

            // With no driver object, updateDriverState(false) runs; orderEntity has just been set,
            // so its title info can be read there.
            boolean hasDriver = orderEntity.getDriver() != null;

            if (hasDriver) {
                bindDriver(orderEntity.getDriver());
            } else {
                updateDriverState(false);
            }

            // The bottom bar is shown if either action is allowed, and the later check hides it
            // when neither is. Example: cancel allowed, feedback not, gives a visible bar with
            // only the cancel button.
            if (orderEntity.isAllowCancel()) {
                cancelButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }

            if (orderEntity.isAllowFeedback()) {

                shareButton.setVisibility(View.VISIBLE);

                bottomLayout.setVisibility(View.VISIBLE);
            } else {

                shareButton.setVisibility(View.GONE);
            }

            if (!orderEntity.isAllowCancel() && !orderEntity.isAllowFeedback()) bottomLayout.setVisibility(View.GONE);

            String notes = orderEntity.getNotes();

            // Old note views are removed every time, so a reload shows only the current notes.
            notesLayout.removeAllViews();
            if (TextUtils.isEmpty(notes)) {

                notesTitleView.setVisibility(View.GONE);

                notesLayout.setVisibility(View.GONE);
            } else {

                notesTitleView.setVisibility(View.VISIBLE);

                notesLayout.setVisibility(View.VISIBLE);

                // String.split drops trailing empty strings, so "a\n" yields one tip. A leading
                // empty piece is kept, so "\na" yields an empty tip followed by "a".
                if (notes.contains("\n")) {
                    String[] noteList = notes.split("\n");

                    for (int i = 0; i < noteList.length; i++) {
                        View view = getLayoutInflater()
                            .inflate(R.layout.item_tips, null);
                        ((TextView) view.findViewById(R.id.txtContent))
                            .setText(noteList[i]);
                        notesLayout.addView(view);
                    }
                } else {
                    View view = getLayoutInflater().inflate(
                        R.layout.item_tips, null);
                    ((TextView) view.findViewById(R.id.txtContent))
                        .setText(notes);
                    notesLayout.addView(view);
                }
            }
        } catch (Exception e) {
            // Reached on a malformed body or a failure while binding; the screen then shows the
            // same error state as a failed request.
            LogUtils.logError(this, e.getMessage());
            bottomLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.GONE);
            loadMaster.showError();
        }
    }

    /**
     * The dialog is dismissed for every button, but only request code 407 starts the cancel
     * request.
     */
    private void onCancelConfirmed(DialogFragment dialog, int requestCode) {

        dialog.dismiss();

        switch (requestCode) {

            case 407:
                cancelOrder();

                break;
        }
    }

    /**
     * Fills the driver block only when name, phone and plate are all present. Otherwise it shows
     * the no-driver state, though driverPhone already holds this driver's value.
     */
    private void bindDriver(CabifyLimoOrderDetailEntity.DriverBean driver) {
        String driverName = driver.getDriverName();
        String avatar = driver.getAvatarUrl();
        String carColor = driver.getCarColor();
        driverPhone = driver.getDriverPhone();
        String automakerLogo = driver.getCarBrandUrl();
        String driverStar = driver.getScore();
        String carNumber = driver.getCarPlate();
        String carModel = driver.getCarBrand();

        if (TextUtils.isEmpty(driverName) || TextUtils.isEmpty(driverPhone) ||
            TextUtils.isEmpty(carNumber)) {
            updateDriverState(false);
        } else {
            updateDriverState(true);

            GlideUtils.loadPlaceholderImage(this, avatar, driverAvatarView,
                R.drawable.icon_default_profile);
            driverNameView.setText(driverName);
            carNumberView.setText(carNumber);
            // The phone text is the translated contact label, a space, then the number.
            driverTelView.setText(LanguageUtils.translate("AirportTransfer_OrderDetail_Driver_detail_contact_no") + " " + driverPhone);

            if (TextUtils.isEmpty(automakerLogo)) {
                automakerLogoView.setVisibility(View.GONE);
            } else {
                automakerLogoView.setVisibility(View.VISIBLE);
                GlideUtils.loadPlaceholderImage(this, automakerLogo, automakerLogoView,
                    R.drawable.icon_car_plate_default);
            }

            if (TextUtils.isEmpty(driverStar)) {
                driverStarView.setVisibility(View.GONE);
                starIconView.setVisibility(View.GONE);
            } else {
                driverStarView.setVisibility(View.VISIBLE);
                driverStarView.setText(driverStar);
                starIconView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(carModel)) {
                automakerView.setVisibility(View.GONE);
                // This overrides the earlier logo handling: with no car model, the logo is hidden
                // even when a logo URL was given.
                automakerLogoView.setVisibility(View.GONE);
            } else {
                automakerView.setVisibility(View.VISIBLE);
                // Example: model "Sedan" with color "Black" gives "Sedan(Black)"; with an empty
                // color it gives "Sedan".
                String car = carModel
                    + (TextUtils.isEmpty(carColor) ? "" : ("(" + carColor + ")"));
                automakerView.setText(car);
            }
        }
    }

    /**
     * Switches the driver block between driver details and a no-driver message. The false branch
     * reads orderEntity, so it must not run before a detail has been parsed.
     */
    private void updateDriverState(boolean hasDriver) {

        noDriverTextView.setVisibility(hasDriver ? View.GONE : View.VISIBLE);

        driverAvatarView.setVisibility(hasDriver ? View.VISIBLE : View.GONE);

        driverInfoContainer.setVisibility(hasDriver ? View.VISIBLE : View.GONE);

        if (hasDriver) {

            driverInfoLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_885bf4));
        } else {

            CabifyLimoOrderDetailEntity.TitleInfo titleInfo = orderEntity.getTitleInfo();

            if (titleInfo != null && !TextUtils.isEmpty(titleInfo.getText())) {

                noDriverTextView.setText(titleInfo.getText());

                // The default color is kept when parsing fails. Color.parseColor accepts "#RRGGBB"
                // or "#AARRGGBB", so the server sends the hex without '#', e.g. "FF0000" for red.
                int bgColor = ContextCompat.getColor(this, R.color.color_885bf4);
                try {
                    bgColor = Color.parseColor("#" + titleInfo.getBgColor());
                } catch (Exception e) {
                    LogUtils.logError(this, e.getMessage());
                }
                // A parsed white is not applied, so the layout keeps its current background;
                // "FFFFFF" is one such value.
                if (bgColor != Color.WHITE) driverInfoLayout.setBackgroundColor(bgColor);
            } else {
                // Without title text, even the default no-driver text set in initData is hidden.
                noDriverTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the shared confirm dialog with the title hidden and translated tips and confirm text;
     * every button press goes to onCancelConfirmed with its request code.
     */
    public void showCancelDialog() {

        DialogCommon.newInstance().setLayoutId(R.layout.dialog_latam_common).setViewCreateListener(

                new LacViewCreateListener() {
                    @Override
                    public void onViewCreated(Window contentView, View view,
                                              TextView tv_dialog_title, TextView tv_dialog_tips,
                                              Button btn_dialog_cancel, Button btn_dialog_confirm,
                                              ConstraintLayout rl_dialog_bg) {
                        tv_dialog_title.setVisibility(View.GONE);

                        tv_dialog_tips.setText(LanguageUtils
                            .translate("AirportTransfer_OrderDetail_Cancel_order"));

                        btn_dialog_confirm.setText(LanguageUtils
                            .translate("AirportTransfer_OrderDetail_Cancel_confirm"));
                    }
                })
            .setOnButtonClickListener((dialog, requestCode) -> onCancelConfirmed(dialog, requestCode)).show(

                getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cabify_order_limousine;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    /**
     * Returns true; loadOrderDetail and bindOrderDetail rely on loadMaster for the loading,
     * content and error states.
     */
    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    /**
     * Writes default translated labels into views assigned in initViews. The no-driver text may
     * later be replaced by the server's title info.
     */
    @Override
    protected void initData() {
        setToolbarTitle("AirportTransfer_OrderDetail_title");
        orderNo = getIntent().getStringExtra("orderNo");
        statusTitleView.setText(LanguageUtils.translate("OrderHistory_Limousine_Status"));
        passengerTitleView.setText(LanguageUtils.translate("Limousine_PassengerDetails_title"));
        cancelButton.setText(LanguageUtils.translate("OrderHistoryDetail_cancelBooking"));
        shareButton.setText(LanguageUtils.translate("OrderHistoryDetail_share"));
        notesTitleView.setText(LanguageUtils.translate("OrderHistoryDescView_notes_title"));
        noDriverTextView.setText(LanguageUtils.translate("AirportTransfer_OrderDetail_No_Driver_detail"));
    }

    /**
     * The cancel, feedback and phone views are found through findClickableView, so their taps
     * arrive in onClick.
     */
    @Override
    protected void initViews() {
        statusView = (MyTextView) findViewById(R.id.tv_status);
        passengerTitleView = (MyTextView) findViewById(R.id.txt_title_passenger_detail);
        statusTitleView = (MyTextView) findViewById(R.id.tv_title_status);
        notesTitleView = (MyTextView) findViewById(R.id.txt_title_notes);
        orderLayout = (LinearLayout) findViewById(R.id.ll_order);
        passengerLayout = (LinearLayout) findViewById(R.id.ll_passenger_info);
        notesLayout = (LinearLayout) findViewById(R.id.ll_note);
        bottomLayout = (RelativeLayout) findViewById(R.id.rel_bottom);
        dataLayout = (LinearLayout) findViewById(R.id.ll_data);
        cancelButton = (MyButton) findClickableView(R.id.btn_cancel_booking, true);
        shareButton = (MyButton) findClickableView(R.id.btn_feedback, true);
        noDriverTextView = (MyTextView) findViewById(R.id.tv_driver_no_driver_detail);
        driverAvatarView = (ImageView) findViewById(R.id.iv_head);
        driverInfoContainer = (LinearLayout) findViewById(R.id.ll_driver_info);
        driverNameView = (MyTextView) findViewById(R.id.tv_driver_name);
        driverStarView = (MyTextView) findViewById(R.id.tv_driver_star);
        automakerLogoView = (ImageView) findViewById(R.id.iv_automaker);
        automakerView = (MyTextView) findViewById(R.id.tv_automaker);
        carNumberView = (MyTextView) findViewById(R.id.tv_car_number);
        driverTelView = (MyTextView) findClickableView(R.id.tv_driver_tel, true);
        starIconView = (ImageView) findViewById(R.id.iv_star);
        driverInfoLayout = (RelativeLayout) findViewById(R.id.rl_driver_info);
        bookingEmailTipsView = (MyTextView) findViewById(R.id.tv_booking_email_tips);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    /**
     * Routes taps on the feedback button, the driver phone and the cancel button; other ids are
     * left to the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_feedback:
                openFeedback();
                break;
            case R.id.tv_driver_tel:
                // Dials whatever bindDriver last stored; the phone view is only visible when a
                // complete driver was bound.
                MyUtils.dialPhone(this, driverPhone);
                break;
            case R.id.btn_cancel_booking:
                showCancelDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloading on every resume refreshes the detail after returning from another screen, such as
     * feedback.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadOrderDetail();
    }

    /**
     * Retrying from the error view repeats the same detail request.
     */
    @Override
    public void onRetry(View v) {
        super.onRetry(v);

        loadOrderDetail();
    }
}
