/*
 * Shows a support contact screen in one of two modes chosen by the "type" intent extra. The
 * "profile" mode shows a fixed email card and call card, and any other type shows a RecyclerView
 * of contact rows. Both modes load from one POST carrying the type, and handleContactResponse
 * parses the reply into a different entity per mode. In profile mode the email entry fills the
 * prompt text and the email view's tag, and a phone entry is kept in contactData for the call
 * card. RegionManager.isCanada then decides between emailing or dialing directly and going through
 * the feedback screen or a number dialog.
 */
package com.lantavo.en.latam.activity.profile;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;

import trace.ClickTrace;

import com.alibaba.fastjson2.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.common.ContactFeedbackActivity;
import com.lantavo.en.latam.adapter.GeteContactAdapter;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.GeteContactEntity;
import com.lantavo.en.latam.net.entity.ProfileContactEntity;
import com.lantavo.en.latam.net.entity.WorldwideEntity;
import com.lantavo.en.latam.utils.RegionManager;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.en.latam.widget.dialog.DialogContact;
import com.lantavo.intlapp.utils.ColorClickableSpan;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.SpanUtils;
import com.google.android.gms.common.util.CollectionUtils;

import helper.ViewUtils;

import guard.ClickGuard;

import event.EventMessage;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Sent as the request type and used by isProfileType to pick the layout mode, so it must be
     * set in init before initViews and loadContacts run.
     */
    private String contactType;//联系号码类型
    private GeteContactAdapter contactAdapter;
    private RecyclerView contactList;

    /**
     * Phone entry of a profile response; it is only set when the response has more than one entry,
     * and when several non-email entries arrive the last one wins. onCallClick does nothing while
     * it is null.
     */
    private ProfileContactEntity.DataBean contactData;
    private TextView emailView;
    private TextView promptView;
    private View emailContainer;
    /**
     * Shown and hidden opposite to callGroup by updateLayoutMode, so the alternative-numbers link
     * appears only when there is no call card.
     */
    private Group numbersGroup;
    private Group callGroup;
    /**
     * Created lazily on the first click and reused, so the same guard sees every click of this
     * screen.
     */
    private ClickGuard clickGuard;

    /**
     * Enables loadMaster, which loadContacts and handleContactResponse switch between loading,
     * error and content states.
     */
    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        // 获取页面类型，不同类型页面view显示方式不同
        contactType = getIntent().getStringExtra("type");

        // TextUtils.isEmpty is true for both null and "", so a missing extra also falls back to
        // profile mode.
        if (TextUtils.isEmpty(contactType)) {
            contactType = "profile";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initViews() {
        ConstraintLayout contactProfileLayout = findViewById(R.id.cl_profile);

        contactList = findViewById(R.id.rv_contact);
        if (!isProfileType()) {
            contactProfileLayout.setVisibility(View.GONE);
            contactList.setVisibility(View.VISIBLE);

            RecyclerView contactList = this.contactList;
            contactList.setLayoutManager(new LinearLayoutManager(this));
            // Converted to pixels once here so the decoration below does not recompute them for
            // every row.
            final int value30 = ViewUtils.dp2px(this, 30);
            final int value50 = ViewUtils.dp2px(this, 50);
            // Spacing follows the flattened rows: row 0 gets value30 / 3 on top, a row that starts
            // a titled group gets value50, other rows get value30, and the last row also gets
            // value30 below. With rows [titled, plain, titled] the tops are 10dp, 30dp and 50dp,
            // and only row 2 gets a bottom offset. A single-row list gets no bottom offset because
            // position 0 never reaches the last-row check.
            contactList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    RecyclerView.Adapter adapter = parent.getAdapter();
                    if (adapter instanceof GeteContactAdapter) {
                        BaseQuickAdapter adapter1 = (GeteContactAdapter) adapter;
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                        int position = layoutParams.getViewAdapterPosition();
                        int count = state.getItemCount();
                        GeteContactEntity.DataBean.DetailBean detailBean = (GeteContactEntity.DataBean.DetailBean) adapter1.getData().get(position);
                        if (position == 0) {
                            outRect.top = value30 / 3;
                        } else {
                            // A title is only copied onto the first row of each group in
                            // handleContactResponse, so a non-empty title marks the start of a
                            // group.
                            outRect.top = TextUtils.isEmpty(detailBean.getTitle()) ? value30 : value50;
                            if (position == (count - 1)) {
                                outRect.bottom = value30;
                            }
                        }
                    }
                }
            });

            contactAdapter = new GeteContactAdapter();
            // Child clicks on the rows are routed to onItemChildClick below.
            contactAdapter.setOnItemChildClickListener(this);
            contactList.setAdapter(contactAdapter);
        } else {
            contactProfileLayout.setVisibility(View.VISIBLE);
            contactList.setVisibility(View.GONE);

            // The ids bound with true here are the ones onClick dispatches on.
            emailContainer = bindView(R.id.cl_email, true);

            emailView = findViewById(R.id.tv_email);
            // The label key depends on the region, matching the different email behaviour in
            // sendEmail.
            emailView.setText(LanguageManager.getString(RegionManager.isCanada() ? "contact_email_us" : "contact_us"));

            bindView(R.id.cl_call, true);
            promptView = findViewById(R.id.tv_email_prompt);
            numbersGroup = findViewById(R.id.gp_available_numbers);
            callGroup = findViewById(R.id.gp_call);
            bindView(R.id.tv_available_numbers, true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadContacts();
    }

    /**
     *  获取数据
     */
    private void loadContacts() {
        // Both onError and onFailure below switch to the error state, from which onRetry calls
        // this method again with the same type.
        loadMaster.showLoading();
        RequestParams params = new RequestParams(ApiEndpoints.contactByTypeV2);
        params.putParam("type", contactType);
        DownloadRequests.post(params, new LacHttpCallback<String>(this, false) {

            @Override
            public void onError(Exception e) {
                super.onError(e);
                ContactActivity.this.loadMaster.showError();
            }

            @Override
            public void onSuccess(String data) {
                handleContactResponse(data);
            }

            @Override
            public void onFailure(Throwable t,boolean ignore) {
                super.onFailure(t,ignore);
                ContactActivity.this.loadMaster.showError();
            }
        });
    }

    /**
     * 解析数据
     * @param data 数据
     */
    public void handleContactResponse(String data) {
        if (isProfileType()) {
            List<ProfileContactEntity.DataBean> detail = JSON.parseObject(data, ProfileContactEntity.class).getData();
            // A null or empty list shows the error state rather than an empty profile card.
            if (CollectionUtils.isEmpty(detail)) {
                loadMaster.showError();
            } else {
                loadMaster.showContent();
                // A single entry is treated as the email entry without checking getIsEmail.
                // Outside Canada the call card is hidden and the alternative-numbers link is
                // shown. In Canada both are hidden, leaving only the email card.
                if (detail.size() == 1) {
                    showEmailPrompt(detail.get(0));
                    if (!RegionManager.isCanada()) {
                        updateLayoutMode(false);
                    } else {
                        callGroup.setVisibility(View.GONE);
                        numbersGroup.setVisibility(View.GONE);
                    }
                } else {
                    // With several entries, email entries fill the prompt and any other entry
                    // becomes contactData. The call card shows only if its value is non-empty. For
                    // example, [email, phone "123"] sets the prompt, shows the call card and hides
                    // the numbers link.
                    for (int i = 0; i < detail.size(); i++) {
                        ProfileContactEntity.DataBean bean = detail.get(i);
                        if (bean.getIsEmail() == 1) {
                            showEmailPrompt(bean);
                        } else {
                            contactData = bean;
                            updateLayoutMode(!TextUtils.isEmpty(bean.getValue()));
                        }
                    }
                }
            }
        } else {
            // Groups are flattened into one row list for the adapter. Null groups and groups
            // without detail rows are skipped, and each group's title goes onto its first row.
            // Groups A with 2 rows and B with 1 row give 3 rows, where rows 0 and 2 carry titles.
            List<GeteContactEntity.DataBean> meteContact = JSON.parseObject(data, GeteContactEntity.class).getData();
            if (!CollectionUtils.isEmpty(meteContact)) {
                List<GeteContactEntity.DataBean.DetailBean> items = new ArrayList<>();
                for (int i = 0; i < meteContact.size(); i++) {
                    GeteContactEntity.DataBean dataBean = meteContact.get(i);
                    if (dataBean == null) continue;
                    List<GeteContactEntity.DataBean.DetailBean> detail = dataBean.getDetail();
                    if (CollectionUtils.isEmpty(detail)) continue;
                    detail.get(0).setTitle(dataBean.getTitle());
                    items.addAll(detail);
                }
                contactAdapter.replaceData(items);
                // Offsets depend on the new titles and positions, so the decorations must be
                // recomputed after the data is replaced.
                contactList.invalidateItemDecorations();
            }

            // Content is shown even when the response holds no groups, which leaves the list empty
            // instead of showing an error.
            loadMaster.showContent();
        }
    }

    /**
     * 为Email赋值显示
     * @param bean Email数据
     */
    private void showEmailPrompt(final ProfileContactEntity.DataBean bean) {
        // The tag keeps the address for sendEmail, which reads it in Canada when the email card is
        // tapped.
        emailView.setTag(bean.getValue());
        // Outside Canada the prompt is a question with a single clickable span that opens the FAQ
        // screen. In Canada it gets an FAQ span plus a span showing the address, which composes an
        // email.
        if (!RegionManager.isCanada()) {
            SpanUtils.setClickableText(
                promptView,
                LanguageManager.getString("dev_contact_question"),
                SpanUtils.SpanConfig.create()
                    .setText(LanguageManager.getString("dev_contact_question1"))
                    .setColorRes(R.color.color_gold)
                    .setStyle(Typeface.BOLD)
                    .setClickSpan(new ColorClickableSpan(true) {

                        @Override
                        public void onClick(@NonNull View widget) {
                            FaqsLauncher.start(ContactActivity.this);
                        }
                    })
            );
        } else {
            SpanUtils.setClickableText(
                promptView,
                LanguageManager.getString("dev_email_prompt"),
                SpanUtils.SpanConfig.create()
                    .setText(LanguageManager.getString("FAQ_title"))
                    .setColorRes(R.color.color_gold)
                    .setStyle(Typeface.BOLD)
                    .setClickSpan(new ColorClickableSpan(true) {
                        @Override
                        public void onClick(@NonNull View widget) {
                            FaqsLauncher.start(ContactActivity.this);
                        }
                    })
                , SpanUtils.SpanConfig.create()
                    .setText(bean.getValue() == null ? "" : bean.getValue())
                    .setColorRes(R.color.color_4a5561)
                    .setStyle(Typeface.BOLD)
                    .setClickSpan(new ColorClickableSpan(false) {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (!TextUtils.isEmpty(bean.getValue())) {
                                LacUtils.shareByEmail(widget.getContext(), bean.getValue(), LanguageManager.getString("contact_email_subject"));
                            }
                        }
                    })
            );
        }
    }

    /**
     * 界面布局赋值显示
     * @param isCallVisible phone赋值view是否显示
     */
    private void updateLayoutMode(boolean isCallVisible) {
        // 重新设置profile view 布局样式
        callGroup.setVisibility(isCallVisible ? View.VISIBLE : View.GONE);
        // The email card sits 30dp below its anchor when the call card is visible and 20dp
        // otherwise. The params are set back so the new margin takes effect.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) emailContainer.getLayoutParams();
        layoutParams.topMargin = ViewUtils.dp2px(this, isCallVisible ? 30 : 20);
        emailContainer.setLayoutParams(layoutParams);
        // 显示隐藏view赋值
        numbersGroup.setVisibility(isCallVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onEventMainThread(EventMessage msg) {
        super.onEventMainThread(msg);
        String event = msg.getMessage();
        // Another screen can close this one by posting "msg_switch_next_tab".
        if ("msg_switch_next_tab".equals(event)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // 防止重复点击
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        ClickTrace trace = ClickTrace.create("com/lantavo/en/latam/activity/profile/ContactActivity", "onClick", new Object[]{v});
        // A click the guard reports as blocked is dropped before any handling, including
        // super.onClick.
        if (clickGuard.isBlocked(trace)) {
            return;
        }
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_available_numbers) {
            loadAlternativeNumbers();
        } else if (id == R.id.cl_email) {
            sendEmail();
        } else if (id == R.id.cl_call) {
            onCallClick();
        }
    }

    /**
     * 选择 备用号码
     */
    private void loadAlternativeNumbers() {
        // Always asks for the "profile" list from contactAll, whatever contactType this screen was
        // opened with.
        RequestParams params = new RequestParams(ApiEndpoints.contactAll);
        params.putParam("type", "profile");
        DownloadRequests.post(params, new LacHttpCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                List<WorldwideEntity.DataBean> mWordEnddata = JSON.parseObject(data, WorldwideEntity.class).getData();
                // A response without data and a result that yields no rows both end in the network
                // error dialog, the same as onFailure.
                if (mWordEnddata == null) {
                    ContactActivity.this.showNetErrorDialog();
                    return;
                }

                // Each row copies its group's title, msg and select flag. checkPosition ends at
                // the last row of the last selected group, or stays 0 if none is selected. Groups
                // A (2 rows, unselected) and B (2 rows, selected) give 4 rows and checkPosition 3.
                int checkPosition = 0;
                ArrayList<WorldwideEntity.DataBean.DetailBean> items = new ArrayList<>();
                for (int i = 0; i < mWordEnddata.size(); i++) {
                    WorldwideEntity.DataBean data0 = mWordEnddata.get(i);
                    List<WorldwideEntity.DataBean.DetailBean> detail = data0.getDetail();
                    if (CollectionUtils.isEmpty(detail)) continue;
                    for (int j = 0; j < detail.size(); j++) {
                        WorldwideEntity.DataBean.DetailBean detailBean = detail.get(j);
                        detailBean.setTitle(data0.getTitle());
                        items.add(detailBean);
                        detailBean.setMsg(data0.getMsg());
                        detailBean.setSelect(data0.isSelect());
                        if (data0.isSelect()) {
                            checkPosition = items.size() - 1;
                        }
                    }
                }
                if (CollectionUtils.isEmpty(items)) {
                    ContactActivity.this.showNetErrorDialog();
                } else {
                    AlternativeNumbersActivity.start(
                            ContactActivity.this,
                            items,
                            checkPosition
                    );
                }
            }

            @Override
            public void onFailure(Throwable t,boolean ignore) {
                super.onFailure(t,ignore);
                ContactActivity.this.showNetErrorDialog();
            }
        });
    }

    /**
     * 发送email
     */
    private void sendEmail() {
        // Outside Canada email goes through the in-app feedback screen. In Canada a mail is
        // composed to the address showEmailPrompt stored in the tag, and nothing happens before
        // data has loaded.
        if (!RegionManager.isCanada()) {
            IntentHelper.openActivity(this, ContactFeedbackActivity.class);
        } else {
            Object tag = emailView.getTag();
            if (tag != null) {
                LacUtils.shareByEmail(this, (String) tag, LanguageManager.getString("contact_email_subject"));
            }
        }
    }

    /**
     * 显示对话框
     * @param phoneNumber 手机号
     * @param requestCode 请求code
     * @param listener 监听
     */
    private void showCallDialog(String phoneNumber, int requestCode, DialogContact.DialogContactListener listener) {
        // The dialog is shown through the support fragment manager, tagged with its class name.
        DialogContact.newInstance()
                .setPhone(phoneNumber)
                .setRequestCode(requestCode)
                .setListener(listener)
                .show(getSupportFragmentManager(), DialogContact.class.getSimpleName());
    }

    /**
     * 直接拨打电话，或显示号码对话框
     */
    private void onCallClick() {
        // In Canada the number is dialed at once. Elsewhere the dialog uses request code 233, and
        // its listener opens the alternative-numbers flow.
        if (contactData != null) {
            if (RegionManager.isCanada()) {
                LacUtils.dialPhone(activity, contactData.getValue());
            } else {
                showCallDialog(contactData.getValue(), 233, new DialogContact.DialogContactListener() {
                    @Override
                    public void onClick(View v) {
                        loadAlternativeNumbers();
                    }
                });
            }
        }
    }

    /**
     * 界面标识   根据标识确认显示
     * @return 是否是profile
     */
    private boolean isProfileType() {
        return "profile".equals(contactType);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Email rows take the same path as the email button, except in Canada, where the row's own
        // address is used. Other rows show the number dialog with request code 234 and no listener.
        if (view.getId() == R.id.cl_value) {
            // The position indexes the flattened row list built in handleContactResponse, not the
            // server's groups.
            GeteContactEntity.DataBean.DetailBean detailBean = contactAdapter.getData().get(position);
            if (detailBean.getIsEmail() == 1) {
                if (!RegionManager.isCanada()) {
                    sendEmail();
                } else if (!TextUtils.isEmpty(detailBean.getValue())) {
                    LacUtils.shareByEmail(this, detailBean.getValue(), LanguageManager.getString("contact_email_subject"));
                }
            } else {
                showCallDialog(detailBean.getValue(), 234, null);
            }
        }
    }

    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        // Reloads with the same contactType, passing again through the loading state.
        loadContacts();
    }
}
