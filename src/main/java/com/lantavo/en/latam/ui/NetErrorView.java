/*
 * Error panel with a close icon and a retry label. Clicks pass through a lazily created click
 * guard and then reach one listener, split into onCloseClick and onRetry. hideRetryButton and
 * setShadowElevation adjust layout margins for pages that embed the panel.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.R;

import guard.ClickGuard;
import trace.MethodTrace;
import helper.ViewUtils;

/**
 * 错误视图
 */
public class NetErrorView extends ConstraintLayout implements View.OnClickListener {

    private TextView retryButton;
    private TextView titleView;
    private ShadowLayout shadowLayout;
    private ClickGuard clickGuard;


    private OnErrorViewClickListener errorClickListener;

    public NetErrorView(Context context) {
        this(context, null);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The two-argument inflate attaches the layout to this view, so the lookups below search
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_net_error, this);
        titleView = findViewById(R.id.tv_error_title);
        ImageView closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        retryButton = findViewById(R.id.tv_retry);
        retryButton.setOnClickListener(this);
        shadowLayout = findViewById(R.id.shadow);
    }

    public void hideRetryButton() {
        // The cast holds because the title sits in this ConstraintLayout. Its top margin becomes 2
        // dp, closing up the space once retry is hidden.
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        layoutParams.topMargin = ViewUtils.dp2px(getContext(), 2.0F);
        titleView.setLayoutParams(layoutParams);
        retryButton.setVisibility(GONE);

    }
    public OnErrorViewClickListener getOnErrorViewClickListener() {
        return errorClickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            // Created on the first click and reused for later ones.
            clickGuard = new ClickGuard();
        }
        MethodTrace mt = MethodTrace.of("com/lantavo/en/latam/ui/NetErrorView", "onClick", new Object[]{v});
        // When the guard reports that this click should be intercepted, it is dropped and no
        // listener is called.
        if (clickGuard.shouldIntercept(mt)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close:
                // With no listener set, taps on either control do nothing.
                if (getOnErrorViewClickListener() != null) {
                    getOnErrorViewClickListener().onCloseClick(v);
                }
                break;
            case R.id.tv_retry:
                if (getOnErrorViewClickListener() != null) {
                    getOnErrorViewClickListener().onRetry(v);
                }
                break;
            default:
                break;
        }
    }

    public void setOnErrorViewClickListener(OnErrorViewClickListener onErrorViewClickListener) {
        this.errorClickListener = onErrorViewClickListener;
    }

    /**
     * @param dp dp值 范围：>0 && <20
     */
    public void setShadowElevation(int dp) {
        // Values outside 1 to 19 dp are ignored. The margin is added to rather than set, so calls
        // accumulate: two calls with 4 add 8 dp to the shadow's bottom margin.
        if (dp > 0 && dp < 20) {
            LayoutParams layoutParams = (LayoutParams) shadowLayout.getLayoutParams();
            layoutParams.bottomMargin += ViewUtils.dp2px(getContext(), dp);
            shadowLayout.setLayoutParams(layoutParams);
        }
    }

    public interface OnErrorViewClickListener {
        /**
         * close
         */
        void onCloseClick(View v);

        void onRetry(View v);
    }
}
