/*
 * Shows a limousine order's status, detail rows, passenger rows and notes, and offers cancel and
 * feedback buttons. loadOrder runs on every onResume and on the no-internet retry. On success it
 * shows the content and passes the JSON to showOrder; on error it hides the content and bottom bar
 * and shows the no-internet view. Cancelling goes through a confirmation dialog: onDialogResult
 * calls cancelOrder, which posts an "order_user_callback" EventBus message and then reloads so the
 * new status and buttons appear. orderEntity keeps the last parsed response. initData sets texts
 * on views found in initViews, so views must be bound first.
 */
package com.lantavo.en.latam.activity.order;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.common.WriteFeedbackActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.net.entity.LimousineOrderEntity;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.intlapp.dpviews.LoadingDialog;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.NoInternetView;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.dpviews.dialogs.base.BaseDialogFragment;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.LogUtils;
import event.EventMessage;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LimousineOrderDetailActivity extends BaseLatamActivity {
    private NoInternetView noInternetView;

    private MyTextView statusText, statusTitle;
    private MyTextView passengerTitle, notesTitle;

    private RelativeLayout bottomLayout;
    private LinearLayout orderDetailLayout, passengerLayout, notesLayout;
    private LinearLayout contentLayout;
    private MyButton cancelButton, feedbackButton;
    private LoadingDialog loadingDialog;

    private String orderNo;
    /**
     * Replaced on each successful parse; if the response cannot be parsed it becomes null and
     * nothing is rendered.
     */
    private LimousineOrderEntity orderEntity;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_limousine;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        setTitleByKey("OrderCenter_OrderHistoryDesc_Limousine_title");
        orderNo = getIntent().getStringExtra("orderNo");

        // The section titles and button captions come from LanguageUtils by key instead of fixed
        // layout text.
        statusTitle.setText(LanguageUtils.getString("OrderHistory_Limousine_Status"));
        passengerTitle.setText(LanguageUtils.getString("Limousine_PassengerDetails_title"));
        cancelButton.setText(LanguageUtils.getString("OrderHistoryDetail_cancelBooking"));
        feedbackButton.setText(LanguageUtils.getString("OrderHistoryDetail_share"));

        notesTitle.setText(LanguageUtils.getString("OrderHistoryDescView_notes_title"));

        loadingDialog = new LoadingDialog(this, null);
    }

    @Override
    protected void initViews() {
        statusText = findViewById(R.id.tv_status);
        passengerTitle = findViewById(R.id.txt_title_passenger_detail);
        statusTitle = findViewById(R.id.tv_title_status);
        notesTitle = findViewById(R.id.txt_title_notes);
        orderDetailLayout = findViewById(R.id.ll_order);
        passengerLayout = findViewById(R.id.ll_passenger_info);
        notesLayout = findViewById(R.id.ll_note);
        bottomLayout = findViewById(R.id.rel_bottom);
        contentLayout = findViewById(R.id.ll_data);

        cancelButton = (MyButton) findView(R.id.btn_cancel_booking, true);
        feedbackButton = (MyButton) findView(R.id.btn_feedback, true);

        noInternetView = findViewById(R.id.view_no_internet);
        noInternetView.setClickCallback(new NoInternetView.ClickCallback() {
            @Override
            public void onClickCallback(View view) {
                loadOrder();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creation is forwarded to LimousineOrderDetailActivityHook with this activity and the
        // saved state; within this class, super.onCreate is called only from onCreate$___twin___.
        LimousineOrderDetailActivityHook.onCreate(this, savedInstanceState);
    }

    final void onCreate$___twin___(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the order after the user returns from the
        // feedback screen.
        loadOrder();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the two booking buttons are routed by view id; other
        // ids fall through unchanged.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel_booking:
                showCancelDialog();
                break;
            case R.id.btn_feedback:
                openFeedback();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from dismissing the dialog is logged rather than thrown, so teardown is
        // not interrupted.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            LogUtils.log(this, e.getMessage());
        }
    }

    /**
     * 加载单个订单
     */
    private void loadOrder() {
        HttpRequest request = new HttpRequest("https://api.example/app/latam/order/limoDetail");
        request.addParam("orderNo", orderNo);
        HttpClient.send(request, new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String data) {
                // Content is made visible again here because an earlier error may have hidden it;
                // the bottom bar's visibility is left to showOrder.
                contentLayout.setVisibility(View.VISIBLE);
                noInternetView.setVisibility(View.GONE);
                showOrder(data);
            }

            @Override
            public void onError(Throwable t, boolean isNetwork) {
                // The bottom bar is hidden with the content, so cancel and feedback cannot be
                // tapped without loaded data; the base onError still runs afterwards.
                bottomLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                noInternetView.setVisibility(View.VISIBLE);
                super.onError(t, isNetwork);
            }
        });
    }

    /**
     * 填充订单数据
     *
     * @param data 订单 Json 字符串
     */
    private void showOrder(String data) {
        // The whole render is guarded, so a bad field only logs a message and leaves the sections
        // drawn so far in place.
        try {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            orderEntity = JSON.parseObject(data, LimousineOrderEntity.class);
            if (orderEntity == null) {
                return;
            }
            statusText.setText(orderEntity.getStatus());
            // 填充 OrderDetail 数据
            orderDetailLayout.removeAllViews();
            // Order detail rows bold their last row, while passenger rows below are never bolded.
            if (orderEntity.getOrderDetails() != null && orderEntity.getOrderDetails().size() > 0) {
                fillDetailRows(orderEntity.getOrderDetails(), orderDetailLayout, R.layout.item_limousine_order, true);
            }

            // 填充 passengerDetails 数据
            passengerLayout.removeAllViews();
            if (orderEntity.getPassengerDetails() != null && orderEntity.getPassengerDetails().size() > 0) {
                fillDetailRows(orderEntity.getPassengerDetails(), passengerLayout, R.layout.item_limousine_order, false);
            }

            // 绑定底部按钮
            if (orderEntity.isAllowCancel()) {
                cancelButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
            if (orderEntity.isAllowFeedback()) {
                feedbackButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                feedbackButton.setVisibility(View.GONE);
            }
            if (!orderEntity.isAllowCancel() && !orderEntity.isAllowFeedback()) {
                bottomLayout.setVisibility(View.GONE);
            }

            // 填充提示
            String notes = orderEntity.getNotes();
            notesLayout.removeAllViews();
            if (!TextUtils.isEmpty(notes)) {
                notesTitle.setVisibility(View.VISIBLE);
                notesLayout.setVisibility(View.VISIBLE);
                //判断是否需要分行
                if (notes.contains("\n")) {
                    String[] arr = notes.split("\n");
                    for (int i = 0; i < arr.length; i++) {
                        String tv = arr[i];
                        if (!TextUtils.isEmpty(tv)) {
                            View view = this.getLayoutInflater().inflate(R.layout.item_tips, null);
                            TextView txtContent = view.findViewById(R.id.txtContent);
                            txtContent.setText(tv);
                            notesLayout.addView(view);
                        }
                    }
                } else {
                    View view = this.getLayoutInflater().inflate(R.layout.item_tips, null);
                    TextView txtContent = view.findViewById(R.id.txtContent);
                    txtContent.setText(notes);
                    notesLayout.addView(view);
                }
            } else {
                // Empty or null notes hide both the title and the container, so no empty section
                // header is left.
                notesTitle.setVisibility(View.GONE);
                notesLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils.log(this, e.getMessage());
        }

    }

    /**
     * 填充列表内容
     *
     * @param list           订单明细
     * @param layout         添加订单的容器
     * @param layoutId       未加载的 ItemLayout id
     * @param isBoldLastItem 是否加粗
     */
    private void fillDetailRows(List<LimousineOrderEntity.CommonBean> list, LinearLayout layout, int layoutId, boolean isBoldLastItem) {
        // The target container is cleared before rows are added, so rows never accumulate across
        // reloads.
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            LimousineOrderEntity.CommonBean bean = list.get(i);
            if (bean == null) {
                continue;
            }
            View view = LayoutInflater.from(this).inflate(layoutId, null);
            MyTextView textKey = view.findViewById(R.id.tv_key);
            MyTextView textValue = view.findViewById(R.id.tv_value);
            textKey.setText(bean.getLabel());
            textValue.setText(bean.getValue());
            // Both the key and the value of the last index are bolded only when the flag is set; a
            // null last bean is skipped, so then nothing is bolded.
            if (i == list.size() - 1 && isBoldLastItem) {
                TextPaint key = textKey.getPaint();
                TextPaint value = textValue.getPaint();
                key.setFakeBoldText(true);
                value.setFakeBoldText(true);
            }
            layout.addView(view);
        }
    }

    /**
     * 填写反馈
     */
    private void openFeedback() {
        Bundle bundle = new Bundle();
        // The receiving screen gets the order number and this class's simple name under "from".
        bundle.putString("orderNo", orderNo);
        bundle.putString("from", "LimousineOrderDetailActivity");
        ActivityNavigator.startActivity(this, WriteFeedbackActivity.class, bundle);
    }

    /**
     * 请求取消订单
     */
    private void cancelOrder() {
        HttpRequest request = new HttpRequest("https://api.example/app/latam/order/cancel");
        request.addParam("orderNo", orderNo);
        HttpClient.send(request, new ResponseCallback<String>(this) {
            @Override
            public void onSuccess(String data) {

                // After a successful cancel, an "order_user_callback" event is posted so other
                // EventBus subscribers can react, and the order is then reloaded to show its new
                // status and buttons.
                EventMessage event = new EventMessage();
                event.setAction("order_user_callback");
                EventBus.getDefault().post(event);

                loadOrder();
            }
        });
    }

    /**
     * 弹出确认弹窗
     */
    public void showCancelDialog() {
        // The dialog hides its title, fills the message and both button captions from localized
        // keys, and sends every action to onDialogResult.
        BaseDialogFragment dialogCommon = DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new LacViewCreateListener() {
                    @Override
                    public void onViewCreated(@Nullable Window window, View dialogView, TextView titleText, TextView contentText, Button cancelButton, Button okButton, ConstraintLayout dialogLayoutContent) {
                        titleText.setVisibility(View.GONE);
                        contentText.setText(LanguageUtils.getString("OrderHistory_Limousine_cancelOrder"));
                        cancelButton.setText(LanguageUtils.getString("OrderHistory_Limousine_cancel"));
                        okButton.setText(LanguageUtils.getString("OrderHistory_Limousine_confirm"));
                    }
                }).setOnActionListener((dialog, which) -> onDialogResult(dialog, which));
        dialogCommon.show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }

    /**
     * 取消订单 弹窗结果
     */
    private void onDialogResult(DialogFragment dialog, int which) {
        // The dialog is always dismissed; only action code 407 starts the cancel request, and any
        // other code just closes it.
        dialog.dismiss();
        if (which == 407) {
            cancelOrder();
        }
    }
}
