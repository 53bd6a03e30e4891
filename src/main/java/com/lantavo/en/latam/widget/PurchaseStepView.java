/*
 * A two-step progress bar, with an info step followed by a payment step. It is inflated once and
 * added as the only child of this LinearLayout. setStep1 and setStep2 each repaint both labels,
 * all four connector lines and both icons, so the result depends only on the last call and not on
 * call order. The step labels are read from LanguageManager keys once, at construction.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;
import com.fullstory.FS;

import app.locale.LanguageManager;

public class PurchaseStepView extends LinearLayout {

    private TextView step1Text;
    private TextView step2Text;
    private ImageView step1Icon;
    private ImageView step2Icon;
    private ImageView line1, line2, line3, line4;


    public PurchaseStepView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated without a parent and added only at the end. The lookups before
        // addView still work because findViewById searches the inflated subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.view_purchase_progress_bar, null);
        LinearLayout layout = view.findViewById(R.id.ll_content);
        // LayoutParams resolves to LinearLayout's nested class, which this class inherits. It
        // makes ll_content fill both dimensions.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        step1Text = view.findViewById(R.id.txt_info);
        step2Text = view.findViewById(R.id.txt_payment);
        step1Text.setText(LanguageManager.getString("Lounge_AddVisit_progressInfo"));
        step2Text.setText(LanguageManager.getString("Lounge_AddVisit_progressPayment"));
        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        line3 = view.findViewById(R.id.line3);
        line4 = view.findViewById(R.id.line4);
        step1Icon = view.findViewById(R.id.img_step1);
        step2Icon = view.findViewById(R.id.img_step2);
        addView(view);
    }

    public TextView getStep1() {
        return step1Text;
    }

    public TextView getStep2() {
        return step2Text;
    }

    public void setStep1(Context context) {
        step1Text.setTextColor(ContextCompat.getColor(context, R.color.line_blue_step));
        step2Text.setTextColor(ContextCompat.getColor(context, R.color.txt_black_light));
        line1.setBackgroundColor(ContextCompat.getColor(context, R.color.line_blue_step));
        line2.setBackgroundColor(ContextCompat.getColor(context, R.color.line_gray));
        line3.setBackgroundColor(ContextCompat.getColor(context, R.color.line_gray));
        line4.setBackgroundColor(ContextCompat.getColor(context, R.color.line_gray));
        // Icons are set through FS rather than directly on the ImageView.
        FS.Resources_setImageResource(step1Icon, R.drawable.icon_step_blue);
        FS.Resources_setImageResource(step2Icon, R.drawable.icon_step_grey);
    }

    public void setStep2(Context context) {
        step1Text.setTextColor(ContextCompat.getColor(context, R.color.line_black_step));
        step2Text.setTextColor(ContextCompat.getColor(context, R.color.line_blue_step));
        line1.setBackgroundColor(ContextCompat.getColor(context, R.color.line_black_step));
        line2.setBackgroundColor(ContextCompat.getColor(context, R.color.line_blue_step));
        line3.setBackgroundColor(ContextCompat.getColor(context, R.color.line_blue_step));
        line4.setBackgroundColor(ContextCompat.getColor(context, R.color.line_gray));
        FS.Resources_setImageResource(step1Icon, R.drawable.icon_step_completed);
        FS.Resources_setImageResource(step2Icon, R.drawable.icon_step_blue);

    }
}
