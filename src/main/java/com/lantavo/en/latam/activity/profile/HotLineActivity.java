/*
 * Shows contact hotlines (phone numbers and email addresses) in a RecyclerView in one of two
 * modes, chosen by the hot_line_type extra: a list for a single type, or a worldwide list when the
 * type contains "Worldwide". init reads the extra into hotLineType. initView sets the title and
 * the adapter and, outside worldwide mode, adds a footer that reopens this activity with
 * "-Worldwide" appended to the type. requestHotLines picks its URL and "type" parameter from
 * hotLineType, and showHotLines flattens either response shape into HotLineEntity.DataBean rows
 * for HotLineAdapter. Tapping a row's value dials or emails, or opens a ChoiceDialog when the row
 * has several values. Any request error closes the screen.
 */
package com.lantavo.en.latam.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.net.entity.HotLineEntity;
import com.lantavo.en.latam.net.entity.WorldwideEntity;
import com.lantavo.en.latam.ui.SpaceItemDecoration;
import com.lantavo.en.latam.ui.dialog.ChoiceDialog;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.en.latam.utils.DensityUtils;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.SpanUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HotLineActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = HotLineActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    /**
     * Mutable: init may replace the default "profile" with the hot_line_type extra. Every mode and
     * request decision reads this field.
     */
    private String hotLineType = "profile";// 联系页面类型；默认进入此页面的类型

    private HotLineAdapter hotLineAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotline;
    }

    @Override
    protected void loadData() {
        requestHotLines();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.layout_title)
                .init();
    }

    @Override
    protected void initView() {
        ((MyTextView) findViewById(R.id.tv_title)).setText(LanguageUtils.getString(isWorldwide() ? "HOTLINE_second_title" : "HOTLINE_title"));
        recyclerView = findViewById(R.id.rv_hotline);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, DensityUtils.dpToPx(this, 30)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        hotLineAdapter = new HotLineAdapter(this);
        recyclerView.setAdapter(hotLineAdapter);
        hotLineAdapter.setOnItemChildClickListener(this);

        addWorldwideFooter();
    }

    private boolean isWorldwide() {
        // A substring match, so any type containing "Worldwide", such as "profile-Worldwide" built
        // by the footer, selects worldwide mode.
        return hotLineType.contains("Worldwide");
    }

    /**
     * 添加Worldwide脚布局
     */
    private void addWorldwideFooter() {
        // The footer is added only in the per-type mode, so a worldwide screen offers no link to
        // open another worldwide screen.
        if (!isWorldwide()) {
            String tips = LanguageUtils.getString("hotline_tip2");
            // With a non-null root, inflate attaches the layout to the throwaway LinearLayout and
            // returns that LinearLayout. That wrapper becomes the footer, and findViewById still
            // reaches tv_tip2 inside it.
            View view = getLayoutInflater().inflate(R.layout.view_hotline_footer, new LinearLayout(this));
            MyTextView textView = view.findViewById(R.id.tv_tip2);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(tips);
            // The colour span covers the whole tip, from index 0 to its length.
            SpanUtils.setColorSpan(spannableString, ContextCompat.getColor(this, R.color.color_F3B328), 0, spannableString.length());
            textView.setText(spannableString);

            MyUtils.setAutoSizeText(textView, 8, 14);
            hotLineAdapter.addFooterView(view);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // For example, "transport" becomes "transport-Worldwide". The new screen then
                    // uses the worldwide URL and still sends type=transport.
                    bundle.putString("hot_line_type", hotLineType + "-Worldwide");
                    ActivityNavigator.start(HotLineActivity.this, HotLineActivity.class, bundle);
                }
            });
        }
    }

    @Override
    protected void init() {
        super.init();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The current value is passed as the default, so a bundle without the key keeps
            // "profile". Line breaks are stripped from the value before it is used.
            hotLineType = MyUtils.removeLineBreaks(bundle.getString("hot_line_type", hotLineType));
        }
        LogUtils.debug(TAG, "mHotLineType:" + hotLineType);
    }

    /**
     * 拨打电话
     */
    private void callNumber(String number) {
        MyUtils.dialPhone(this, number);
    }

    /**
     * 处理RecyclerView点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only tv_hotline_value registers a child click (see convert), so position is the index of
        // the tapped row in the adapter data.
        Object item = adapter.getData().get(position);
        if (item instanceof HotLineEntity.DataBean) {
            HotLineEntity.DataBean bean = ((HotLineEntity.DataBean) item);
            List<String> values = bean.getValues();
            // A row with no values list acts on its single value directly. Otherwise the user
            // picks from a ChoiceDialog; the cast requires getValues to return an ArrayList.
            if (CollectionUtils2.isEmpty(values)) {
                handleContactClick(bean.getIsEmail(), bean.getValue());
            } else {
                ChoiceDialog.newInstance((ArrayList<String>) values, bean.getIsEmail()).show(getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * 调用父类的 onCreate
     */
    final void superOnCreate(Bundle bundle) {
        // Package-private and final, so code in this package can run the base onCreate; onCreate
        // below hands creation to ActivityStateHelper instead.
        super.onCreate(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStateHelper.attach(this, savedInstanceState);
    }

    /**
     * RecyclerView 联系方式 Adapter
     */
    public static class HotLineAdapter extends BaseQuickAdapter<HotLineEntity.DataBean, BaseViewHolder> {
        Context context;
        /**
         * Thirty dp converted to pixels once in the constructor and reused for every labelled row.
         */
        private final int topMargin;

        public HotLineAdapter(Context context) {
            super(R.layout.item_hotline);
            this.context = context;
            topMargin = MyUtils.dpToPx(context, 30);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotLineEntity.DataBean item) {
            // A row with an empty label gets no top margin, and its title is hidden. setGone takes
            // a visible flag, so passing !gone shows the title only when a label exists.
            boolean gone = TextUtils.isEmpty(item.getLabel());
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            if (gone) {
               params.setMargins(0,0,0,0);
            } else {
                params.setMargins(0, topMargin, 0, 0);
            }
            MyTextView valueTv = helper.getView(R.id.tv_hotline_value);
            Drawable drawable = null;
            // isEmail 0 shows a phone icon and 1 shows an email icon. Any other value sets no icon
            // here.
            switch (item.getIsEmail()) {
                case 0:
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_stat_call);
                    break;
                case 1:
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_stat_email);
                    break;
            }
            if (drawable != null)
                valueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            // Routes taps on the value text to onItemChildClick in the activity.
            helper.addOnClickListener(R.id.tv_hotline_value);
            helper.setText(R.id.tv_hotline_title, item.getLabel())
                    .setGone(R.id.tv_hotline_title, !gone)
                    .setText(R.id.tv_hotline_value, item.getContent());

        }
    }

    /**
     * 请求联系
     */
    private void requestHotLines() {
        HttpRequest request = new HttpRequest(getContactUrl());
        // Only types containing "transport" send type=transport. Every other type, worldwide
        // variants included, sends type=profile.
        if (hotLineType.contains("transport")) {
            request.addParam("type", "transport");
        } else {
            request.addParam("type", "profile");
        }
        // Each error callback calls super and then finish, so an exception, a server error or a
        // failed request all close the screen, with no fallback data.
        HttpClient.execute(request, new ResponseCallback<String>(this, true) {

            @Override
            public void onException(Exception ex) {
                super.onException(ex);
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                finish();
            }

            @Override
            public void onSuccess(String data) {
                showHotLines(data);
            }

            @Override
            public void onFailure(Throwable t, boolean isNetworkError) {
                super.onFailure(t, isNetworkError);
                finish();
            }
        });
    }

    /**
     * JSON数据解析并显示
     *
     * @param data -json数据
     */
    private void showHotLines(String data) {
        List<HotLineEntity.DataBean> hotLineList = new ArrayList<>();
        if (isWorldwide()) {
            // Flattens each worldwide group into rows. Only the first detail of a group gets the
            // group title as its first argument; the others get "". For example, group "A" with
            // details d1 and d2 yields ("A", d1) and ("", d2), so convert shows a heading and a
            // margin only at the start of each group.
            WorldwideEntity worldwideEntity = JSON.parseObject(data, WorldwideEntity.class);
            List<WorldwideEntity.DataBean> dataList = worldwideEntity != null && worldwideEntity.getData() != null ? worldwideEntity.getData() : new ArrayList<WorldwideEntity.DataBean>();

            for (WorldwideEntity.DataBean bean : dataList) {
                String firstTitle = bean.getTitle();
                int index = 0;
                for (WorldwideEntity.DataBean.DetailBean detailBean : bean.getDetail()) {
                    String title = detailBean.getContent();
                    int isEmail = detailBean.getIsEmail();
                    String value = detailBean.getValue();
                    hotLineList.add(new HotLineEntity.DataBean(index == 0 ? firstTitle : "", title, value, isEmail));
                    index++;
                }
            }
        } else {
            HotLineEntity hotLineDTO = JSON.parseObject(data, HotLineEntity.class);
            if (hotLineDTO != null && !CollectionUtils2.isEmpty(hotLineDTO.getData())) {
                // 设置 是否显示 Or
                int mCurrentIsEmail = -1;
                for (HotLineEntity.DataBean dataBean : hotLineDTO.getData()) {
                    if (mCurrentIsEmail == -1) {
                        mCurrentIsEmail = dataBean.getIsEmail();
                        continue;
                    }
                    if (mCurrentIsEmail != dataBean.getIsEmail())
                        dataBean.setLabel(LanguageUtils.getString("or"));
                }
                // When the response is null or has no data, hotLineList stays empty and
                // replaceData clears the list.
                hotLineList = hotLineDTO.getData();
            }
        }
        refreshData(hotLineList);
    }

    /**
     * 获取url
     *
     * @return 请求后台url
     */
    @NotNull
    private String getContactUrl() {
        // Worldwide mode fetches all contacts; the per-type mode fetches by the "type" parameter
        // added in requestHotLines.
        return isWorldwide() ? "https://api.lounge-service.example/app/region/contact/getAllContact" : "https://api.lounge-service.example/app/region/contact/getByType";
    }

    /**
     * 刷新热线列表
     */
    private void refreshData(List<HotLineEntity.DataBean> data) {
        hotLineAdapter.replaceData(data);
    }

    /**
     * 邮件发送
     *
     * @param address Email地址
     */
    private void sendEmail(String address) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The address is trimmed and stripped of line breaks. EXTRA_EMAIL takes a String array,
        // hence the one-element array.
        String email[] = {MyUtils.removeLineBreaks(address.trim())};
        intent.putExtra(Intent.EXTRA_EMAIL, email);
        intent.setType("text/plain");
        // A chooser lets the user pick which app sends the message.
        startActivity(Intent.createChooser(intent, "Send mail..."));
    }

    // isEmail：0 为电话，1 为邮件
    private void handleContactClick(int isEmail, String value) {
        // Same codes as the adapter: 0 dials the value and 1 sends an email. Any other code is
        // ignored.
        switch (isEmail) {
            case 0:
                callNumber(value);
                break;
            case 1:
                sendEmail(value);
                break;
            default:
                break;
        }
    }

}
