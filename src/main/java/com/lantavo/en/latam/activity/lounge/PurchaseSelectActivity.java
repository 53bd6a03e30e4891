/*
 * Lets the user buy lounge visits: it shows the lounge, the price per visit and a running total,
 * takes a name and a visit count, optionally applies a voucher, and submits the order. Price,
 * currency sign, lounge code and name come from LoungeInfoManager in init(), and initViews()
 * writes them into the views. The plus and minus buttons change the count, and then updateTotal()
 * recomputes the total. Voucher selection updates voucherId, selectedVoucher and the voucher views
 * before doing the same. A successful submit hands the order number to DialogUtils, and a
 * "lounge_purchase_success" event closes the screen.
 */
package com.lantavo.en.latam.activity.lounge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.voucher.VoucherSelectActivity;
import com.lantavo.en.latam.entity.LoungePurchaseInfo;
import com.lantavo.en.latam.manager.LoungeInfoManager;
import com.lantavo.en.latam.net.entity.VoucherEntity;
import com.lantavo.en.latam.utils.DialogUtils;
import com.lantavo.en.latam.utils.UserUtils;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.NoInternetView;
import com.lantavo.intlapp.utils.ToastUtils;
import com.lantavo.intlapp.dpviews.utils.EditTextUtils;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.ActivityResultHelper;
import com.lantavo.en.latam.utils.DensityUtils;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import event.EventMessage;
import com.lantavo.en.latam.ui.popup.HintPopup;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PurchaseSelectActivity extends BaseLatamActivity {

    private MyTextView tvLounge, tvPricePerTitle, tvPricePer, tvTotalTitle, tvTotal, tvNameTitle,
            tvTipsTitle;
    private MyTextView tvVisitNum;
    private MyButton btnNext;
    private LinearLayout linearTips;

    /**
     * Set by loadPurchaseInfo(). It stays empty if no purchase info is stored, and loadTips() and
     * submitOrder() still send it.
     */
    private String loungeCode = "";
    private String loungeName = "";
    private String currencySign = "";
    private String showPrice = "";// 价格
    private EditText edtName;//姓名

    /**
     * A string copy of tvVisitNum's text, read by submitOrder(), openVoucherSelect() and
     * updateTotal(). initViews() reseeds it from the layout's initial text.
     */
    private String visitNum = "1";//访问次数

    private ScrollView svNoInternet = null;
    private NoInternetView viewNoInternet = null;

    private final int layoutFlag = 1;
    private RelativeLayout rlVoucher;// 优惠券选择区域
    /**
     * -1 means no voucher is chosen, and submitOrder() only sends a voucher id when it differs
     * from -1.
     */
    private long voucherId = -1;// 优惠券Id
    private MyButton btnUseVoucher;// 优惠券按钮
    private MyTextView tvVoucher, tvDiscount;
    /**
     * Read by updateTotal() to subtract its face value and check its minimum amount, and by the
     * removal toast to name the voucher being dropped.
     */
    private VoucherEntity.Voucher selectedVoucher;// 选择的优惠券
    private HintPopup hintPopup;

    /**
     * 打开订单详情
     */
    private void openOrderDetail(String orderNo) {
        // Opens the order dialog with the last argument true. submitOrder() takes this path when
        // the server reports an actual amount of 0.
        DialogUtils.show(PurchaseSelectActivity.this, orderNo,
                "PurchaseSelectActivity", true);
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // A blank name stops here with a toast, before any request is built.
        String name = EditTextUtils.getText(edtName);
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(LanguageUtils.translate("NONAME_tips"));
            return;
        }

        HttpRequest request = new HttpRequest("https://api.example/visa/latam/loungeOrder/save");
        request.addParam("loungeCode", loungeCode);// 休息室代码
        request.addParam("num", visitNum);// 数量
        request.addParam("name", name);// 名字
        // The voucher id is added only when one is selected, sent as a decimal string.
        if (voucherId != -1) {
            request.addParam("voucherid", voucherId + "");
        }

        HttpClient.execute(request, new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String orderNo = "";
                    // Starts at -1, so a response without actualAmount takes the non-zero branch
                    // below.
                    double actualAmount = -1;// 支付金额

                    if (json.has("orderNo")) {// 订单号
                        orderNo = json.getString("orderNo");
                    }

                    if (json.has("actualAmount")) {// 实际支付金额
                        actualAmount = json.getDouble("actualAmount");
                    }

                    // With actualAmount exactly 0, the dialog opens with true even if orderNo is
                    // empty. Any other value, including a missing field, needs a non-empty orderNo
                    // and opens the dialog with false.
                    if (actualAmount == 0) {
                        openOrderDetail(orderNo);
                    } else {
                        if (orderNo == null || orderNo.length() == 0) return;
                        DialogUtils.show(PurchaseSelectActivity.this, orderNo,
                                "PurchaseSelectActivity", false);
                    }
                } catch (Exception ex) {
                    // Malformed JSON or a wrong field type is only logged, and no dialog appears.
                    LogUtils.error(this, ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable e, boolean isNetworkError) {
                super.onError(e, isNetworkError);
                // Covers the form with the no-internet view. Its retry button, set up in
                // initViews(), hides the view again only when a connection is present and does not
                // resend the order.
                svNoInternet.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 打开优惠券列表页面
     */
    private void openVoucherSelect() {
        Bundle bundle = new Bundle();
        bundle.putString("orderType", "lounge");// 休息室订单
        // The current selection is passed along, so the picker receives -1 when none is chosen.
        bundle.putLong("selectedId", voucherId);
        // Total before any voucher. For example, showPrice "25.00" with visitNum "2" gives 50.0,
        // and an empty price sends 0.
        double amount = TextUtils.isEmpty(showPrice) ? 0 :
                Double.parseDouble(showPrice) * Integer.parseInt(visitNum);
        bundle.putDouble("totalAmount", amount);// 休息室价格

        // Request code 322 is checked again inside the callback, so results carrying another code
        // are ignored.
        ActivityNavigator.startActivityForResult(this, VoucherSelectActivity.class, bundle, 322,
                new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (requestCode == 322 && resultCode == RESULT_OK) {
                            // An OK result without data clears the voucher: the views and id are
                            // reset, a removal toast names the voucher if one was chosen, and the
                            // total is recomputed without it.
                            if (data == null) {
                                rlVoucher.setVisibility(View.GONE);
                                btnUseVoucher.setText(LanguageUtils
                                        .translate("V2.4_Voucher_voucherList_btn_title_useVoucher"));
                                voucherId = -1;
                                if (selectedVoucher != null) {
                                    showVoucherToast((selectedVoucher.getCurrency())
                                            + " " + (selectedVoucher.getFaceValue())
                                            + LanguageUtils
                                            .translate("V2.4_VouchersVC_Remove_part"));
                                    selectedVoucher = null;
                                }
                                updateTotal();
                            } else {
                                // The chosen voucher arrives as a Serializable extra under
                                // "voucher_name". If it is absent, nothing on screen changes.
                                selectedVoucher = (VoucherEntity.Voucher) data.getSerializableExtra(
                                        "voucher_name");
                                if (selectedVoucher != null) {
                                    voucherId = selectedVoucher.getId();
                                    rlVoucher.setVisibility(View.VISIBLE);
                                    tvVoucher.setText(
                                            selectedVoucher.getCurrency()
                                                    + " " + selectedVoucher.getFaceValue()
                                                    + " " + LanguageUtils
                                                    .translate("V2.4_Voucher_voucher"));
                                    tvDiscount.setText("-" + selectedVoucher.getCurrency() + " "
                                            + selectedVoucher.getFaceValue());
                                    btnUseVoucher.setText(selectedVoucher.getCurrency()
                                            + " " + selectedVoucher.getFaceValue()
                                            + " " + LanguageUtils
                                            .translate("V2.4_Voucher_voucher"));
                                    updateTotal();
                                    showVoucherToast((selectedVoucher.getCurrency()) +
                                            " " + (selectedVoucher.getFaceValue())
                                            + LanguageUtils
                                            .translate("V2.4_VouchersVC_Applied_part")
                                    );
                                }
                            }
                        }
                    }
                });
    }

    /**
     * One HintPopup is reused for all voucher messages. It is created on first use and dismissed
     * in onDestroy().
     */
    private void showVoucherToast(String message) {
        if (hintPopup == null) {
            hintPopup = new HintPopup(this);
        }
        hintPopup.show(message);
    }

    /**
     * 更新总价
     */
    private void updateTotal() {
        // A parse failure, such as non-numeric price or count text, is logged and leaves the total
        // text as it was.
        try {
            // Without a price there is nothing to compute, so the total keeps its current text.
            if (showPrice == null || showPrice.length() == 0) return;

            double totalFee;
            double singleFee = Double.parseDouble(showPrice);
            // A zero price skips voucher handling and shows 0.00, so a selected voucher stays
            // selected.
            if (DensityUtils.isZero(singleFee)) {
                tvTotal.setText(currencySign + " 0.00");
            } else {
                totalFee = singleFee * Integer.parseInt(visitNum);
                // Two fixed decimals; for example, 65.0 is shown as "65.00".
                DecimalFormat df = new DecimalFormat("#.00");
                if (selectedVoucher != null) {
                    // A voucher with an amount limit is dropped when the pre-discount total is
                    // under its minimum. For example, 3 visits at 25.00 give 75.0, which is below
                    // a minimum of 100. So voucherId goes back to -1, the button text resets, the
                    // voucher row fades out over 300 ms, and the full 75.00 is shown.
                    if (selectedVoucher.isIsAmountLimited()) {
                        if (totalFee < selectedVoucher.getMinAmount()) {
                            voucherId = -1;
                            selectedVoucher = null;
                            btnUseVoucher.setText(LanguageUtils
                                    .translate("V2.4_Voucher_voucherList_btn_title_useVoucher"));
                            rlVoucher.animate().alpha(0).setDuration(300)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            rlVoucher.setVisibility(View.GONE);
                                            // Alpha is restored after hiding, so the row is fully
                                            // opaque the next time it is made visible.
                                            rlVoucher.setAlpha(1.0f);
                                        }
                                    });
                        } else {
                            totalFee -= selectedVoucher.getFaceValue();
                        }
                    } else {
                        // A voucher without a limit always subtracts its face value, e.g. 75.0 -
                        // 10 = 65.0.
                        totalFee -= selectedVoucher.getFaceValue();
                    }
                }
                // Totals at or below zero show 0.00. For example, a voucher of 80 on 75.0 gives
                // -5.0 and displays "0.00".
                String showFee = totalFee <= 0 ? "0.00" : df.format(totalFee);
                tvTotal.setText(currencySign + " " + showFee);
            }
        } catch (Exception ex) {
            LogUtils.error(this, ex.getMessage());
        }
    }

    /**
     * 加载购买信息
     */
    private void loadPurchaseInfo() {
        // When no info is stored, the fields keep their empty defaults, so the lounge name and
        // price appear blank.
        LoungePurchaseInfo purchaseInfo = LoungeInfoManager.getPurchaseInfo();
        if (purchaseInfo != null) {
            loungeCode = purchaseInfo.getCode();
            currencySign = purchaseInfo.getCoinSign();
            showPrice = purchaseInfo.getShowPrice();
            loungeName = purchaseInfo.getLoungeName();
        }
    }

    /**
     * 从服务器端加载Tips
     */
    private void loadTips() {
        // Requests the tips for loungeCode. The response's content field becomes one row per line
        // in linearTips.
        HttpRequest request = new HttpRequest("https://api.example/visa/latam/loungeOrder/tip");
        request.addParam("loungeCode", loungeCode);
        HttpClient.execute(request, new ResponseCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String content = "";

                    // Clearing first keeps repeated loads from stacking duplicate rows.
                    if (linearTips != null) linearTips.removeAllViews();

                    if (json.has("content"))
                        content = json.getString("content");

                    if (json.has("title"))
                        json.getString("title");

                    // Each newline-separated piece becomes its own item_tips row, so "A\nB" gives
                    // two rows. A missing content field leaves content empty, which still yields
                    // one empty row.
                    String[] tips = content.split("\n");
                    if (tips.length != 0) {
                        for (int i = 0; i < tips.length; i++) {
                            View tipView = getLayoutInflater().inflate(R.layout.item_tips, null);
                            TextView txtTips = tipView.findViewById(R.id.txtContent);

                            txtTips.setText(tips[i]);
                            linearTips.addView(tipView);
                        }
                    } else {
                        View tipView = getLayoutInflater().inflate(R.layout.item_tips, null);
                        TextView txtTips = tipView.findViewById(R.id.txtContent);

                        txtTips.setText(content);
                        linearTips.addView(tipView);
                    }
                } catch (Exception ex) {
                    LogUtils.error(this, ex.getMessage());
                }
            }
        });
    }

    /**
     * 减少访问次数
     */
    private void decreaseVisitNum() {
        try {
            // Reads the count from the TextView, not from visitNum. At 1 it returns early, so the
            // count does not go below 1 from there.
            int iVisitNum = Integer.parseInt(tvVisitNum.getText().toString().trim());
            if (iVisitNum == 1) return;
            iVisitNum--;
            visitNum = String.valueOf(iVisitNum);
            tvVisitNum.setText(String.valueOf(iVisitNum));
        } catch (Exception ex) {
            LogUtils.error(this, ex.getMessage());
        }
    }

    /**
     * 增加访问次数
     */
    private void increaseVisitNum() {
        try {
            // Parses the same way as decreaseVisitNum() and has no upper limit. Non-numeric text
            // is logged and leaves both the field and the view unchanged.
            int iVisitNum = Integer.parseInt(tvVisitNum.getText().toString().trim());
            iVisitNum++;
            visitNum = String.valueOf(iVisitNum);
            tvVisitNum.setText(String.valueOf(iVisitNum));
        } catch (Exception ex) {
            LogUtils.error(this, ex.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_select;
    }

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    protected void loadData() {
        loadTips();
    }

    @Override
    protected void initViews() {
        setTitleKey("LoungeDetail_pay_title_part1");
        tvLounge = findViewById(R.id.txtLounge);
        tvPricePerTitle = findViewById(R.id.txt_Price_per_Title);
        tvPricePerTitle.setText(LanguageUtils.translate("PurchasePass_fillInDetails_perVisit"));
        tvPricePer = findViewById(R.id.txt_Price_per);
        tvTotalTitle = findViewById(R.id.txt_title_total);
        tvTotalTitle.setText(LanguageUtils.translate("LoungeBuyDate_Bottom_Total"));
        tvTotal = findViewById(R.id.txt_total);
        tvNameTitle = findViewById(R.id.txt_title_name);
        tvNameTitle.setText(LanguageUtils.translate("PurchasePass_fillInDetails_passPortName"));
        tvTipsTitle = findViewById(R.id.txt_title_tips);
        tvTipsTitle.setText(LanguageUtils.translate("Lounge_AddVisit_notesTitle"));
        tvVisitNum = findViewById(R.id.txt_visit_num);
        edtName = findViewById(R.id.edt_name);
        // Seeds visitNum from the layout's initial count, so it matches the view before any tap.
        visitNum = tvVisitNum.getText().toString().trim();// 设置默认的值

        btnNext = findViewOnClick(R.id.btn_next, true);
        btnNext.setText(LanguageUtils.translate("PurchasePass_fillInDetails_bontinueBtn"));
        findViewOnClick(R.id.btn_minus, true);
        findViewOnClick(R.id.btn_plus, true);

        linearTips = findViewById(R.id.linear_Tips);
        tvLounge.setText(loungeName);
        tvPricePer.setText(currencySign + " " + showPrice);
        // The total starts as the plain per-visit price text. It is first recomputed when plus or
        // minus is tapped or a voucher changes.
        tvTotal.setText(currencySign + " " + showPrice);

        String fName = UserUtils.getUserInfo().getFirstName();
        String lName = UserUtils.getUserInfo().getLastName();
        String sName = fName + " " + lName;
        // Falls back to the real name only when both first and last name are empty. If just one is
        // empty, the joined name keeps the space, e.g. "Ana " for an empty last name.
        if (TextUtils.isEmpty(fName) && TextUtils.isEmpty(lName)) {
            sName = UserUtils.getUserInfo().getRealName();
        }
        edtName.setText(sName);
        // Moves the cursor to the end of the prefilled name.
        if (!TextUtils.isEmpty(sName)) {
            edtName.setSelection(sName.length());
        }

        // 网络不可用提示视图初始化
        svNoInternet = findViewById(R.id.sv_no_internet);
        viewNoInternet = findViewById(R.id.view_no_internet);
        viewNoInternet.setTryButtonVisibility(View.VISIBLE);
        viewNoInternet.setClickCallback(new NoInternetView.ClickCallback() {
            @Override
            public void onClickCallback(View v) {
                if (NetWorkUtils.isConnected(PurchaseSelectActivity.this))
                    svNoInternet.setVisibility(View.GONE);
            }
        });

        rlVoucher = findViewById(R.id.rl_voucher);
        btnUseVoucher = findViewById(R.id.btn_user_voucher);
        tvVoucher = findViewById(R.id.tv_voucher);
        tvDiscount = findViewById(R.id.tv_discount);
        btnUseVoucher.setText(LanguageUtils
                .translate("V2.4_Voucher_voucherList_btn_title_useVoucher"));
        findViewOnClick(R.id.ll_use_voucher, true);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void init() {
        // Purchase info is loaded after the base init, and initViews() reads those fields into the
        // views.
        super.init();
        loadPurchaseInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next://提交
                submitOrder();
                break;
            case R.id.btn_plus://加一
                increaseVisitNum();
                // Every count change is followed by a recompute, which can also drop a voucher
                // whose minimum is no longer met.
                updateTotal();
                break;
            case R.id.btn_minus://减一
                decreaseVisitNum();
                updateTotal();
                break;
            case R.id.ll_use_voucher:
                openVoucherSelect();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the voucher popup so it does not outlive the activity.
        if (hintPopup != null) {
            hintPopup.dismiss();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Only the "lounge_purchase_success" message is acted on, closing this screen; all other
        // messages are ignored.
        if (event == null) return;

        switch (event.getMessage()) {
            case "lounge_purchase_success": {// 支付成功
                finish();
            }
            break;
        }
    }
}
