/*
 * Gives a DialogCommon dialog a shared look when its view is created: the window width, line
 * spacing, content padding and background, a visible button divider, and localized, gold-styled
 * cancel and OK buttons. Two extra methods adapt the result for a dialog without a title or with
 * only the positive button. They overwrite values set in onViewCreated, so they must be called
 * after it.
 */
package com.lantavo.en.latam.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;

import locale.LocaleStrings;
import common.ScreenUtils;
import fonts.FontUtils;
import helper.ViewUtils;

public class LacViewCreateListener implements DialogCommon.OnViewCreateListener {

    @Override
    public void onViewCreated(@Nullable Window window, View contentView, TextView titleTv, TextView msgTv, Button cancelBtn, Button actionBtn, ConstraintLayout contentLayout) {
        if (window != null) {
            window.setLayout((int) (ScreenUtils.getScreenWidth(VACApp.getApp()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //设置行间距
        titleTv.setLineSpacing(0f, 1.2f);
        msgTv.setLineSpacing(0f, 1.3f);

        int paddingHor = ViewUtils.dpToPx(contentView.getContext(), 15);
        // Only the left and right padding change, to 15 dp; top and bottom are kept for
        // applyNoTitleStyle to set.
        contentLayout.setPadding(paddingHor, contentLayout.getPaddingTop(), paddingHor, contentLayout.getPaddingBottom());

        contentView.findViewById(R.id.button_divider).setVisibility(View.VISIBLE);
        contentLayout.setBackgroundResource(R.drawable.bg_full_white_top_r12);

        //取消按钮样式
        cancelBtn.setTextColor(ContextCompat.getColor(contentView.getContext(), R.color.txt_black_normal));
        cancelBtn.setBackgroundResource(R.drawable.bg_empty_gold_r8);
        // Button labels come from the locale string table by key and replace any text from the
        // layout.
        cancelBtn.setText(LocaleStrings.getString("Download_AlertCancel"));

        //确定按钮样式
        actionBtn.setTextColor(ContextCompat.getColor(contentView.getContext(), R.color.white));
        actionBtn.setText(LocaleStrings.getString("Download_AlertOK"));
        actionBtn.setTypeface(FontUtils.getTypeface());
        actionBtn.setBackgroundResource(R.drawable.btn_gold_selector);
    }

    /**
     * 无标题样式
     */
    public void applyNoTitleStyle(Context context, TextView titleTv, TextView msgTv, ConstraintLayout contentLayout) {
        // The cast requires the message view's parent to be a ConstraintLayout. Setting the params
        // back is what makes the zero top margin take effect.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) msgTv.getLayoutParams();
        layoutParams.topMargin = 0;
        msgTv.setLayoutParams(layoutParams);
        titleTv.setVisibility(View.GONE);

        // Vertical padding of 30 dp; the start and end padding set earlier are kept.
        int paddingVer = ViewUtils.dpToPx(context, 30);
        contentLayout.setPadding(contentLayout.getPaddingStart(), paddingVer, contentLayout.getPaddingEnd(), paddingVer);
    }

    public void applyOnlyPositiveButtonStyle(Button cancelBtn, Button actionBtn, View rootView) {
        cancelBtn.setVisibility(View.GONE);
        View divider = rootView.findViewById(R.id.button_divider);
        // The divider stays hidden only if this runs after onViewCreated, which makes it visible.
        divider.setVisibility(View.GONE);
        actionBtn.setBackgroundResource(R.drawable.btn_gold_selector);
    }

}
