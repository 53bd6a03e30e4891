/*
 * Shows a paged list of reviews for one resource, using the code and code type taken from the
 * intent extras, with the average star rating and review count in a header. Each request posts the
 * current page number, and the rows it returns are appended to the shared reviews list that backs
 * the adapter. Scrolling to the last row and letting the list settle requests the next page.
 * Pull-to-refresh, the no-internet retry, a "msg_refresh_reviews" event and a successful
 * write-review result all reset the page and the list before loading again. init must have read
 * the extras before initView starts the first load, because every request sends resCode and
 * codeType.
 */
package com.lantavo.en.latam.activity.review;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.WelcomeActivity;
import com.lantavo.en.latam.adapter.ReviewListAdapter;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.ui.ratingbar.SmallRatingBar;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.NoDataFoundView;
import com.lantavo.intlapp.dpviews.NoInternetView;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.ActivityResultHelper;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.event.EventBusUtils;
import event.EventMessage;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表页
 */
public class ReviewListActivity extends BaseLatamActivity {

    /**
     * contentLayout holds the list; errorLayout holds either the no-data or the no-internet view;
     * thanksLayout is the banner that slides in after a review is posted.
     */
    private LinearLayout contentLayout, errorLayout, thanksLayout;
    private MyTextView countText, thanksText;
    private NoDataFoundView noDataView;
    private NoInternetView noInternetView;
    private SwipeRefreshLayout refreshLayout;
    private SmallRatingBar ratingBar;
    private ImageView editButton;

    /**
     * Raw list of JSONObject rows gathered across all loaded pages; the adapter is handed this
     * same reference, it is cleared on every reset and set to null in onDestroy.
     */
    private List reviews = new ArrayList<>();

    /**
     * resCode and codeType are sent with every request; reviewNum and starNum are overwritten from
     * each response.
     */
    private String resCode, resName, reviewNum, starNum, codeType;

    /**
     * One-based page number sent as the "page" parameter.
     */
    private int page = 1;
    private final int pageSize = 20;
    /**
     * While true, an empty result switches to the no-data view; it turns false after doing so, so
     * later empty responses leave the layout alone.
     */
    private boolean firstLoad = true;
    /**
     * When false, reaching the end of the list requests the current page number again instead of
     * advancing.
     */
    private boolean hasMore = true;
    /**
     * Index of the last row on screen, updated in onScroll and read when scrolling stops.
     */
    private int lastVisibleIndex;

    private ReviewListAdapter adapter;
    private ListView listView;


