/*
 * Shows a "card saved" confirmation and then sends the user on to a caller-chosen screen. launch
 * stores that screen's Class under "clazz". The continue button and the system back key both run
 * onBackPressed, which starts that class instead of finishing. The title's back arrow is hidden,
 * so the user leaves only through the stored class.
 */
package com.lantavo.en.latam.activity.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.ui.LargeTitleView;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.gyf.immersionbar.ImmersionBar;

public class CardSaveSuccessActivity extends BaseLatamActivity {

    /**
     * Accepts any Context rather than a FragmentActivity; the verify screen calls it with itself
     * from its network success callback.
     */
    public static void launch(Context context, Class<?> clazz) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("clazz", clazz);
        ActivityNavigator.startActivityWithBundle(context, CardSaveSuccessActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CardSaveSuccessDelegate.onCreate(this, savedInstanceState);
    }

    /**
     * Package-private route to the base onCreate, because onCreate only hands off to
     * CardSaveSuccessDelegate.
     */
    final void onCreateSuper(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_save_success;
    }

    @Override
    protected void initView() {
        LargeTitleView largeTitle = findViewById(R.id.large_title);
        largeTitle.getBtnBack().setVisibility(View.GONE);

        TextView tvSuccessTitle = findViewById(R.id.tv_success_title);
        TextView tvSuccessTips = findViewById(R.id.tv_success_tips);
        Button btnContinue = (Button) bindView(R.id.btn_continue, true);

        largeTitle.setTitle(LanguageUtils.translate("credit_card_top_success"));
        tvSuccessTitle.setText(LanguageUtils.translate("credit_card_save_success"));
        tvSuccessTips.setText(LanguageUtils.translate("credit_card_save_success_content"));
        btnContinue.setText(LanguageUtils.translate("Activate_Done_continue"));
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_continue:
                // Continue shares the back-key path, so any change to onBackPressed changes both.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the default finish does not run; the class
        // stored by launch is started instead.
        Class<?> clazz = (Class<?>) getIntent().getSerializableExtra("clazz");
        ActivityNavigator.startActivity(this, clazz);
    }
}
