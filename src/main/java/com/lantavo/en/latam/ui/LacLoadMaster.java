/*
 * Builds the overlay states of a loading container: a no-data view, a loading view and a
 * no-internet view. Each fills the container and starts hidden. The static setupNetErrorView fills
 * a NoInternetView with an error panel. Its close button fades the overlay out, and its retry
 * button forwards to the overlay's click callback, which initViews sets to this container.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.LoadMaster;
import com.lantavo.intlapp.dpviews.LoadingStyleManager;
import com.lantavo.intlapp.dpviews.NoDataFoundView;
import com.lantavo.intlapp.dpviews.NoInternetView;

public class LacLoadMaster extends LoadMaster {

    public LacLoadMaster(@NonNull Context context) {
        super(context);
    }

    public LacLoadMaster(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        // Registering this container as the callback is what lets retry taps from the error panel
        // reach it.
        noInternetView = new NoInternetView(getContext());
        noInternetView.setClickCallback(this);
        noInternetView.removeAllViews();
        setupNetErrorView(noInternetView);
        noDataView = new NoDataFoundView(getContext());
        noDataView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_031d40));
        // Child order sets stacking: no-data first, then loading, then no-internet, so later views
        // draw over earlier ones. -1 is MATCH_PARENT for both sides.
        addView(noDataView, -1, -1);
        // Inflated unattached (false) so it can be tinted and styled before it is added below.
        loadingView = (ViewGroup) LayoutInflater.from(getContext().getApplicationContext())
                .inflate(R.layout.view_loading, LacLoadMaster.this, false);
        loadingView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_3c3c3c));
        // The shared loading style is optional; without one the layout is used as inflated.
        if (LoadingStyleManager.getInstance().getLoadingStyle() != null) {
            LoadingStyleManager.getInstance().getLoadingStyle().apply(loadingView, loadingView.findViewById(R.id.progress_loading), loadingView.findViewById(R.id.tipTextView));
        }
        addView(loadingView, -1, -1);
        addView(noInternetView, -1, -1);
        noInternetView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        noDataView.setVisibility(GONE);
    }

    @Override
    public void showNoInternet(boolean showNoData) {
        noInternetView.setVisibility(VISIBLE);
        // The no-data view shows under the error overlay only when asked; otherwise it is hidden
        // so an earlier empty state does not linger.
        if (showNoData) {
            showView(noDataView);
        } else {
            noDataView.setVisibility(GONE);
        }
    }

    public static NoInternetView setupNetErrorView(NoInternetView noInternetView) {
        // Clearing first keeps repeated calls from stacking several error panels in one container.
        noInternetView.removeAllViews();
        NetErrorView netErrorView = new NetErrorView(noInternetView.getContext());
        netErrorView.setOnErrorViewClickListener(new NetErrorView.OnErrorViewClickListener() {
            @Override
            public void onCloseClick(View v) {
                // Only a visible overlay is faded, so a second close tap does not replay the 200
                // ms fade.
                if (noInternetView.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(noInternetView.getContext(), R.anim.alpha_out);
                    animation.setDuration(200L);
                    noInternetView.setAnimation(animation);
                    noInternetView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRetry(View v) {
                if (noInternetView.getClickCallback() != null) {
                    noInternetView.getClickCallback().onClickCallback(v);
                }
            }
        });
        noInternetView.addView(netErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return noInternetView;
    }
}