    // 滑动监听
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // Example: with 20 rows loaded, the last visible index must be 19 and the list must be
            // idle before the next page is requested.
            if (lastVisibleIndex == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                LogUtils.debug(TAG, "------>加载更多");
                if (hasMore) {
                    page++;
                }
                loadReviews();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Example: first visible row 15 with 5 rows on screen gives index 19.
            lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
            // Pull-to-refresh is enabled only while the first row is at the top, so dragging down
            // in mid-list scrolls the list instead of reloading.
            if (firstVisibleItem == 0) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
        }
    };

    // item点击回调
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The detail page opens only for logged-in users; others are sent to the welcome
            // screen.
            if (MyApplication.isLoginState()) {
                openReviewDetail(position);
            } else {
                openWelcome();
            }

        }
    };

    private void stopRefreshing() {
        if (refreshLayout != null) {
            // The change is posted to the view's message queue rather than applied directly.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
        }

    }

    // 加载评论列表
    private void loadReviews() {

        LogUtils.debug(TAG, "------>第 " + page + " 页");
        // Only the first page shows the refresh spinner; later pages load without it.
        if (page == 1) {
            startRefreshing();
        }

        HttpRequest request = new HttpRequest("https://api.example/latam/share/index");
        request.addParam("code", resCode);
        request.addParam("page", page + "");
        request.addParam("codeType", codeType);

        HttpClient.execute(request, new ResponseCallback<String>(this, false) {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The edit button appears after any response that parses as JSON.
                    editButton.setVisibility(View.VISIBLE);
                    stopRefreshing();

                    // getJSONArray throws when "list" is missing, which jumps to the catch after
                    // the button and spinner updates but before the header and list are touched.
                    JSONArray array = jsonObject.getJSONArray("list");

                    // Missing keys default to "0"; both values are then parsed as integers.
                    reviewNum = jsonObject.has("num") ? jsonObject.getString("num") : "0";
                    starNum = jsonObject.has("starNum") ? jsonObject.getString("starNum") : "0";

                    ratingBar.setRating(Integer.parseInt(starNum));

                    // Singular label for 0 or 1, plural otherwise, e.g. "1 Review" but "3
                    // Reviews".
                    if (Integer.parseInt(reviewNum) <= 1) {
                        countText.setText(reviewNum + " " + LanguageUtils.getString("ShareHeader_Review"));
                    } else {
                        countText.setText(reviewNum + " " + LanguageUtils.getString("ShareHeader_Reviews"));
                    }

                    if (array != null) {

                        if (array.length() != 0) {

                            // Rows are appended, so after page 2 the list holds page 1's rows
                            // followed by page 2's.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject dataObject = array.getJSONObject(i);
                                if (dataObject != null) {
                                    reviews.add(dataObject);
                                }
                            }

                            hasMore = true;

                        } else {
                            // An empty page marks the end of the data.
                            hasMore = false;
                        }

                    }

                    // With no rows at all and firstLoad still set, the no-data view replaces the
                    // content.
                    if (reviews.size() == 0) {
                        if (firstLoad) {
                            contentLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.VISIBLE);
                            noInternetView.setVisibility(View.GONE);
                            firstLoad = false;
                        }
                    } else {
                        contentLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                    }


                    // The same list object is passed each time, and notify makes the appended rows
                    // appear.
                    adapter.setData(reviews);
                    adapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    LogUtils.error(this, e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable error, boolean showError) {
                super.onFailure(error, showError);
                stopRefreshing();
                // After a failure, the next scroll to the end retries the same page number.
                hasMore = false;
                // Only a first-page failure swaps to the no-internet view; if a later page fails,
                // the rows already shown stay.
                if (page == 1) {
                    contentLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    noInternetView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                }

            }
        });
    }

    // 打开评论详情
    private void openReviewDetail(int position) {
        try {

            if (reviews == null) return;
            // position indexes straight into reviews; a missing "id" key makes getInt throw, which
            // is logged and the detail page is not opened.
            JSONObject jsonObject = (JSONObject) reviews.get(position);
            if (jsonObject == null) return;

            int id = jsonObject.getInt("id");
            String shareId = id + "";

            Bundle bundle = new Bundle();
            // The numeric id is passed as a string under "shareId", together with the resource
            // name.
            bundle.putString("shareId", shareId);
            bundle.putString("resName", resName);

            ActivityNavigator.startWithBundle(this, ReviewDetailActivity.class, bundle);
        } catch (Exception e) {
            LogUtils.error(this, e.getMessage());
        }

    }

    // 打开欢迎页
    private void openWelcome() {
        ActivityNavigator.start(this, WelcomeActivity.class);
    }

    // 打开写评论页
    private void openWriteReview() {

        Bundle bundle = new Bundle();
        bundle.putString("resName", resName);
        bundle.putString("resCode", resCode);
        bundle.putString("codeType", codeType);

        // Request code 20 must match the check in the callback below.
        ActivityNavigator.startForResult(this, WriteReviewActivity.class, bundle, 20, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 20) {
                    if (resultCode == RESULT_OK) {
                        try {
                            showThanks();
                            // Resetting firstLoad lets an empty reload show the no-data view
                            // again.
                            firstLoad = true;
                            reloadReviews();
                        } catch (Exception e) {
                            LogUtils.error(this, e.getMessage());
                        }
                    }
                }
            }
        });
    }

    private void hideThanks() {
        if (thanksLayout != null) {
            // Slides the banner from its own position up by its own height over 500 ms; fillAfter
            // is false and visibility goes to GONE right away, so nothing stays shown once it
            // finishes.
            TranslateAnimation ta1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
            ta1.setDuration(500);
            ta1.setFillAfter(false);
            thanksLayout.startAnimation(ta1);
            thanksLayout.setVisibility(View.GONE);
        }

    }

    private void setupRefreshLayout() {
        refreshLayout = findViewById(R.id.layout_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadReviews();
            }
        });
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Clears the rows and notifies at once, so the list empties before the response arrives, then
     * reloads from page 1.
     */
    private void reloadReviews() {
        hasMore = true;
        if (reviews != null) {
            reviews.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        }

        page = 1;
        loadReviews();
    }

    private void startRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }

    }


    private void showThanks() {
        // Slides the banner down from one height above its place over 1000 ms; fillAfter keeps it
        // at its final position.
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        ta.setDuration(1000);
        ta.setFillAfter(true);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Four seconds after the slide-in ends, the banner slides out, so it stays on
                // screen for about five seconds in all; the tick interval does nothing.
                new CountDownTimer(4000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        hideThanks();
                    }
                }.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        thanksLayout.startAnimation(ta);
        thanksLayout.setVisibility(View.VISIBLE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_review_list;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected void initView() {

        setTitleByKey("shareList_title");

        // 头部布局
        ratingBar = findViewById(R.id.ratingbar);

        countText = findViewById(R.id.txtCount);

        contentLayout = findViewById(R.id.ll_Content);
        errorLayout = findViewById(R.id.ll_Error);

        noDataView = findViewById(R.id.view_no_data);

        noInternetView = findViewById(R.id.view_no_internet);

        // The retry button resets the same state as reloadReviews and also sets firstLoad, but it
        // does not notify the adapter before loading.
        noInternetView.setClickCallback(new NoInternetView.ClickCallback() {
            @Override
            public void onClickCallback(View v) {
                page = 1;
                firstLoad = true;
                hasMore = true;
                if (reviews != null)
                    reviews.clear();
                loadReviews();
            }
        });

        thanksLayout = findViewById(R.id.linearThanks);

        thanksText = findViewById(R.id.txtThanks);

        thanksText.setText(LanguageUtils.getString("ShareCommit_successful"));

        // setupRefreshLayout looks the view up again and attaches the refresh listener and spinner
        // colours.
        refreshLayout = findViewById(R.id.layout_refresh);
        setupRefreshLayout();

        listView = findViewById(R.id.lv_sharing);
        adapter = new ReviewListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(itemClickListener);

        // The paging state is reset and the adapter is given the empty list before the first
        // request.
        page = 1;
        firstLoad = true;
        hasMore = true;

        if (reviews != null)
            reviews.clear();

        adapter.setData(reviews);
        adapter.notifyDataSetChanged();

        loadReviews();
    }

    @Override
    protected boolean isLightStatusBar() {
        return true;
    }

    @Override
    protected void init() {
        super.init();

        // Reads the extras under the keys "resName", "code" and "codeType"; the "code" value
        // becomes resCode.
        Bundle bundle = getIntent().getExtras();
        resName = bundle.getString("resName");
        resCode = bundle.getString("code");
        codeType = bundle.getString("codeType");


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        try {
            // Drops references to the list, the adapter and the banner, after stopping any banner
            // animation.
            if (reviews != null) reviews = null;
            if (adapter != null) adapter = null;
            if (thanksLayout != null) {
                thanksLayout.clearAnimation();
                thanksLayout = null;
            }
        } catch (Exception e) {
            LogUtils.error(this, e.getMessage());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Only the "msg_refresh_reviews" tag triggers a reload; other tags are ignored.
        switch (event.getTag()) {
            case "msg_refresh_reviews":
                reloadReviews();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void addTopRightButton(ConstraintLayout rl) {
        ViewGroup.MarginLayoutParams params = createTopRightLayoutParams();
        // The edit icon sits 5 dp from the right edge of the title bar.
        params.rightMargin = MyUtils.dpToPx(this, 5.0F);
        editButton = new ImageView(this);
        editButton.setImageResource(R.drawable.icon_review_edit);
        rl.addView(editButton, params);
        // Tapping the edit icon opens the write-review page; its visibility is set to VISIBLE on a
        // parsed response and to GONE on a first-page failure.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWriteReview();
            }
        });

    }
}
