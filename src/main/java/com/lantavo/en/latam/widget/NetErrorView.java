/*
 * An error panel inflated into this ConstraintLayout, with a close icon and a retry label that
 * both send their clicks to onClick. Each click first passes a ClickGuard check, and a blocked
 * click returns at once. A click that gets through is dispatched by view id to the registered
 * ErrorViewClickListener, if one is set. compactTitle and setShadowElevation change layout params
 * that initView looks up. Every constructor chains to the three-argument one, which runs initView,
 * so those views are always found before either method is called.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ui.ShadowLayout;

import trace.ClickTrace;
import guard.ClickGuard;
import helper.ViewUtils;

public class NetErrorView extends ConstraintLayout implements View.OnClickListener {

    private TextView errorTitle;
    private TextView retryButton;
    private ShadowLayout shadowLayout;
    private ErrorViewClickListener errorClickListener;
    private ClickGuard clickGuard;

    /**
     * Callers implement one callback per action, and each receives the clicked view.
     */
    public interface ErrorViewClickListener {
        void onClose(View v);

        void onRetry(View v);
    }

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
        LayoutInflater.from(context).inflate(R.layout.layout_net_error, this);
        errorTitle = findViewById(R.id.tv_error_title);
        findViewById(R.id.iv_close).setOnClickListener(this);
        retryButton = findViewById(R.id.tv_retry);
        retryButton.setOnClickListener(this);
        shadowLayout = findViewById(R.id.shadow);
    }

    public void compactTitle() {
        // The cast relies on the title's params being ConstraintLayout params. topMargin is
        // assigned, not added to, so calling this twice still gives a 2dp margin.
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) errorTitle.getLayoutParams();
        params.topMargin = ViewUtils.dp2px(getContext(), 2);
        errorTitle.setLayoutParams(params);
        retryButton.setVisibility(View.GONE);
    }

    @Nullable
    public ErrorViewClickListener getOnErrorViewClickListener() {
        return errorClickListener;
    }

    @Override
    public void onClick(View v) {
        // The guard is created lazily on the first click and then reused for every later click on
        // this view.
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        if (clickGuard.isBlocked(ClickTrace.create("com/lantavo/en/latam/widget/NetErrorView", "onClick", new Object[]{v}))) {
            return;
        }

        int id = v.getId();
        // Ids other than close and retry fall through with no effect. With no listener set, both
        // buttons do nothing.
        if (id == R.id.iv_close) {
            if (getOnErrorViewClickListener() != null) {
                getOnErrorViewClickListener().onClose(v);
            }
        } else if (id == R.id.tv_retry) {
            if (getOnErrorViewClickListener() != null) {
                getOnErrorViewClickListener().onRetry(v);
            }
        }
    }

    public void setOnErrorViewClickListener(ErrorViewClickListener onErrorViewClickListener) {
        this.errorClickListener = onErrorViewClickListener;
    }

    public void setShadowElevation(int dp) {
        // Only values from 1 to 19 dp get through. The margin is added to the current bottom
        // margin, so two calls with 5 add 10dp in total.
        if (dp <= 0 || dp >= 20) return;
        ViewGroup.MarginLayoutParams p = (ConstraintLayout.LayoutParams) shadowLayout.getLayoutParams();
        p.bottomMargin += ViewUtils.dp2px(getContext(), dp);
        shadowLayout.setLayoutParams(p);
    }

}
