/*
 * Shows one order's details, looked up by the order number taken from the intent in init.
 * loadDetail posts that number to the order-detail endpoint and parses the reply. It then fills
 * the driver block, status, pay type, payment rows, detail sections and notes, moving loadMaster
 * between loading, content and error. The cancel button opens a confirmation dialog, and
 * confirming posts the cancel request. On success that request reloads the detail with sendCancel
 * set, so the cancelled notice only appears once fresh data has arrived, and it posts
 * "order_user_callback" on MessageBus.
 */
package com.lantavo.en.latam.activity.order;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;

import trace.ClickTrace;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.CommonLabelValueEntity;
import com.lantavo.en.latam.net.entity.GeteOrderDetailsEntity;
import com.lantavo.en.latam.net.entity.LabelValueEntity;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.en.latam.utils.UIHelper;
import helper.ViewUtils;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.PixelUtils;
import com.lantavo.intlapp.utils.font.Fonts;

import guard.ClickGuard;
import bus.MessageBus;

import java.util.ArrayList;
import java.util.List;

/**
 * GeteOrder详情
 */
public class GeteOrderDetailsActivity extends BaseLatamActivity {

    /**
     * Set once in init with line breaks removed, then sent as the "orderNo" parameter by both the
     * detail request and the cancel request.
     */
    private String orderNo;
    private TextView statusTitleView;
    private TextView paidTypeView;
    private LinearLayout orderDetailLayout;
    private LinearLayout notesLayout;
    private TextView driverNoteView;

    /**
     * Holds either driverNoteView or driverLayout; loadDetail makes only one of them visible at a
     * time.
     */
    private FrameLayout driverFrame;
    private LinearLayout driverLayout;

    /**
     * Group, so all the cancel views are shown or hidden together from the isCancellable flag of
     * each load.
     */
    private Group cancelGroup;
    /**
     * Keeps tv_pay_note for good; every other child is a payment row that is rebuilt on each load.
     */
    private LinearLayout payInfoLayout;
    private TextView payNoteView;

