package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

/**
 * A layer over a page that shows its loading and error states; the page's content shows when the
 * layer's views are hidden. A subclass builds the views in {@link #initLoadingViews()} and shows
 * and hides them; a retry on the error view goes to the {@link OnRetryListener}.
 */
public abstract class LoadMaster extends FrameLayout {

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

    /** Builds and adds the loading and error views, hidden. */
    protected abstract void initLoadingViews();

    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void showError(boolean alphaOut);

    public abstract void hideViews(boolean alphaOut);

    public abstract ViewGroup getLoadingView();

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
