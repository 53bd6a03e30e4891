package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A layer over a page that shows its loading and error states; the page's content shows when the
 * layer's views are hidden. It has a plain loading view (a progress bar, in the registered loading
 * style) and error view (a retry icon); a subclass may build its own in
 * {@link #initLoadingViews()}. A retry on the error view goes to the {@link OnRetryListener}.
 */
public class LoadMaster extends FrameLayout {

    /** Gets the retry taps of the error view. */
    public interface OnRetryListener {
        void onRetry(View v);
    }

    public interface RetryListener extends OnRetryListener {
    }

    protected OnRetryListener onRetryListener;

    public LoadMaster(Context context) {
        this(context, null);
    }

    public LoadMaster(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void initViews() {
        initLoadingViews();
    }

    private ViewGroup loadingView;
    private View errorView;

    /** Builds and adds the loading and error views, hidden. */
    protected void initLoadingViews() {
        FrameLayout loading = new FrameLayout(getContext());
        LoadingProgressBar progressBar = new LoadingProgressBar(getContext());
        loading.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView tipView = new TextView(getContext());
        tipView.setVisibility(View.GONE);
        loading.addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        MyProgressDialog.DialogStyle style = LoadingStyleManager.getInstance().getLoadingStyle();
        if (style != null) {
            style.apply(loading, progressBar, tipView);
        }
        loading.setVisibility(View.GONE);
        loadingView = loading;
        addView(loading, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        FrameLayout error = new FrameLayout(getContext());
        error.setBackgroundColor(Color.WHITE);
        ImageView retry = new ImageView(getContext());
        retry.setImageResource(android.R.drawable.ic_menu_rotate);
        error.addView(retry, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.CENTER));
        retry.setOnClickListener(v -> {
            if (onRetryListener != null) {
                onRetryListener.onRetry(v);
            }
        });
        error.setVisibility(View.GONE);
        errorView = error;
        addView(error, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    public void hideLoading() {
        hideViews(true);
    }

    public void showError(boolean alphaOut) {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideViews(boolean alphaOut) {
        if (alphaOut) {
            fadeOut(loadingView);
            fadeOut(errorView);
        } else {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }
    }

    public ViewGroup getLoadingView() {
        return loadingView;
    }

    public void showError() {
        showError(false);
    }

    public void showFailed() {
        showError();
    }

    public void showFailure() {
        showError();
    }

    public void showNoInternet(boolean showNoData) {
        showError();
    }

    /** Hides the loading and error views so the content shows. */
    public void showContent() {
        hideViews(true);
    }

    public void hide() {
        hideViews(false);
    }

    /** Shows the page with nothing over it: the screens that build it show their loading in their own refresh view. */
    public void show() {
        hideViews(false);
    }

    /** Nothing to show: neither view covers the screen's own (empty) content. */
    public void showEmpty() {
        hideViews(false);
    }

    /** Back to the loading state, e.g. while a failed page is loaded again. */
    public void refresh() {
        showLoading();
    }

    /** The list has no more pages: nothing covers the content. */
    public void showNoMoreData() {
        hideViews(false);
    }

    public OnRetryListener getOnRetryListener() {
        return onRetryListener;
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    /** Fades a visible view out, then hides it. */
    protected void fadeOut(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(200);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }
}
