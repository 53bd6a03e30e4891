/*
 * Shows the individual vouchers of one voucher type as a read-only list. The list and the type
 * text arrive as the intent extras "summaries" and "voucherType", which VouchersActivity puts in
 * its bundle when a summary row is tapped. init reads them, initViews sets the title from the type
 * and caches the translated labels, and initData either hands the list to SummaryAdapter or shows
 * the empty layout. Nothing is fetched over the network here, so the retry callback only redraws
 * the same data.
 */
package com.lantavo.en.latam.activity.voucher;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.VoucherSummaryEntity;
import com.lantavo.en.latam.ui.SpaceItemDecoration;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.NoInternetView;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.lantavo.en.latam.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class VoucherDetailActivity extends BaseLatamActivity implements NoInternetView.ClickCallback {

    /**
     * Serializable list taken from the "summaries" extra. It stays null when the activity starts
     * without extras, and showVouchers treats that the same as an empty list.
     */
    private ArrayList<VoucherSummaryEntity.VoucherSummary.Summary> summaries;
    private LinearLayout noVoucherLayout;
    private NoInternetView noInternetView;
    private RecyclerView voucherList;
    private String voucherType;
    /**
     * Translated prefix and suffix texts are fetched once in initViews and reused by
     * SummaryAdapter.convert for every row, instead of being looked up per item.
     */
    private String issuerLabel;
    private String voucherLabel;
    private String validTillLabel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        VoucherDetailInit.initialize(this, savedInstanceState);
    }

    /**
     * Package-private and final so code outside this class in the same package, such as the
     * initializer called from onCreate, can still run the base onCreate.
     */
    final void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voucher_detail;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            summaries = (ArrayList<VoucherSummaryEntity.VoucherSummary.Summary>) bundle.getSerializable("summaries");
            // Defaults to an empty string, so the title set in initViews is blank rather than null
            // when the extra is missing.
            voucherType = bundle.getString("voucherType", "");
        }
    }

    @Override
    protected void initViews() {
        titleView.setText(voucherType);
        noVoucherLayout = findViewById(R.id.ll_no_voucher);
        noInternetView = findViewById(R.id.view_no_internet);
        noInternetView.setClickCallback(this);
        voucherList = findViewById(R.id.rv_vouchers);
        voucherList.setLayoutManager(new LinearLayoutManager(this));
        // Spacing is given in dp and converted to pixels for the current screen density. The same
        // 20 dp value is passed as both side offsets.
        int leftOffset = DensityUtils.dp2px(this, 20.f);
        int topOffset = DensityUtils.dp2px(this, 10f);
        SpaceItemDecoration decoration = new SpaceItemDecoration(leftOffset,topOffset,leftOffset);
        voucherList.addItemDecoration(decoration);
        MyTextView tvNoVoucher = findViewById(R.id.tv_no_voucher_hint);
        tvNoVoucher.setText(LanguageUtils.t("NoVoucher_DescV2.4"));
        issuerLabel = LanguageUtils.t("V2.4_Voucher_Issuer");
        voucherLabel = LanguageUtils.t("V2.4_Voucher_voucher");
        validTillLabel = LanguageUtils.t("V2.4_Voucher_validTill");
    }

    @Override
    protected void initData() {
        showVouchers();
    }

    private void showVouchers() {
        // A null list (no extras) and an empty one both show the no-voucher layout; the adapter is
        // built only when there is at least one item.
        if (summaries == null || summaries.size() == 0) {
            noVoucherLayout.setVisibility(View.VISIBLE);
        } else {
            VoucherDetailActivity.SummaryAdapter adapter = new VoucherDetailActivity.SummaryAdapter(summaries);
            voucherList.setAdapter(adapter);
        }
    }

    @Override
    public void onClickCallback(View failedView) {
        //无网络的点击事件
        showVouchers();
    }

    private class SummaryAdapter extends BaseQuickAdapter<VoucherSummaryEntity.VoucherSummary.Summary, BaseViewHolder> {

        public SummaryAdapter(List<VoucherSummaryEntity.VoucherSummary.Summary> data) {
            super(R.layout.item_voucher_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VoucherSummaryEntity.VoucherSummary.Summary item) {
            helper.setText(R.id.tv_voucher_type, item.getVouchertypeDesc());
            // Builds the headline from currency, face value and the cached label. For example,
            // currency "USD" and face value 50 give "USD 50 " followed by voucherLabel.
            helper.setText(R.id.tv_voucher_detail, item.getCurrency() + " " + item.getFacevalue()+" "+voucherLabel);
            helper.setText(R.id.tv_voucher_coin_type, item.getCurrency());
            helper.setText(R.id.tv_voucher, "" + item.getFacevalue());
            helper.setText(R.id.tv_voucher_issuer, issuerLabel + item.getIssuer());
            helper.setText(R.id.tv_voucher_valid_till, validTillLabel+ item.getExpirydate());
            // The icon is chosen from the voucher type code, not from the description shown in
            // tv_voucher_type.
            helper.setImageResource(R.id.iv_voucher, VoucherIconMapper.getIconResource(item.getVouchertype()));
        }
    }

}
