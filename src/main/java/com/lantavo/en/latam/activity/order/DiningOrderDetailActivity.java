/*
 * Shows one fast-pay dining order whose number arrives in the launching intent's "orderNo" extra.
 * loadOrder first draws any JSON cached for that order under the current user id, then requests
 * the detail from the server and redraws and re-caches only when the response text differs from
 * the cached text. showOrder parses the JSON into OrderDetailEntity and fills the image, name and
 * label/value rows through showOrderDetails. Those methods write to the views bound in initViews,
 * so the views must be bound before loadOrder runs.
 */
package com.lantavo.en.latam.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.engine.OrderCache;
import com.lantavo.en.latam.net.entity.OrderDetailEntity;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.en.latam.utils.UserUtils;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.utils.GlideUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import java.util.List;

public class DiningOrderDetailActivity extends BaseLatamActivity {

    private MyTextView nameText;
    private ImageView orderImage;
    private LinearLayout detailLayout;
    private String orderNo;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_dining_fastpay;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        setTitleByKey("OrderCenter_OrderHistoryDesc_FastPay_title");
        // Line breaks are stripped here so the same cleaned number is used as the cache key and
        // the request parameter.
        orderNo = MyUtils.removeLineBreaks(this.getIntent().getStringExtra("orderNo"));
        loadOrder();
    }


    @Override
    protected void initViews() {
        orderImage = findViewById(R.id.img);
        nameText = findViewById(R.id.tv_name);
        detailLayout = findViewById(R.id.ll_data);
    }

    private void showOrderDetails(List<OrderDetailEntity.OrderBean.CommonBean> list) {
        // Rows are cleared before the empty check, so a second render (cache, then network) never
        // duplicates rows and an empty or null list leaves the section blank.
        detailLayout.removeAllViews();
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size();i++) {
            OrderDetailEntity.OrderBean.CommonBean bean = list.get(i);
            if (bean == null) {
                continue;
            }
            View v = LayoutInflater.from(this).inflate(R.layout.item_my_order_label, null);
            TextView key = v.findViewById(R.id.tv_key);
            TextView value = v.findViewById(R.id.tv_value);
            key.setText(bean.getLabel());
            value.setText(bean.getValue());
            // Only the last row's value is bold; with 3 beans index 2 is bold, but a null last
            // bean is skipped and then no row is bold.
            if (i == list.size() - 1) {
                value.getPaint().setFakeBoldText(true);
            }
            detailLayout.addView(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creation is forwarded to DiningOrderDetailActivityHook with this activity and the saved
        // state; within this class, super.onCreate is called only from onCreate$___twin___.
        DiningOrderDetailActivityHook.onCreate(this, savedInstanceState);
    }

    final void onCreate$___twin___(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void loadOrder() {
        // Without an order number neither the cache nor the server is consulted, and the screen
        // stays unfilled.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }

        // 先显示缓存, 再请求最新数据
        String orderStr = OrderCache.get(orderNo, UserUtils.getUserId());
        if (!TextUtils.isEmpty(orderStr)) {
            showOrder(orderStr);
        }

        HttpRequest request = new HttpRequest("https://api.example/app/latam/order/detail");
        request.addParam("orderNo", MyUtils.removeLineBreaks(orderNo));
        HttpClient.send(request, new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String data) {
                // When the server text equals the cached text, the view already drawn from cache
                // and the cache entry are left as they are; with no cached text, any response is
                // shown and stored.
                if (!data.equals(orderStr)) {
                    showOrder(data);
                    OrderCache.put(orderNo, data, UserUtils.getUserId());
                }
            }
        });
    }

    private void showOrder(String data) {

        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Each missing level (empty text, unparsable entity, no order) stops rendering and leaves
        // whatever was shown before.
        OrderDetailEntity orderEntity = JSON.parseObject(data, OrderDetailEntity.class);
        if (orderEntity == null) {
            return;
        }
        OrderDetailEntity.OrderBean orderBean =  orderEntity.getOrder();
        if (orderBean == null) {
            return;
        }
        GlideUtils.loadImageWithPlaceholder(this, orderBean.getImgUrl(), orderImage, R.drawable.img_dining_fastpay_default);
        nameText.setText(orderBean.getName());
        if (orderBean.getOrderDetails() != null) {
            showOrderDetails(orderBean.getOrderDetails());
        }
    }
}
