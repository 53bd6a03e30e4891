/*
 * Asks whether to save a card and routes the answer. initView reads "bank_name" into a field and
 * builds the tip text from it. The positive button passes the "clazz" and "credit_info" extras and
 * that bank name on to the verify screen. The negative button and btn_back go straight to the
 * class in "clazz". The title arrow is hidden and back is disabled, so a choice is required.
 */
package com.lantavo.en.latam.activity.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.CreditCardEntity;
import com.lantavo.en.latam.ui.LargeTitleView;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.gyf.immersionbar.ImmersionBar;

public class CreditCardSaveActivity extends BaseLatamActivity {

    /**
     * Set in initView and read again on the positive click, so initView must have run before any
     * click is handled.
     */
    private String bankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CreditCardSaveDelegate.onCreate(this, savedInstanceState);
    }

    final void onCreateSuper(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_card_save;
    }

    @Override
    protected void initView() {
        LargeTitleView viewLarge = findViewById(R.id.view_large);
        viewLarge.getBtnBack().setVisibility(View.GONE);
        viewLarge.setTitle(LanguageUtils.translate("credit_card_top_save_card"));

        TextView tvSaveTips = findViewById(R.id.tv_save_tips);

        bindView(R.id.btn_positive, true);
        bindView(R.id.btn_negative, true);

        bankName = getIntent().getStringExtra("bank_name");
        StringBuilder sb = new StringBuilder();
        // With a bank name the tip is tip1 + name + tip2. For example, a name "Uno" gives
        // translate(tip1) + "Uno" + translate(tip2). A null or empty name falls back to tip3
        // alone.
        if (!TextUtils.isEmpty(bankName)) {
            sb.append(LanguageUtils.translate("credit_card_top_tip1"))
                    .append(bankName)
                    .append(LanguageUtils.translate("credit_card_top_tip2"));
        } else {
            sb.append(LanguageUtils.translate("credit_card_top_tip3"));
        }
        tvSaveTips.setText(sb.toString());
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.layout_title)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onClick(View v) {
        // Unlike the two result screens, this onClick does not call super.onClick, so only the ids
        // below react.
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_negative:
                // Declining skips verification and goes to the class the flow was started with.
                ActivityNavigator.startActivity(this, (Class<?>) getIntent().getSerializableExtra("clazz"));
                break;
            case R.id.btn_positive:
                // The extras are passed through unchanged. credit_info must be present, because
                // the verify screen reads its card digits without a null check.
                CreditCardVerifyActivity.launch(
                        this,
                        (Class<?>) getIntent().getSerializableExtra("clazz"),
                        (CreditCardEntity.DataBean) getIntent().getSerializableExtra("credit_info"),
                        bankName
                );
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is disabled; the user has to pick one of the buttons.
    }
}
