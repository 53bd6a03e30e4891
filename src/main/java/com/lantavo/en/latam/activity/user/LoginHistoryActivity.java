/*
 * Loads the user's login history from the server and shows it in a vertical list with loading,
 * error and content states. initData shows the loading state and posts the request. The callback
 * fills the adapter and switches to content, or shows the error state on failure, after which
 * onRetry calls initData again. An empty or missing history is replaced by a single entry for the
 * current device at the current time.
 */
package com.lantavo.en.latam.activity.user;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.DownloadRequests;
import app.http.RequestParams;

import app.api.ApiEndpoints;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.LoginHistoryAdapter;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.LoginHistoryEntity;
import com.lantavo.intlapp.utils.CollectionUtils2;

import helper.ViewUtils;
import app.locale.LanguageManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

/**
 * 登录历史
 */
public class LoginHistoryActivity extends BaseLatamActivity {

    /**
     * Created in initViews; the request callback writes into it, so initViews must have run before
     * a response arrives.
     */
    private LoginHistoryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_history;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    public void onRetry(View v) {
        super.onRetry(v);
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        loadMaster.showLoading();
        RequestParams params = new RequestParams(ApiEndpoints.loginHistory);
        DownloadRequests.post(params, new LacHttpCallback<LoginHistoryEntity>(this, false) {
            @Override
            public boolean shouldShowError(Throwable throwable, boolean isShowFailedMsg) {
                // Shows the error view first, then leaves the return value to the base callback.
                loadMaster.showError();
                return super.shouldShowError(throwable, isShowFailedMsg);
            }

            @Override
            public void onSuccess(LoginHistoryEntity entity) {
                List<LoginHistoryEntity.History> list = entity.getHistories();
                // A null or empty history becomes a one-row list naming this device by brand and
                // model, e.g. "Brand Model", stamped with the current epoch milliseconds; the UTC
                // time zone does not change that value.
                if (CollectionUtils2.isEmptyCollection(list)) {
                    list = new ArrayList<>();
                    list.add(new LoginHistoryEntity.History(String.format("%s %s", Build.BRAND, Build.MODEL),
                            Calendar.getInstance(TimeZone.getTimeZone("utc")).getTime().getTime()));
                }
                adapter.replaceData(list);
                loadMaster.showContent();
            }
        });
    }

    @Override
    protected void initViews() {
        titleView.setText(LanguageManager.getString("login_history"));

        RecyclerView rvHistory = findViewById(R.id.rv_history);

        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        // Left and right inset applied to every row.
        int type = ViewUtils.padTwoDigits(this, 18.0f);
        // Extra gap above the first row and below the last row; a list with a single row gets
        // both.
        int type1 = ViewUtils.padTwoDigits(this, 30.0f);

        rvHistory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                outRect.left = outRect.right = type;
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                outRect.top = params.getViewLayoutPosition() == 0 ? type1 : 0;
                // Compares against the item count from state, so the bottom gap follows whichever
                // row is currently last.
                if (params.getViewLayoutPosition() == state.getItemCount() - 1) {
                    outRect.bottom = type1;
                }
            }
        });

        rvHistory.setAdapter(adapter = new LoginHistoryAdapter());
    }
}
