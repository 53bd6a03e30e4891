/*
 * Shows a "card could not be saved" screen with two exits and no back path. launch stores a
 * destination Class under the "clazz" extra. The retry button only finishes this screen, which
 * returns to whatever activity lies beneath it. The later button starts the activity named by
 * "clazz". The title's back arrow is hidden and onBackPressed does nothing, so those two buttons
 * are the only ways to leave.
 */
package com.lantavo.en.latam.activity.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.ui.LargeTitleView;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.gyf.immersionbar.ImmersionBar;

public class CardSaveFailedActivity extends BaseLatamActivity {

    /**
     * The Class travels as a Serializable extra under "clazz". onClick reads it back under the
     * same key, so the two strings must stay in step.
     */
    public static void launch(FragmentActivity activity, Class clazz) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("clazz", clazz);
        ActivityNavigator.startActivityWithBundle(activity, CardSaveFailedActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CardSaveFailedDelegate.onCreate(this, savedInstanceState);
    }

    /**
     * Package-private route to the base onCreate, because onCreate itself only hands off to
     * CardSaveFailedDelegate.
     */
    final void onCreateSuper(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_save_failed;
    }

    @Override
    protected void initView() {
        LargeTitleView largeTitle = findViewById(R.id.large_title);
        largeTitle.getBtnBack().setVisibility(View.GONE);

        TextView tvFailedTitle = findViewById(R.id.tv_failed_title);

        Button btnRetry = (Button) bindView(R.id.btn_positive, true);
        Button btnLater = (Button) bindView(R.id.btn_negative, true);

        largeTitle.setTitle(LanguageUtils.translate("credit_card_top_fail"));
        tvFailedTitle.setText(LanguageUtils.translate("credit_card_save_unsuccess"));
        btnRetry.setText(LanguageUtils.translate("credit_card_try_agagin"));
        btnLater.setText(LanguageUtils.translate("credit_card_save_later"));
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
            case R.id.btn_positive:
                // Retry starts no screen of its own; it relies on the previous activity still
                // being on the stack.
                finish();
                break;
            case R.id.btn_negative:
                // Later moves on to the class given to launch instead of going back to the card
                // form.
                ActivityNavigator.startActivity(this, (Class<?>) getIntent().getSerializableExtra("clazz"));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is disabled; the user has to pick one of the buttons.
    }
}
