/*
 * Shows the user's vouchers grouped by type, one row per group with a logo, count and remark.
 * loadSummaries fetches the groups from the summary endpoint. It then either fills
 * voucherSummaries and attaches an adapter with a hint header, or shows the empty layout. A
 * network failure shows the no-internet view, whose retry runs the same request again. Tapping a
 * group copies its inner vouchers into a bundle and opens VoucherDetailActivity with them, so the
 * detail screen needs no request of its own.
 */
package com.lantavo.en.latam.activity.voucher;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.VoucherSummaryEntity;
import com.lantavo.en.latam.ui.SpaceItemDecoration;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.NoInternetView;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.en.latam.utils.DensityUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;
import com.lantavo.en.latam.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class VouchersActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemClickListener, NoInternetView.ClickCallback {

    /**
     * Backs the adapter and is the source read by onItemClick. It is recreated at the start of
     * each load, so retries do not duplicate rows.
     */
    private List<VoucherSummaryEntity.VoucherSummary> voucherSummaries;
    private RecyclerView voucherList;
    private NoInternetView noInternetView;
    private LinearLayout noVoucherLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        VouchersInit.initialize(this, savedInstanceState);
    }

    final void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vouchers;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected void initViews() {
        setTitleByKey("VoucherVC_vouchersTitle");
        voucherList = findViewById(R.id.rv_vouchers);
        voucherList.setLayoutManager(new LinearLayoutManager(this));
        // Sets 10 dp spacing between rows, a 20 dp top offset and edge spacing, all converted to
        // pixels for the screen density.
        SpaceItemDecoration decoration = new SpaceItemDecoration(DensityUtils.dp2px(this, 10f));
        int topOffset = DensityUtils.dp2px(this, 20.f);
        decoration.setTopOffset(topOffset);
        decoration.setIncludeEdge(true);
        voucherList.addItemDecoration(decoration);
        noInternetView = findViewById(R.id.view_no_internet);
        noInternetView.setClickCallback(this);
        noVoucherLayout = findViewById(R.id.ll_no_voucher);
        MyTextView tvNoVoucher = findViewById(R.id.tv_no_voucher_hint);
        tvNoVoucher.setText(LanguageUtils.t("NoVoucher_DescV2.4"));
    }

    @Override
    protected void initData() {
        loadSummaries();

    }

    private void loadSummaries() {
        voucherSummaries = new ArrayList<>();
        HttpClient.send(new HttpRequest("https://api.service.example/voucher/getVouchersSummary"), new ResponseCallback<String>(this,true) {
            @Override
            public void onSuccess(String result) {
                // Hidden first, so a successful retry after a failure removes the no-internet
                // view.
                VouchersActivity.this.noInternetView.setVisibility(View.GONE);
                VoucherSummaryEntity entity = JSON.parseObject(result, VoucherSummaryEntity.class);
                List<VoucherSummaryEntity.VoucherSummary> currentVouchers = entity.getList();
                if (currentVouchers != null && currentVouchers.size() > 0) {
                    // Hidden again here because an earlier empty response may have shown it.
                    noVoucherLayout.setVisibility(View.GONE);
                    voucherSummaries.addAll(currentVouchers);
                    VoucherSummaryAdapter vouchersAdapter = new VoucherSummaryAdapter(voucherSummaries);
                    voucherList.setAdapter(vouchersAdapter);
                    // A new header is inflated on each successful load and added to the fresh
                    // adapter, placing the translated tip text above the groups.
                    View header = View.inflate(VouchersActivity.this, R.layout.view_header_vouchers, null);
                    MyTextView tvHint = header.findViewById(R.id.tv_voucher_hint);
                    tvHint.setText(LanguageUtils.t("VouchersVC_vouchersTip"));
                    vouchersAdapter.addHeaderView(header);
                    vouchersAdapter.setOnItemClickListener(VouchersActivity.this);
                } else {
                    noVoucherLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable t, boolean isNetworkError) {
                super.onFailure(t, isNetworkError);
                VouchersActivity.this.noInternetView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onClickCallback(View failedView) {
        //无网络的点击事件
        loadSummaries();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //点击Item跳转到VoucherDetailActivity
        Bundle bundle = new Bundle();
        // Copied into an ArrayList, a Serializable type, so it can go into the bundle with
        // putSerializable. VoucherDetailActivity reads it back under the same key and casts it to
        // this ArrayList type.
        ArrayList<VoucherSummaryEntity.VoucherSummary.Summary> innerVouchers = new ArrayList<>();
        innerVouchers.addAll(voucherSummaries.get(position).getList());
        bundle.putSerializable("summaries", innerVouchers);
        // The group's type text becomes the title of the detail screen.
        bundle.putString("voucherType", voucherSummaries.get(position).getVoucherType());
        ActivityNavigator.open(VouchersActivity.this, VoucherDetailActivity.class, bundle);
    }

    private class VoucherSummaryAdapter extends BaseQuickAdapter<VoucherSummaryEntity.VoucherSummary, BaseViewHolder> {

        public VoucherSummaryAdapter(List<VoucherSummaryEntity.VoucherSummary> data) {
            super(R.layout.item_vouchers, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VoucherSummaryEntity.VoucherSummary item) {
            ImageView imageView = helper.itemView.findViewById(R.id.iv_voucher);
            // The logo loads asynchronously, and empty_img is shown while it loads and if the load
            // fails.
            Glide.with(VouchersActivity.this)
                    .load(item.getVoucherLogo())
                    .placeholder(R.drawable.empty_img)
                    .error(R.drawable.empty_img)
                    .into(imageView);
            helper.setText(R.id.tv_voucher_type, item.getVoucherType());
            // Concatenating with an empty string turns the count into text before it reaches
            // setText.
            helper.setText(R.id.tv_voucher_count, "" + item.getVoucherNum());
            helper.setText(R.id.tv_voucher_des, item.getVoucherRemark());
        }
    }
}
