/*
 * Shows the details of one card passed in as the Parcelable "cardInfo" extra. initViews looks up
 * the text views, and bindCard then fills them from the entity. bindCard reads those view fields,
 * so initViews must have assigned them first. Rows tied to optional values (card type, transport
 * count) are hidden together with their labels and dividers when the value is missing. The update
 * link opens UpdateCardActivity, and the add-visit button opens CardAddVisitActivity with this
 * screen's own extras. An "add_visit_pay_success" event closes the page.
 */
package com.lantavo.en.latam.activity.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.utils.LoginLoader;
import com.lantavo.en.latam.utils.ValidationUtils;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.utils.EditTextUtils;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.CardNumberUtils;
import event.EventMessage;
import com.lantavo.intlapp.utils.language.LanguageUtils;

/**
 * @描述 卡片详情
 */
public class CardDetailsActivity extends BaseLatamActivity {

    private MyTextView cardNoText;
    private TextView availableTransportsText;
    private MyTextView memberNoText;
    private TextView paidDescText;
    private TextView paidVisitsText;
    private TextView complimentaryDescText;
    private TextView complimentaryVisitsText;
    private TextView loungeVisitsText;
    private MyTextView validText;
    private MyTextView issuerText;
    private MyTextView cardHolderText;
    private MyTextView cardTypeText;
    /**
     * Container for the tips section, looked up by ValidationUtils.showTips together with its
     * tv_notetitle child.
     */
    private ViewGroup notesContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carddetail;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // 获取卡片信息
        DragonCardEntity cardEntity = getIntent().getParcelableExtra("cardInfo");
        bindCard(cardEntity); // 显示卡片信息
    }

    @Override
    protected void initViews() {
        setPageTitle("card_cardDetials");
        cardHolderText = findViewById(R.id.tv_carddetail_cardholder);
        issuerText = findViewById(R.id.tv_carddetail_issuer);
        validText = findViewById(R.id.tv_carddetail_vaild);
        cardNoText = findViewById(R.id.tv_carddetail_cardno);
        cardTypeText = findViewById(R.id.tv_carddetail_type);
        memberNoText = findViewById(R.id.tv_carddetail_memberno);
        notesContainer = findViewById(R.id.ll_carddetail_note);
        // The update-card view is not stored; it is only found so onClick can react to its id.
        findView(R.id.tv_carddetail_updatecard, true);
        loungeVisitsText = findViewById(R.id.tv_lounge_visits_num);
        complimentaryVisitsText = findViewById(R.id.tv_complimentary_visits_num);
        complimentaryDescText = findViewById(R.id.tv_complimentary_visits_desc);
        paidVisitsText = findViewById(R.id.tv_paid_lounge_visits_num);
        paidDescText = findViewById(R.id.tv_paid_lounge_visits_desc);
        availableTransportsText = findViewById(R.id.tv_complimentary_transports_num);

        Button changeStatusBtn = findView(R.id.btn_continue, true);
        // The button is enabled explicitly, and its label gets a full-width plus sign before the
        // localized text.
        changeStatusBtn.setTextSize(16);
        changeStatusBtn.setEnabled(true);
        changeStatusBtn.setText("＋" + LanguageUtils.getText("card_addvisit"));
    }

    @Override
    protected boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        String key = event.getKey();
        // After a visit purchase is paid, the details page closes.
        if ("add_visit_pay_success".equals(key)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 更新卡信息
            case R.id.tv_carddetail_updatecard:
                ActivityNavigator.startActivity(this, UpdateCardActivity.class);
                break;

            // 购买贵宾休息室VISIT点数
            case R.id.btn_continue:
                // The whole extras bundle is forwarded, so the add-visit screen receives the same
                // "cardInfo" parcel.
                ActivityNavigator.startActivityWithExtras(this, CardAddVisitActivity.class, getIntent().getExtras());
                break;
        }
    }

    /**
     * 绑定卡片信息
     */
    private void bindCard(@Nullable DragonCardEntity entity) {
        // With no entity, every view keeps its layout defaults and the add-visit section's
        // visibility is left unchanged.
        if (entity == null) {
            return;
        }

        // 检查是否显示充值按钮
        findViewById(R.id.view_add_visit).setVisibility(
                LoginLoader.canAddVisit(entity.getIsTopUp(), entity.getLimitCard()) ? View.VISIBLE : View.GONE);

        cardHolderText.setText(entity.getCardHolder()); // 持卡人姓名
        issuerText.setText(entity.getIssuerName()); // 发卡行
        // When the card type is null or empty, its row, the view_lin2 divider and the type label
        // are all hidden.
        setTextOrHide(cardTypeText, entity.getCardType(),
                findViewById(R.id.view_lin2), findViewById(R.id.tv_carddetail_type_tip)); // 卡片类型
        cardNoText.setText(entity.getCreditCardNo()); // 卡号
        memberNoText.setText(CardNumberUtils.format(entity.getDragoncode())); // 会员号
        validText.setText(entity.getValidDate()); // 有效期
        loungeVisitsText.setText(entity.getPointnum()); // 可用贵宾休息室VISIT点数数量
        complimentaryVisitsText.setText(entity.getComplimentarypoint()); // 免费VISIT点数数量
        complimentaryDescText.setText(entity.getComplimentary_visit_note()); // 免费贵宾休息室卖点介绍
        // A null or empty purchased count is shown as "0".
        paidVisitsText.setText(TextUtils.isEmpty(entity.getBuyPoint())
                ? "0" : entity.getBuyPoint()); // 已购买VISIT点数数量
        paidDescText.setText(entity.getPointPaidNote()); // 已购买贵宾休息室卖点介绍
        int availableTransports = entity.getAvailable_equity(); // 可用车辆权益次数
        // -1 marks "no transport benefit": the count, its label and the view_line8 divider are
        // hidden.
        if (availableTransports == -1) {
            availableTransportsText.setVisibility(View.GONE); // 不显示可用
            EditTextUtils.setVisibility(View.GONE, findViewById(R.id.tv_complimentary_transports), findViewById(R.id.view_line8));
        } else {
            availableTransportsText.setVisibility(View.VISIBLE); // 显示可用
            // Concatenating with "" makes this the CharSequence overload. TextView.setText(int)
            // would treat the number as a string resource id. Example: 3 shows as "3".
            availableTransportsText.setText(availableTransports + "");
            EditTextUtils.setVisibility(View.VISIBLE, findViewById(R.id.tv_complimentary_transports), findViewById(R.id.view_line8));
        }
        String tips = entity.getTips(); // 尾注
        // The tips text, the container and its title view are passed to ValidationUtils.showTips
        // together.
        ValidationUtils.showTips(this, tips,
                notesContainer, notesContainer.findViewById(R.id.tv_notetitle));
    }

    /**
     * Null or empty content hides the view and every extra view passed in; otherwise the text is
     * set and all of them are shown. The varargs may be empty, leaving only the view itself
     * affected.
     */
    private void setTextOrHide(TextView view, String content, View... hide) {
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
            EditTextUtils.setVisibility(View.GONE, hide);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(content);
            EditTextUtils.setVisibility(View.VISIBLE, hide);
        }
    }
}
