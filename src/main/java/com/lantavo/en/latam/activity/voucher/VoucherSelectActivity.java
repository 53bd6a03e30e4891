/*
 * Lets the user pick one voucher to apply to an order and hands the choice back to the caller
 * through setResult. init reads the order type, the id of a voucher already applied and the order
 * total from the extras. loadVouchers then fetches the vouchers for that order type, keeps only
 * those the total qualifies for, and highlights the row whose id matches the passed id.
 * selectedPosition, selectedId and voucherSelected are shared between the load callback,
 * onItemClick, the adapter's tick mark and confirmSelection, and together they decide whether
 * confirming applies a new voucher or removes the current one.
 */
package com.lantavo.en.latam.activity.voucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.VoucherEntity;
import com.lantavo.en.latam.ui.SpaceItemDecoration;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.NoInternetView;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.en.latam.utils.DensityUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class VoucherSelectActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemClickListener, NoInternetView.ClickCallback {

    private LinearLayout noVoucherLayout;
    private MyTextView actionButton;
    private RecyclerView voucherList;
    private NoInternetView noInternetView;
    private FrameLayout selectContainer;
    private String orderType;
    /**
     * Every voucher the server returned. eligibleVouchers is the filtered subset that backs the
     * adapter, so adapter positions index eligibleVouchers, not this list.
     */
    private List<VoucherEntity.Voucher> vouchers;
    private List<VoucherEntity.Voucher> eligibleVouchers;
    private VoucherListAdapter adapter;
    /**
     * Id of the voucher the caller already applied. It is -1 when the extra is missing, and it is
     * reset to -1 after loading when no eligible voucher has that id.
     */
    private long selectedId;
    /**
     * Index into eligibleVouchers of the highlighted row; -1 means no row is highlighted yet.
     */
    private int selectedPosition = -1;
    //记录传过来的selectId是否选中,默认是false
    private boolean voucherSelected;
    //传过来的总金额
    private double totalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        VoucherSelectInit.initialize(this, savedInstanceState);
    }

    final void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voucher_select;
    }

    @Override
    protected void setupStatusBar() {
        ImmersionBar.with(this).titleBar(R.id.rl_title_bar).init();
    }

    @Override
    protected void init() {
        super.init();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderType = bundle.getString("orderType");
            // -1 is the "no voucher applied" marker that the load callback and confirmSelection
            // compare against.
            selectedId = bundle.getLong("selectedId", -1L);
            // With the default of -1, any amount-limited voucher whose minimum is zero or more
            // fails the totalAmount check in filterEligibleVouchers.
            totalAmount = bundle.getDouble("totalAmount", -1);
            LogUtils.log(TAG, "传过来的总金额-->" + totalAmount);
        }
    }

    @Override
    protected void initViews() {
        ((MyTextView) findView(R.id.tv_cancel, true)).setText(LanguageUtils.t("VoucherListView_cancelBtn_title"));
        ((MyTextView) findViewById(R.id.tv_title)).setText(LanguageUtils.t("VoucherListView_title"));
        noVoucherLayout = findViewById(R.id.ll_no_voucher);
        voucherList = findViewById(R.id.rv_vouchers);
        voucherList.setLayoutManager(new LinearLayoutManager(this));
        int leftOffset = DensityUtils.dp2px(this, 20.f);
        int topOffset = DensityUtils.dp2px(this, 10f);
        SpaceItemDecoration decoration = new SpaceItemDecoration(leftOffset, topOffset, leftOffset);
        voucherList.addItemDecoration(decoration);
        noInternetView = findViewById(R.id.view_no_internet);
        noInternetView.setClickCallback(this);
        actionButton = (MyTextView) findView(R.id.tv_voucher, true);
        actionButton.setText(LanguageUtils.t("V2.4_Voucher_voucherList_btn_title_useVoucher"));
        selectContainer = findViewById(R.id.fl_select);
        ((MyTextView) findViewById(R.id.tv_no_voucher_hint)).setText(LanguageUtils.t("NoVoucher_DescV2.4"));
    }

    @Override
    protected void initData() {
        loadVouchers();
    }

    private void loadVouchers() {
        // Both lists are recreated on every load, so a retry from the no-internet view does not
        // append the same vouchers twice.
        vouchers = new ArrayList<>();
        eligibleVouchers = new ArrayList<>();
        HttpRequest request = new HttpRequest("https://api.service.example/voucher/getVouchersList");
        request.addParam("orderType", orderType);
        HttpClient.send(request, new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String jsonString) {
                VoucherSelectActivity.this.noInternetView.setVisibility(View.GONE);
                VoucherEntity entity = JSON.parseObject(jsonString, VoucherEntity.class);
                if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
                    vouchers.addAll(entity.getList());
                    // True when the server sent vouchers but none pass the amount rule. That case
                    // is handled the same way as an empty response.
                    boolean areAllNotEligible = filterEligibleVouchers();
                    if (areAllNotEligible) {
                        noVoucherLayout.setVisibility(View.VISIBLE);
                        selectContainer.setVisibility(View.GONE);
                    } else {
                        selectContainer.setVisibility(View.VISIBLE);
                        // Scans the filtered list for the passed id. The first match becomes the
                        // highlighted row, turns the button into the remove action and sets
                        // voucherSelected.
                        for (int i = 0; i < eligibleVouchers.size(); i++) {
                            //匹配selectId
                            if (selectedId == eligibleVouchers.get(i).getId()) {
                                selectedPosition = i;
                                actionButton.setBackgroundResource(R.drawable.bg_full_blue);
                                actionButton.setText(LanguageUtils.t("Voucher_voucherList_btn_title_removeRedemption"));
                                voucherSelected = true;
                                actionButton.setEnabled(true);
                                break;
                            }
                        }
                        if (!voucherSelected) {
                            //恢复初始值
                            selectedId = -1;
                        }
                        // The adapter is built only after selectedPosition is settled, so convert
                        // draws the tick on the matched row from the first bind.
                        adapter = new VoucherListAdapter(eligibleVouchers);
                        voucherList.setAdapter(adapter);
                        adapter.setOnItemClickListener(VoucherSelectActivity.this);
                    }
                } else {
                    noVoucherLayout.setVisibility(View.VISIBLE);
                    selectContainer.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Throwable t, boolean isNetworkError) {
                super.onFailure(t, isNetworkError);
                VoucherSelectActivity.this.noInternetView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Keeps the server's order. Example with totalAmount 80: a limited voucher with minimum 100 is
     * dropped, and limited vouchers with minimum 80 or 50 are kept. An unlimited voucher is kept
     * whatever its minimum.
     */
    private boolean filterEligibleVouchers() {
        //过滤出符合条件的VoucherList,是否所有的都不符合条件
        boolean areAllNotEligible = false;
        if (vouchers.size() > 0) {
            for (int i = 0; i < vouchers.size(); i++) {
                VoucherEntity.Voucher itemVoucher = vouchers.get(i);
                //当isAmountLimited == true,总金额大于次totalAmount添加下来，否则直接添加
                if (itemVoucher.isIsAmountLimited()) {
                    if (totalAmount >= itemVoucher.getMinAmount()) {
                        eligibleVouchers.add(itemVoucher);
                    }
                } else {
                    eligibleVouchers.add(itemVoucher);
                }
            }
        }
        //如果都不符合条件，显示无Voucher界面
        if (eligibleVouchers.size() == 0) {
            areAllNotEligible = true;
        }
        return areAllNotEligible;
    }

    @Override
    public void onClickCallback(View failedView) {
        //无网络的点击事件
        loadVouchers();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_voucher:
                confirmSelection();
                break;
        }
    }

    private void confirmSelection() {
        // Example: passed id 42 was matched at position 2, so voucherSelected is true and
        // confirming returns no data. After tapping position 0, voucherSelected is false, and the
        // voucher at position 0 is returned under "voucher_name". When the passed id was never
        // matched, selectedId is -1, so the highlighted voucher is always returned.
        Intent intent = null;
        //当前选中的是传过来的Voucher时点击为移除，不返回数据
        if (selectedId == -1 || !voucherSelected) {
            intent = new Intent();
            intent.putExtra("voucher_name", eligibleVouchers.get(selectedPosition));
        }
        // RESULT_OK is sent both for a chosen voucher and for removal; only the presence of the
        // intent data tells them apart.
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the row that is already highlighted changes nothing, so a selection cannot be
        // cleared by tapping it again.
        if (selectedPosition != position) {
            actionButton.setEnabled(true);
            actionButton.setBackgroundResource(R.drawable.bg_full_blue);
            // The label depends on whether the tapped voucher is the one the caller passed in.
            // Returning to it restores the remove text, and any other row shows the use text.
            // Because selectedId is reset to -1 when there is no match, every row then shows the
            // use text.
            if (selectedId != eligibleVouchers.get(position).getId()) {
                voucherSelected = false;
                actionButton.setText(LanguageUtils.t("V2.4_Voucher_voucherList_btn_title_useVoucher"));
            } else {
                voucherSelected = true;
                actionButton.setText(LanguageUtils.t("Voucher_voucherList_btn_title_removeRedemption"));
            }
            selectedPosition = position;
            // A full refresh hides the tick on the previous row and shows it on the new one.
            this.adapter.notifyDataSetChanged();
        }
    }

    private class VoucherListAdapter extends BaseQuickAdapter<VoucherEntity.Voucher, BaseViewHolder> {

        public VoucherListAdapter(List<VoucherEntity.Voucher> data) {
            super(R.layout.item_voucher_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VoucherEntity.Voucher item) {
            helper.setText(R.id.tv_voucher_type, item.getVouchertypeDesc());
            // Uses the same row layout as the detail screen, but here the labels are looked up on
            // every bind.
            helper.setText(R.id.tv_voucher_detail, item.getCurrency() + " " + item.getFaceValue() + " " + LanguageUtils.t("V2.4_Voucher_voucher"));
            helper.setText(R.id.tv_voucher_coin_type, item.getCurrency());
            helper.setText(R.id.tv_voucher, "" + item.getFaceValue());
            helper.setText(R.id.tv_voucher_issuer, LanguageUtils.t("V2.4_Voucher_Issuer") + item.getIssuer());
            helper.setText(R.id.tv_voucher_valid_till, LanguageUtils.t("V2.4_Voucher_validTill") + item.getExpiryDate());
            // No header view is added to this adapter, so the layout position lines up with the
            // eligibleVouchers index stored in selectedPosition.
            helper.setVisible(R.id.iv_tick, helper.getLayoutPosition() == selectedPosition);
            helper.setImageResource(R.id.iv_voucher, VoucherIconMapper.getIconResource(item.getVoucherType()));
        }
    }

}