    /**
     * Created lazily on the first click; it decides whether a click is dropped before any
     * handling.
     */
    private ClickGuard clickGuard;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        orderNo = LacUtils.removeLineBreaks(getIntent().getStringExtra("orderNo"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_order_details;
    }

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        // A blocked click returns before super.onClick, so neither the base handling nor the
        // cancel button runs.
        if (clickGuard.shouldBlock(ClickTrace.create("com/lantavo/en/latam/activity/order/GeteOrderDetailsActivity", "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            // Cancel.
            showCancelDialog();
        }
    }

    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        // Retry goes through the same loadDetail(false) path as the first load, so no cancelled
        // notice is shown.
        loadData();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadDetail(false);
    }

    @Override
    protected void initViews() {
        titleView.setText(LanguageManager.getString("transport_order_detail_title"));
        statusTitleView = findViewById(R.id.tv_status_title);
        paidTypeView = findViewById(R.id.tv_paid_type);
        orderDetailLayout = findViewById(R.id.ll_order_detail);
        notesLayout = findViewById(R.id.ll_notes);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        driverNoteView = findViewById(R.id.tv_driver_note);
        driverFrame = findViewById(R.id.fl_driver);
        driverLayout = findViewById(R.id.ll_driver);
        cancelGroup = findViewById(R.id.group_cancel);
        payInfoLayout = findViewById(R.id.ll_pay_info);
        payNoteView = findViewById(R.id.tv_pay_note);
    }

    /**
     * Rebuilds driverLayout from scratch on each call. A non-empty title is inserted at position 0
     * of the driver's own list as a label-only entry, so it gets the first-row styling. The caller
     * only gets here when that list is non-empty.
     */
    private void renderDriver(GeteOrderDetailsEntity.DataBean.DriverBean driver) {
        driverLayout.removeAllViews();
        int margin14 = PixelUtils.dpToPx(this, 14.0F);
        List<LabelValueEntity> list = driver.getList();
        // This inserts into the list returned by the entity itself, not into a copy made here.
        if (!TextUtils.isEmpty(driver.getTitle())) list.add(0, new LabelValueEntity(driver.getTitle(), null));
        for (int i = 0; i < list.size(); i++) {
            LabelValueEntity labelValueEntity = list.get(i);
            String label = labelValueEntity.getLabel();
            String value = labelValueEntity.getValue();
            // The index keeps counting skipped entries, so the 18sp bold style and the missing top
            // margin belong to list position 0, not to the first row drawn.
            if (TextUtils.isEmpty(label) && TextUtils.isEmpty(value)) continue;
            View inflate = getLayoutInflater().inflate(R.layout.item_label_value_bold, driverLayout, false);
            TextView keyView = inflate.findViewById(R.id.tv_label);
            // Position 0 is the title when one was inserted, otherwise the first entry of the
            // driver list.
            if (i == 0) {
                // 首行：车牌/车型
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                keyView.setTypeface(Fonts.defaultBoldTypeface());
            }
            // Hiding an empty side lets a row show only a label or only a value.
            if (TextUtils.isEmpty(label)) keyView.setVisibility(View.GONE);
            else keyView.setText(label);
            TextView valueView = inflate.findViewById(R.id.tv_value);
            if (TextUtils.isEmpty(value)) valueView.setVisibility(View.GONE);
            else valueView.setText(value);

            // Inflating with driverLayout as root but not attaching gives
            // LinearLayout.LayoutParams, which is why this cast holds.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflate.getLayoutParams();
            // Adds a 14dp gap above every row except position 0.
            if (i != 0) layoutParams.topMargin = margin14;
            driverLayout.addView(inflate, layoutParams);
        }
    }

    /**
     * Posts the order number to the cancel endpoint. On failure the base callback runs, then a
     * network error dialog appears and the shown details stay as they were.
     */
    private void sendCancelRequest() {
        RequestParams params = new RequestParams(ApiEndpoints.limoCancel);
        params.putParam("orderNo", orderNo);
        DownloadRequests.post(params, new LacHttpCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                // Reloads with sendCancel true, so the cancelled notice waits until the refreshed
                // detail has parsed.
                loadDetail(true);
                // 更新订单列表的状态
                MessageBus.post("order_user_callback");
            }

            @Override
            public void onFailure(Throwable throwable, boolean isCache) {
                super.onFailure(throwable, isCache);
                showNetErrorDialog();
            }
        });
    }

    /**
     * Shows the loading overlay, then posts the detail request. sendCancel only decides whether
     * the cancelled notice appears after a successful parse; every other step is the same.
     */
    private void loadDetail(boolean sendCancel) {
        loadMaster.showLoading();

        RequestParams params = new RequestParams(ApiEndpoints.limoOrderDetail);
        params.putParam("orderNo", orderNo);

        // Passes false where MyOrderHistoryActivity passes requiresLoading. Loading feedback here
        // comes from loadMaster.showLoading() above.
        DownloadRequests.post(params, new LacHttpCallback<String>(this, false) {
            @Override
            public void onBusinessError(String s, String s1) {
                super.onBusinessError(s, s1);
                // A business error shows the error layout, from which onRetry reloads.
                loadMaster.showError();
            }

            @Override
            public void onSuccess(String result) {
                // A reply without data goes to the else branch below and shows the error layout.
                GeteOrderDetailsEntity.DataBean data = JSON.parseObject(result, GeteOrderDetailsEntity.class).getData();
                if (data != null) {
                    // The notice is shown before the views are filled, and only when data is
                    // present; if the reload after a cancel fails, no notice appears.
                    if (sendCancel) notifyCancelled();

                    // 取消按钮
                    cancelGroup.setVisibility(data.isCancellable() ? View.VISIBLE : View.GONE);

                    // The same array gives the outer margins, and margins[1] (16) is passed
                    // separately as a further spacing value to addDetailSections.
                    float[] margins = {0, 16, 0, 16};

                    // 司机
                    String driverNote = data.getNoDriverNote();
                    GeteOrderDetailsEntity.DataBean.DriverBean driver = data.getDriver();
                    // There are three cases: with no note and no driver the whole frame is hidden;
                    // with the driver missing or its list empty the note text is shown; otherwise
                    // the driver rows are drawn.
                    if (TextUtils.isEmpty(driverNote) && driver == null) {
                        driverFrame.setVisibility(View.GONE);
                    } else {
                        driverFrame.setVisibility(View.VISIBLE);
                        // A driver with a title but an empty list falls here, so its title is not
                        // shown and the note is used instead.
                        if (driver == null || CollectionUtils2.isEmptyCollection(driver.getList())) {
                            driverLayout.setVisibility(View.GONE);
                            driverNoteView.setVisibility(View.VISIBLE);
                            driverNoteView.setText(driverNote);
                        } else {
                            driverNoteView.setVisibility(View.GONE);
                            driverLayout.setVisibility(View.VISIBLE);
                            renderDriver(driver);
                        }
                    }

                    // Status title.
                    statusTitleView.setText(data.getStatus());

                    // Paid type.
                    paidTypeView.setText(data.getPayType());

                    // Paid note.
                    payNoteView.setText(data.getPaidNote());

                    // 支付信息
                    String currency = data.getCurrency();
                    List<LabelValueEntity> payDetailList = data.getPayDetail();
                    LayoutInflater inflater = getLayoutInflater();
                    // Walking backwards keeps removeViewAt from shifting the indexes still to be
                    // visited; this clears the rows of the last load but keeps tv_pay_note.
                    for (int i = payInfoLayout.getChildCount() - 1; i >= 0; i--) {
                        if (payInfoLayout.getChildAt(i).getId() != R.id.tv_pay_note) payInfoLayout.removeViewAt(i);
                    }
                    // New rows are appended after the children that remain, that is, after
                    // tv_pay_note.
                    if (!CollectionUtils2.isEmptyCollection(payDetailList)) {
                        int index = 0;
                        // Each row takes its entry's label and value plus the currency shared by
                        // the order; index counts rows so the last one can be found.
                        for (LabelValueEntity it : payDetailList) {
                            View itemView = inflater.inflate(R.layout.include_geteorder_label, payInfoLayout, false);
                            TextView moneyView = itemView.findViewById(R.id.tv_geteorder_money);
                            TextView unitView = itemView.findViewById(R.id.tv_geteorder_unit);
                            TextView keyView = itemView.findViewById(R.id.tv_geteorder_key);
                            keyView.setText(it.getLabel());
                            unitView.setText(currency);
                            moneyView.setText(it.getValue());
                            // For a list of 3 entries, index 2 is styled 14sp bold; a single entry
                            // is both first and last and is styled too.
                            if (index == payDetailList.size() - 1) {
                                // 最后一行,粗体
                                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                moneyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                keyView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
                                unitView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
                                moneyView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
                            }
                            payInfoLayout.addView(itemView);
                            index++;
                        }
                    }

                    // Order info.
                    List<LabelValueEntity> itemList = new ArrayList<>();
                    // The first section is an image-only entry for the car picture followed by the
                    // car type entry.
                    LabelValueEntity itemCarPic = new LabelValueEntity();
                    itemCarPic.setImgUrl(data.getCarPic());
                    itemList.add(itemCarPic);
                    itemList.add(data.getCarType());
                    CommonLabelValueEntity itemCarPlate = new CommonLabelValueEntity(itemList);

                    // 去程交通信息：接机信息、送机信息(接机/送机).
                    List<LabelValueEntity> transferDetailOne = data.getTransferDetailOne();
                    // When transferDetailTwo is non-empty, its entries are added into this list.
                    // For example, 2 entries plus 3 entries make one section of 5, with the first
                    // list's entries first.
                    if (CollectionUtils2.isEmptyCollection(transferDetailOne)) {
                        transferDetailOne = new ArrayList<>();
                    }
                    List<LabelValueEntity> transferDetailTwo = data.getTransferDetailTwo();
                    if (!CollectionUtils2.isEmptyCollection(transferDetailTwo)) {
                        transferDetailOne.addAll(transferDetailTwo);
                    }
                    CommonLabelValueEntity itemTransferDetail = new CommonLabelValueEntity(transferDetailOne);

                    // 乘客信息
                    CommonLabelValueEntity itemPassengerDetail = new CommonLabelValueEntity(data.getPassengerDetailTitle(), data.getPassengerDetail());

                    // Sections are passed in a fixed order: car, then transfer, then passenger.
                    List<CommonLabelValueEntity> sections = new ArrayList<>();
                    sections.add(itemCarPlate);
                    sections.add(itemTransferDetail);
                    sections.add(itemPassengerDetail);
                    ViewUtils.addDetailSections(getLayoutInflater(), orderDetailLayout, R.color.line, margins, margins[1], sections);

                    // Extra notes.
                    ViewUtils.addNotes(getLayoutInflater(), data.getNotes(), notesLayout, null);
                    // Content is shown only after every part has been filled.
                    loadMaster.showContent();
                } else {
                    loadMaster.showError();
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isCache) {
                super.onFailure(throwable, isCache);
                loadMaster.showError();
            }
        });

    }

    /**
     * The dialog is always dismissed first, whatever the result.
     */
    private void onCancelDialogResult(DialogFragment dialog, int result) {
        dialog.dismiss();
        // Confirmed: send the cancel request.
        if (result == 407) {
            sendCancelRequest();
        }
    }

    private void showCancelDialog() {
        // Builds the dialog from dialog_latam_common. It hides the title, and sets the message and
        // the positive button text from LanguageManager. The negative button keeps whatever the
        // layout gives it, and the dialog is tagged with the DialogCommon class name.
        DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new LacViewCreateListener() {
                    @Override
                    public void onViewCreated(@Nullable Window window, View contentView, TextView titleView, TextView messageView, Button negativeButton, Button positiveButton, ConstraintLayout contentLayout) {
                        titleView.setVisibility(View.GONE);
                        messageView.setText(LanguageManager.getString("transport_cancel_tips"));
                        positiveButton.setText(LanguageManager.getString("confirm"));
                    }
                })
                .setResultListener((dialog, result) -> {
                    onCancelDialogResult(dialog, result);
                })
                .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }

    /**
     * Uses the error-dialog helper to show the localized order-cancelled text.
     */
    private void notifyCancelled() {
        UIHelper.showErrorDialog(getSupportFragmentManager(), LanguageManager.getString("transport_order_cancelled"));
    }

}
