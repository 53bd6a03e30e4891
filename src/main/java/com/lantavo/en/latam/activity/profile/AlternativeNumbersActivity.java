package com.lantavo.en.latam.activity.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import guard.ClickGuard;
import app.locale.LanguageManager;
import trace.ClickTrace;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.WorldwideEntity;
import com.lantavo.en.latam.utils.LacPickerHelper;
import com.lantavo.en.latam.widget.dialog.DialogContact;
import com.lantavo.intlapp.dpviews.picker.options.DpOptionsPickerBuilder;
import com.lantavo.intlapp.utils.IntentHelper;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;

public class AlternativeNumbersActivity extends BaseLatamActivity {

    private WorldwideEntity.DataBean.DetailBean selectedDetail;
    private ArrayList<WorldwideEntity.DataBean.DetailBean> numbers;

    private TextView tipsView;
    private TextView selectView;
    private Button callButton;

    private OptionsPickerView<WorldwideEntity.DataBean.DetailBean> countryPicker;

    private int selectedPosition;
    private ClickGuard clickFilter;

    /**
     * The list and the starting index travel in the Bundle that init() reads back.
     */
    public static void start(Context context, ArrayList<WorldwideEntity.DataBean.DetailBean> All_Nnmbers, int selectPosition) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("all_numbers", All_Nnmbers);
        bundle.putInt("select_position", selectPosition);
        IntentHelper.openActivityWithBundle(context, AlternativeNumbersActivity.class, bundle);
    }

    @Override
    protected void init() {
        super.init();
        numbers = getIntent().getParcelableArrayListExtra("all_numbers");
        // A missing position extra falls back to 0.
        selectedPosition = getIntent().getIntExtra("select_position", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alternative;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        setTitle("contact_alternative_numbers");
        selectView = (TextView) findClickableView(R.id.tv_select, true);
        callButton = (Button) findClickableView(R.id.btn_call, true);
        tipsView = findViewById(R.id.tv_tips);
        // Requires a non-null "all_numbers" extra and an index inside its bounds; otherwise this
        // line throws.
        selectedDetail = numbers.get(selectedPosition);
        refreshDetail();
    }

    private void refreshDetail() {
        selectView.setText(selectedDetail.getTitle());
        callButton.setText(selectedDetail.getContent());
        // The tips line is hidden when the message is null or empty.
        if (TextUtils.isEmpty(selectedDetail.getMsg())) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(selectedDetail.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        if (clickFilter == null) {
            clickFilter = new ClickGuard();
        }
        if (clickFilter.isBlocked(ClickTrace.create("com/lantavo/en/latam/activity/profile/AlternativeNumbersActivity", "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_select) {
            showCountryPicker();
        } else if (id == R.id.btn_call) {
            callContact();
        }
    }

    private void callContact() {
        // Nothing happens when there is no selected entry or its number is empty.
        if (selectedDetail != null && !TextUtils.isEmpty(selectedDetail.getValue())) {
            DialogContact.newInstance()
                    .setPhoneNumber(selectedDetail.getValue())
                    .setRequestCode(234)
                    .show(getSupportFragmentManager(), DialogContact.class.getSimpleName());
        }
    }

    private void showCountryPicker() {
        // Created once and reused, so it always lists the numbers passed at launch.
        if (countryPicker == null) {
            countryPicker = LacPickerHelper.createLacPicker(this
                    , LanguageManager.getString("Country")
                    , null
                    , null
                    , this::onCountrySelected
                    , this::onPickerOptionChanged
                    , numbers, null);
        }
        countryPicker.setSelectOptions(selectedPosition);
        countryPicker.show();
    }

    /**
     * Scrolling only updates the picker's highlighted option; the shown detail changes only in
     * onCountrySelected.
     */
    private void onPickerOptionChanged(View view, int position) {
        DpOptionsPickerBuilder.setSelectedOption(countryPicker, position);
    }

    /**
     * Only the first column is used, and it indexes directly into numbers.
     */
    private void onCountrySelected(int options1, int option2, int options3, View view) {
        selectedPosition = options1;
        selectedDetail = numbers.get(options1);
        refreshDetail();
    }
}
