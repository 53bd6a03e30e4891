/*
 * Shows one shared review with its author, text, photos, star score, likers and paged comment
 * replies, and lets a logged-in user like it or post a reply. Each section comes from its own HTTP
 * request: loadShareDetail fills the header, loadLikers the avatar row, loadLikeState the like
 * icon, and loadComments appends a page to the shared comments list and then redraws every row.
 * Pull-to-refresh reruns the likers, comments and like-state loads, and a sent reply reloads
 * comments from page 1. Scrolling to the bottom requests the next page. Tapping a comment prefills
 * the reply box with a tag and stores replyUserId, which sendReply keeps only while the text still
 * begins with that tag.
 */
package com.lantavo.en.latam.activity.review;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.ImageGridAdapter2;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.ui.dialog.ImagePreviewDialog;
import com.lantavo.en.latam.ui.ratingbar.SmallRatingBar;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.en.latam.utils.UserUtils;
import com.lantavo.intlapp.dpviews.MyGridView;
import com.lantavo.intlapp.dpviews.NoInternetView;
import com.lantavo.intlapp.utils.ToastUtils;
import com.lantavo.intlapp.dpviews.utils.EditTextUtils;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.lantavo.intlapp.utils.event.EventBusUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewDetailActivity extends BaseLatamActivity {

    /**
     * Activities are built on the main thread, so this handler runs showReplyKeyboard's delayed
     * task on the main looper.
     */
    private Handler handler = new Handler();
    private LinearLayout commentsLayout;
    private LinearLayout imagesLayout;
    private MyGridView gridView;
    private EditText replyEdit;
    private Button replyButton;
    private LinearLayout likeLayout;
    private ImageGridAdapter2 imageAdapter;

    private String shareId;
    private String codeType;
    private String resName;
    /**
     * User id of the comment author being answered; empty means the reply goes to the share
     * itself. It is set when another user's comment is tapped. It is cleared by the text watcher,
     * by sendReply's prefix check, or when the user taps their own comment.
     */
    private String replyUserId = "";
    /**
     * Share JSON from the last detail response; likeShare writes the updated "likes" count back
     * into it.
     */
    private JSONObject share;
    /**
     * 1-based comments page last requested. It is reset to 1 on refresh and after a reply, and
     * advanced by the scroll listener.
     */
    private int page = 1;
    /**
     * True after the latest comments response held at least one item, so another page is requested
     * on the next scroll to the bottom. An empty page sets it false and stops paging.
     */
    private boolean hasMore = false;
    /**
     * Every comment item loaded so far across pages, in arrival order; showComments redraws from
     * this whole list each time.
     */
    private List<JSONObject> comments = new ArrayList<>();
    private LayoutInflater inflater;
    private LinearLayout replyContainer;
    private ScrollView scrollView;
    private SwipeRefreshLayout refreshLayout;

    private SmallRatingBar ratingBar;
    /**
     * Overlay made visible when the detail request fails with no network; the retry button hides
     * it again.
     */
    private ScrollView noInternetScroll = null;
    private NoInternetView noInternetView = null;


    /**
     * Runs the superclass onCreate directly, since onCreate below delegates elsewhere; being
     * package-private and final, only same-package code can reach it.
     */
    final void onCreateBase(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_review_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All creation work goes through ReviewUtils.onCreateActivity with this activity and the
        // saved state; super.onCreate is not called here.
        ReviewUtils.onCreateActivity(this, savedInstanceState);
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        initRefresh();

        // Uses the resName extra as the title, falling back to the localized review header when it
        // was absent or empty.
        titleView.setText(TextUtils.isEmpty(resName) ? LanguageUtils.getString("ShareHeader_Review") : resName);

        // The like state is not requested here; onResume loads it for a logged-in user.
        loadShareDetail();
        loadLikers();
        loadComments();
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.layout_refresh);
        imagesLayout = findViewById(R.id.linearImgs);
        gridView = findViewById(R.id.gridView);
        // Clicks on the reply button, like row and comment row are handled in onClick below.
        replyButton = (Button) findViewWithClick(R.id.btnReply, true);
        replyButton.setText(LanguageUtils.getString("shareDetail_reply"));
        // Starts disabled; replyTextWatcher enables it once the box holds any text.
        replyButton.setEnabled(false);
        replyEdit = findViewById(R.id.edtReply);
        replyEdit.setHint(LanguageUtils.getString("shareDetail_repery_place"));
        replyEdit.addTextChangedListener(replyTextWatcher);


        likeLayout = (LinearLayout) findViewWithClick(R.id.linearLike, true);
        findViewWithClick(R.id.linearComment, true);
        likeImage = findViewById(R.id.imgLike);
        likeDescView = findViewById(R.id.txtLikeDesc);
        replyContainer = findViewById(R.id.linearReply);

        scrollView = findViewById(R.id.scrollView);
        scrollView.setOnTouchListener(scrollTouchListener);

        ratingBar = findViewById(R.id.ratingbar);
        // Default score of 5 stays unless the share detail carries a shareProduct.
        ratingBar.setRating(5);


        likesLayout = findViewById(R.id.ll_likes);
        commentsLayout = findViewById(R.id.ll_comments);
        commentCountView = findViewById(R.id.txtCommentCount);
        commentDescView = findViewById(R.id.txtCommentDesc);

        noInternetScroll = findViewById(R.id.sv_no_internet);
        noInternetView = findViewById(R.id.view_no_internet);
        noInternetView.setTryButtonVisibility(View.VISIBLE);
        noInternetView.setClickCallback(new NoInternetView.ClickCallback() {
            @Override
            public void onClickCallback(View view) {
                // Retry does nothing while the network is still down. Otherwise it hides the
                // overlay and repeats the initial loads, plus the like state for a logged-in user.
                // page and comments are not reset here, so loadComments adds to the list already
                // held.
                if (NetWorkUtils.isNetworkAvailable(ReviewDetailActivity.this)) {
                    noInternetScroll.setVisibility(View.GONE);
                    loadShareDetail();
                    loadLikers();
                    loadComments();
                    if (MyApplication.isLoginState()) {
                        loadLikeState();
                    }
                }
            }
        });

        // The tag holds the reply prefix. Starting it as an empty string keeps getTag().toString()
        // in the watcher and in sendReply from reading a null tag.
        replyEdit.setTag("");
    }


    @Override
    protected void init() {
        super.init();
        // Kept for showLikers and showComments, which inflate one row per item.
        inflater = this.getLayoutInflater();

        // Missing extras leave shareId, resName and codeType null. Each present value goes through
        // MyUtils.removeLineBreaks before being used as a request parameter or the title.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("shareId")) {
                shareId = MyUtils.removeLineBreaks(bundle.getString("shareId"));
            }
            if (bundle.containsKey("resName")) {
                resName = MyUtils.removeLineBreaks(bundle.getString("resName"));
            }
            if (bundle.containsKey("codeType")) {
                codeType = MyUtils.removeLineBreaks(bundle.getString("codeType"));
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Like and reply need a logged-in user; when logged out, those cases break out of the
        // switch and reach UserUtils.goToLogin. A tap on the comment row only opens the keyboard,
        // and any other id returns.
        switch (v.getId()) {
            case R.id.linearLike:
                if (MyApplication.isLoginState()) {
                    likeShare();
                    return;
                }
                break;
            case R.id.btnReply:
                if (MyApplication.isLoginState()) {
                    sendReply();
                    return;
                }
                break;
            case R.id.linearComment:
                showReplyKeyboard();
                return;
            default:
                return;
        }
        UserUtils.goToLogin(ReviewDetailActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Like state is re-read every time the activity resumes while logged in, which also covers
        // the first display because initData does not load it.
        if (MyApplication.isLoginState()) {
            loadLikeState();
        }
    }



    /**
     * Keeps the reply button in step with the text, and removes a tagged reply prefix in one step
     * when it is backspaced.
     */
    private TextWatcher replyTextWatcher = new TextWatcher() {
        private String lastText = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot of the text before each change, used below to detect a single-character
            // deletion.
            lastText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            String userTag = replyEdit.getTag().toString();
            // An empty box disables and greys the button.
            if (text.length() == 0) {
                replyButton.setEnabled(false);
                replyButton.setTextColor(ContextCompat.getColor(ReviewDetailActivity.this, R.color.gray_a));
            } else {
                replyButton.setEnabled(true);
                replyButton.setTextColor(ContextCompat.getColor(ReviewDetailActivity.this, R.color.color1));
                // If the text now equals the tag and is exactly one character shorter than before,
                // the trailing space after a prefill was deleted, so the whole prefix and the
                // target user are dropped. Example: tag "Reply:Ana", text "Reply:Ana " (10 chars)
                // backspaced to "Reply:Ana" (9) matches and clears. setText("") re-enters this
                // method with empty text, which disables the button.
                if (!TextUtils.isEmpty(userTag) && userTag.equals(text) && (lastText.length() - text.length() == 1)) {
                    replyEdit.setTag("");
                    replyEdit.setText("");
                    replyUserId = "";
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * On finger lift, decides whether pull-to-refresh may start and whether to fetch the next
     * comments page. Returning false leaves normal scrolling to the ScrollView.
     */
    private View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            View contentView = scrollView.getChildAt(0);
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    // The bottom is reached when the content's measured height is no more than
                    // scrollY plus the visible height, e.g. content 2000, view 800, scrollY 1200
                    // gives 2000 <= 2000. Refresh is enabled only when the view sits exactly at
                    // the top; at the bottom and in between it is switched off.
                    if (contentView != null && contentView.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()) {
                        refreshLayout.setEnabled(false);
                        // 需要在上拉到底部的时候再增加页码
                        if (hasMore) {
                            // Each lift at the bottom while hasMore is true requests one more
                            // page; hasMore stays true until a page comes back empty.
                            page++;
                            loadComments();
                        }
                    } else if (scrollView.getScrollY() == 0) {
                        refreshLayout.setEnabled(true);
                    } else {
                        refreshLayout.setEnabled(false);
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Wires pull-to-refresh. It looks the layout up itself, so it does not depend on initView
     * having set the field.
     */
    private void initRefresh() {
        refreshLayout = findViewById(R.id.layout_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads likers and restarts comments from page 1 with an empty list and
                // no rows. It reloads the like state when logged in; the share detail itself is
                // not reloaded.
                loadLikers();
                if (comments != null) {
                    comments.clear();
                }
                if (replyContainer != null) {
                    replyContainer.removeAllViews();
                }
                page = 1;
                loadComments();
                if (MyApplication.isLoginState()) {
                    loadLikeState();
                }
            }
        });

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

    }

    /**
     * Defers the change to the layout's UI-thread queue. Only loadLikers' onFinished calls this,
     * so the spinner tracks the likers request.
     */
    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Same deferral as stopRefreshing; only loadLikers calls this, just before sending its
     * request.
     */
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

    /**
     * Posts the reply text for the share. replyUserId is included only when the text still starts
     * with the tag set by a comment tap. The button is disabled while the box is empty, so
     * normally there is text here.
     */
    private void sendReply() {
        String text = EditTextUtils.getText(replyEdit);
        String userTag = replyEdit.getTag().toString();
        // The target user is kept only if the text still begins with the tag. Example: with tag
        // "Reply:Ana", the text "Reply:Ana thanks" keeps the id. The text "thanks" is shorter than
        // the tag, and "Reply:Bo hi" differs in its first 9 characters, so both clear it. The tag
        // itself stays in the content sent.
        if (!TextUtils.isEmpty(userTag) && userTag.length() > 0) {
            if (userTag.length() > text.length() || !userTag.equals(text.substring(0, userTag.length()))) {
                replyUserId = "";
            }
        }
        HttpRequest request = new HttpRequest("https://api.example/latam/share/addReply");
        request.addParam("id", shareId);
        request.addParam("content", text);
        request.addParam("replyUserId", replyUserId);

        HttpClient.send(request, new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String result) {
                try {
                    // The refresh-reviews event is posted before parsing, so it fires even when
                    // the body is not valid JSON.
                    EventBusUtils.post("msg_refresh_reviews");
                    JSONObject json = new JSONObject(result);
                    // The server's "note", when present and non-empty, is shown as a toast.
                    String message = json.has("note") ? json.getString("note") : "";
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.show(message);
                    }

                    // Clearing the box re-enters the text watcher, which disables the button.
                    // Comments then reload from page 1 with an empty list and no rows.
                    replyEdit.setText("");
                    if (comments != null) {
                        comments.clear();
                    }
                    if (replyContainer != null) {
                        replyContainer.removeAllViews();
                    }
                    page = 1;
                    loadComments();
                } catch (Exception ex) {
                    LogUtils.logError(this, ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // super.onError runs for every error; the network dialog is added only when no
                // connection is available.
                if (!NetWorkUtils.isNetworkAvailable(ReviewDetailActivity.this)) {
                    showNetErrorDialog();
                }
            }
        });
    }

    /**
     * Fetches the share and renders it; a response without "share" leaves the header untouched.
     */
    private void loadShareDetail() {
        HttpRequest request = new HttpRequest("https://api.example/latam/share/detail");
        request.addParam("shareId", shareId);
        HttpClient.send(request, new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    share = json.has("share") ? json.getJSONObject("share") : null;
                    if (share != null) {
                        showShareDetail(share);
                    }
                } catch (Exception ex) {
                    LogUtils.logError(this, ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // With no network, the retry overlay is shown in place of the content.
                if (!NetWorkUtils.isNetworkAvailable(ReviewDetailActivity.this)) {
                    noInternetScroll.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Sends a like request for the share; the response gives the new count and whether the user
     * now likes it. It relies on showShareDetail having set share and likeCountView. Before that,
     * the null access throws inside the try and is only logged.
     */
    private void likeShare() {
        HttpRequest request = new HttpRequest("https://api.example/latam/share/like");
        request.addParam("id", shareId);

        HttpClient.send(request, new ResponseCallback<String>(this, false) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing "number" throws here, so the icon and the likers row stay as they
                    // were.
                    int number = json.getInt("number");
                    share.put("likes", number);
                    likeCountView.setText(number + "");

                    isLiked = json.has("isLike") ? json.getBoolean("isLike") : false;
                    if (isLiked) {
                        likeImage.setImageResource(R.drawable.icon_like_red_checked);
                    } else {
                        likeImage.setImageResource(R.drawable.icon_like_unchecked);
                    }
                    // Likers reload so the avatar row and its label match the new count.
                    loadLikers();
                } catch (Exception ex) {
                    LogUtils.logError(this, ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                if (!NetWorkUtils.isNetworkAvailable(ReviewDetailActivity.this)) {
                    showNetErrorDialog();
                }
            }
        });
    }

    /**
     * Mirrors the server's isLike from the latest like or like-state response; absent means false.
     */
    private boolean isLiked;
    private ImageView likeImage;
    private TextView likeCountView, likeDescView;
    private LinearLayout likesLayout;
    private TextView commentCountView, commentDescView;


    /**
     * Fills the header views from the share JSON; absent keys fall back to empty text, "0" likes
     * and 0 replies. Any parse error stops at that point and is logged, so later parts such as
     * photos or the rating may be left unset.
     */
    private void showShareDetail(JSONObject share) {
        try {
            String header = share.has("head") ? share.getString("head") : "";
            String userName = share.has("username") ? share.getString("username") : "";
            String content = share.has("content") ? share.getString("content") : "";
            String date = share.has("time") ? share.getString("time") : "";
            String likes = share.has("likes") ? share.getString("likes") : "0";
            int reply = share.has("reply") ? share.getInt("reply") : 0;
            JSONObject shareProduct = share.has("shareProduct") ? share.getJSONObject("shareProduct") : null;


            ImageView headerView = findViewById(R.id.imgHeader);
            TextView userNameView = findViewById(R.id.txtUserName);
            TextView dateView = findViewById(R.id.txtDate);
            TextView contentView = findViewById(R.id.txtContent);
            // likeCountView is found only here, so likeShare can update the count only after a
            // detail response has arrived.
            likeCountView = findViewById(R.id.txtLikeCount);


            GlideUtils.loadPlaceholderImage(this, header, headerView, R.drawable.icon_default_profile);
            userNameView.setText(userName);
            contentView.setText(content);
            dateView.setText(date);
            likeCountView.setText(likes);

            // This count comes from the share's "reply" field. showComments writes the number of
            // loaded items into the same views, so whichever callback runs last decides what is
            // shown. 0 or 1 uses the singular key: 1 gives "1 " plus shareDetail_Comment, and 4
            // gives the plural.
            commentCountView.setText(reply + "");
            commentDescView.setText(reply <= 1 ? reply + " " + LanguageUtils.getString("shareDetail_Comment") : reply + " " + LanguageUtils.getString("shareDetail_Comments"));

            JSONArray picList = share.has("picList") ? share.getJSONArray("picList") : null;
            if (picList != null && picList.length() != 0) {
                imagesLayout.setVisibility(View.VISIBLE);
                // Each photo becomes a map with "pic" and "bigPic". A missing key throws and skips
                // the rest of this method. The preview dialog gets the full list and the tapped
                // position.
                final List<Map<String, String>> picList2 = new ArrayList<>();
                List<String> bigPics = new ArrayList<>();
                for (int i = 0; i < picList.length(); i++) {
                    JSONObject item = picList.getJSONObject(i);
                    if (item != null) {
                        Map<String, String> pics = new HashMap<>();
                        pics.put("pic", item.getString("pic"));
                        pics.put("bigPic", item.getString("bigPic"));
                        bigPics.add(item.getString("bigPic"));
                        picList2.add(pics);
                    }
                }

                imageAdapter = new ImageGridAdapter2(this);
                imageAdapter.setData(picList2);

                gridView.setAdapter(imageAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        new ImagePreviewDialog(ReviewDetailActivity.this, picList2, position).show();
                    }
                });
            } else {
                imagesLayout.setVisibility(View.GONE);
            }

            // Without shareProduct the bar keeps the 5 set in initView; with shareProduct but no
            // "score" it is set to 5.
            if (shareProduct != null) {
                int score = shareProduct.has("score") ? shareProduct.getInt("score") : 5;
                ratingBar.setRating(score);
            }
        } catch (Exception ex) {
            LogUtils.logError(this, ex.getMessage());
        }
    }


    /**
     * Shows the refresh spinner for the likers request, and onFinished stops it. A missing or
     * empty list hides the likers row; otherwise showLikers rebuilds it.
     */
    private void loadLikers() {
        startRefreshing();
        HttpRequest request = new HttpRequest("https://api.example/latam/share/favourUsers");
        request.addParam("shareId", shareId);

        HttpClient.send(request, new ResponseCallback<String>(this, false) {
            @Override
            public void onFinished() {
                super.onFinished();
                stopRefreshing();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray list = json.has("list") ? json.getJSONArray("list") : null;
                    if (list == null || list.length() == 0) {
                        likesLayout.setVisibility(View.GONE);
                    } else {
                        likesLayout.setVisibility(View.VISIBLE);
                        showLikers(list);
                    }
                } catch (Exception ex) {
                    LogUtils.logError(this, ex.getMessage());
                }
            }
        });
    }

    /**
     * Reads whether the current user likes the share and sets the icon to match. It also posts the
     * refresh-reviews event on every response that reaches onSuccess.
     */
    private void loadLikeState() {
        HttpRequest request = new HttpRequest("https://api.example/latam/share/getFavour");
        request.addParam("id", shareId);
        HttpClient.send(request, new ResponseCallback<String>(this, false) {
            @Override
            public void onSuccess(String result) {
                try {
                    EventBusUtils.post("msg_refresh_reviews");
                    JSONObject json = new JSONObject(result);
                    isLiked = json.has("isLike") ? json.getBoolean("isLike") : false;
                    if (isLiked) {
                        likeImage.setImageResource(R.drawable.icon_like_red_checked);
                    } else {
                        likeImage.setImageResource(R.drawable.icon_like_unchecked);
                    }
                } catch (Exception ex) {
                    LogUtils.logError(this, ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }


    /**
     * Rebuilds the avatar row from scratch: old views are removed, then one small image is
     * inflated per item. The label uses the singular key for 0 or 1; for example, 3 gives "3 "
     * plus PhotoList_likes.
     */
    private void showLikers(JSONArray list) {
        try {
            likeDescView.setText(list.length() <= 1 ? list.length() + " " + LanguageUtils.getString("PhotoList_like") : list.length() + " " + LanguageUtils.getString("PhotoList_likes"));
            LinearLayout linearLikesImg = findViewById(R.id.linearLikeImgs);
            linearLikesImg.removeAllViews();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = (JSONObject) list.get(i);
                if (item != null) {
                    String headImg = item.has("headImg") ? item.getString("headImg") : "";
                    View view = inflater.inflate(R.layout.item_sharing_small_img, null);
                    ImageView imgHeader = view.findViewById(R.id.imgHeader);
                    GlideUtils.loadPlaceholderImage(this, headImg, imgHeader, R.drawable.icon_loading_white);
                    linearLikesImg.addView(view);
                }
            }
        } catch (Exception ex) {
            LogUtils.logError(this, ex.getMessage());
        }
    }


    /**
     * Requests the current page and appends its items to comments. A non-empty page sets hasMore
     * and redraws every row from the full list. An empty page only sets hasMore to false and
     * leaves the rows as they are.
     */
    private void loadComments() {
        LogUtils.logInfo(TAG, "-------->加载第 " + page + "页");
        HttpRequest request = new HttpRequest("https://api.example/latam/share/commentReplys");
        request.addParam("shareId", shareId);
        request.addParam("page", page + "");

        HttpClient.send(request, new ResponseCallback<String>(this, false) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);

                    JSONArray list = json.has("list") ? json.getJSONArray("list") : null;
                    if (list != null && list.length() != 0) {
                        hasMore = true;

                        for (int i = 0; i < list.length(); i++) {
                            JSONObject item = (JSONObject) list.get(i);
                            if (item != null) {
                                comments.add(item);
                            }
                        }
                        if (replyContainer != null) {
                            replyContainer.removeAllViews();
                        }
                        showComments();
                    } else {
                        hasMore = false;
                    }
                } catch (Exception ex) {
                    LogUtils.logError(this, ex.getMessage());
                }
            }
        });
    }


    /**
     * Opens the soft keyboard for the reply box after a 100 ms delay on the shared handler; it
     * does not move focus itself.
     */
    private void showReplyKeyboard() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) replyEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(replyEdit, 0);
            }
        }, 100);
    }

    /**
     * Renders every loaded comment from index 0 into replyContainer. This method only adds rows,
     * so callers clear the container first. An empty list hides the whole comments section.
     */
    private void showComments() {
        try {
            if (comments == null || comments.size() == 0) {
                commentsLayout.setVisibility(View.GONE);
                return;
            }
            commentsLayout.setVisibility(View.VISIBLE);
            int commentCount = comments.size();

            commentCountView.setText(commentCount + "");
            commentDescView.setText(commentCount <= 1 ? commentCount + " " + LanguageUtils.getString("shareDetail_Comment") : commentCount + " " + LanguageUtils.getString("shareDetail_Comments"));

            for (int i = 0; i < comments.size(); i++) {
                JSONObject item = comments.get(i);
                if (item != null) {
                    final String userName = item.has("username") ? item.getString("username") : "";
                    String headImg = item.has("head") ? item.getString("head") : "";
                    String content = item.has("content") ? item.getString("content") : "";
                    String time = item.has("time") ? item.getString("time") : "";
                    // userId is read as an int and turned into a string so it can be compared with
                    // UserUtils.getUserId() and sent as replyUserId; a missing key gives an empty
                    // string.
                    final String userId = item.has("userId") ? item.getInt("userId") + "" : "";

                    View view = inflater.inflate(R.layout.item_sharing_reply, null);
                    ImageView headerImage = view.findViewById(R.id.imgHeader);
                    TextView userNameView = view.findViewById(R.id.txtUserName);
                    TextView dateView = view.findViewById(R.id.txtDate);
                    TextView contentView = view.findViewById(R.id.txtContent);

                    GlideUtils.loadPlaceholderImage(this, headImg, headerImage, R.drawable.icon_default_profile);
                    userNameView.setText(userName);
                    dateView.setText(time);
                    contentView.setText(content);

                    // Tapping someone else's row sets the tag to the button text, a colon and
                    // their name, stores their id and prefills the box with the tag plus a space.
                    // For example, button "Reply" and name "Ana" give "Reply:Ana ". Tapping one's
                    // own comment only clears replyUserId. Logged-out users are sent to
                    // UserUtils.goToLogin.
                    ReviewUtils.bindClickListener(view, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MyApplication.isLoginState()) {
                                String currMUserId = UserUtils.getUserId();
                                if (currMUserId.equals(userId)) {
                                    replyUserId = "";
                                } else {
                                    String userTag = replyButton.getText().toString().trim() + ":" + userName;
                                    replyUserId = userId;
                                    replyEdit.setTag(userTag);
                                    replyEdit.setText(userTag + " ");
                                    showReplyKeyboard();
                                    Editable textEdit = replyEdit.getText();
                                    // The cursor moves to the end right away, while the keyboard
                                    // opens 100 ms later.
                                    Selection.setSelection(textEdit, textEdit.length());
                                }
                            } else {
                                UserUtils.goToLogin(ReviewDetailActivity.this);
                            }
                        }
                    });
                    replyContainer.addView(view);
                }
            }
        } catch (Exception ex) {
            LogUtils.logError(this, ex.getMessage());
        }
    }


    /**
     * After the base teardown, drops the activity's references to views, the adapter, handler,
     * inflater, comment list and share JSON. Any failure during this is logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (imagesLayout != null) {
                imagesLayout = null;
            }
            if (likeLayout != null) {
                likeLayout = null;
            }
            if (imageAdapter != null) {
                imageAdapter = null;
            }
            if (handler != null) {
                handler = null;
            }
            if (inflater != null) {
                inflater = null;
            }
            if (replyContainer != null) {
                replyContainer = null;
            }
            if (comments != null) {
                comments = null;
            }
            if (likesLayout != null) {
                likesLayout = null;
            }
            if (commentsLayout != null) {
                commentsLayout = null;
            }
            if (share != null) {
                share = null;
            }
        } catch (Exception ex) {
            LogUtils.logError(this, ex.getMessage());
        }
    }

}
