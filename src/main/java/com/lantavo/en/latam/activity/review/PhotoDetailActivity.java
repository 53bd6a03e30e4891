/*
 * Shows a swipeable gallery of shared photos with the poster's name, avatar, text, date and like
 * count, and lets a signed-in user like a photo or open a report on it. initView parses two JSON
 * extras: an array of shares whose order matches the pager's pages, and an object of share details
 * keyed by shareId. initView and the page listener both set currentPosition, picId and
 * currentShare, which the like, like-check and report paths then read. Like-state and like
 * requests run asynchronously, so their callbacks either check which page is on screen or reuse
 * the current page's state when they arrive.
 */
package com.lantavo.en.latam.activity.review;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.ViewPagerAdapter;
import com.lantavo.en.latam.ui.TouchImageView;
import com.lantavo.en.latam.ui.popup.MoreMenuPopup;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.en.latam.utils.UserUtils;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.NoInternetView;
import com.lantavo.intlapp.utils.ToastUtils;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoDetailActivity extends BaseLatamActivity {
    private ViewPager viewPager;
    private ImageView likeButton;
    /**
     * Page views in the same order as shareArray, so a pager position is also an index into
     * shareArray.
     */
    private ArrayList<View> pageViews = new ArrayList<>();
    private ScrollView noInternetScrollView = null;
    private NoInternetView noInternetView = null;
    private RequestManager requestManager;

    /** photo details */
    private String nearbyShareJson;

    private JSONArray shareArray;

    /**
     * shareContent passed in the intent extras
     */
    private String picContentJson;

    /**
     * share contents keyed by shareId
     */
    private JSONObject shareContentMap;

    /**
     * Details for the page on screen. It is the same object stored in shareContentMap, so a like
     * count put into it by likePhoto is seen again when that page is revisited.
     */
    private JSONObject currentShare;
    /**
     * picId of the page on screen, handed to the report screen by openReportPage.
     */
    private String picId;
    /**
     * Index into shareArray of the page on screen. It starts from the "position" extra and changes
     * on each page selection.
     */
    private int currentPosition;

    /** Photo gallery ViewPager event callback */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {

            try {
                if (shareArray != null) {
                    // The title is 1-based: selecting position 2 of 5 shares shows "3/5".
                    titleView.setText((position + 1) + "/" + shareArray.length());
                    currentPosition = position;

                    JSONObject item = (JSONObject) shareArray.get(currentPosition);
                    if (item != null) {
                        // The ids are read as ints and turned into strings because
                        // shareContentMap's keys are strings.
                        String shareID = "" + item.getInt("shareId");
                        picId = "" + item.getInt("picId");
                        // Cleared first so that if the lookup below throws, currentShare stays
                        // null and likePhoto does not write a count into the previous page's
                        // details.
                        currentShare = null;
                        // getJSONObject throws for a shareId missing from the map. The catch then
                        // skips the info refresh and the like check, and the previous page's text
                        // stays on screen.
                        currentShare = shareContentMap.getJSONObject(shareID);
                        if (currentShare != null) showShareInfo(currentShare);
                        // Like state is fetched only for signed-in users. Otherwise the button
                        // keeps whatever selection it already had.
                        if (MyApplication.isLoginState()) checkLikeState(shareID);
                    }
                }
            } catch (Exception ex) {
                LogUtils.error(this, ex.getMessage());
            }
        }

        @Override
        public void onPageScrolled(
                int position,
                float positionOffset,
                int positionOffsetPixels) {}

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    /**
     * Builds one zoomable image page per shared picture
     *
     * @param nearShares shared images
     */
    private void loadImagePages(JSONArray nearShares) {
        try {
            for (int i = 0; i < nearShares.length(); i++) {
                FrameLayout frameLayout =
                        (FrameLayout) View.inflate(this, R.layout.layout_viewpager_bigimage, null);
                TouchImageView imageView = frameLayout.findViewById(R.id.iv_big);

                JSONObject nearShare = (JSONObject) nearShares.get(i);
                // A share without bigPic gives an empty Uri, so that page relies on the
                // placeholder and error drawable.
                String bigPic = nearShare.has("bigPic") ? nearShare.getString("bigPic") : "";
                Uri uri = Uri.parse(bigPic);

                // Glide first shows a thumbnail at a tenth of the target size, then the image
                // center-cropped to 800 by 800 pixels, with no fade. It shows default_lounge while
                // loading and on failure.
                requestManager
                        .load(uri)
                        .thumbnail(0.1f)
                        .centerCrop()
                        .dontAnimate()
                        .override(800, 800)
                        .placeholder(R.drawable.default_lounge)
                        .error(R.drawable.default_lounge)
                        .into(imageView);

                // Inserting at i keeps page order equal to array order, which the listener and
                // likePhoto rely on.
                pageViews.add(i, frameLayout);
            }

            // If any share above throws, this setup is skipped and the pager gets no adapter.
            viewPager = (ViewPager) findViewById(R.id.viewpager_photo);
            viewPager.setAdapter(new ViewPagerAdapter(pageViews));
            // The starting page is set before the listener is attached, so this jump does not fire
            // onPageSelected. initView prepares that page's info itself.
            viewPager.setCurrentItem(currentPosition);
            // Keeps up to three pages on each side of the current one attached to the pager.
            viewPager.setOffscreenPageLimit(3);
            viewPager.addOnPageChangeListener(pageChangeListener);
        } catch (Exception e) {
            LogUtils.error(this, e.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initView() {
        requestManager = Glide.with(this);
        findView(R.id.imgMore, true);
        findView(R.id.imgShare, true);
        likeButton = (ImageView) findView(R.id.imgLike, true);
        likeButton.setSelected(false);

        try {
            Bundle extras = getIntent().getExtras();
            // The position arrives as a string. A missing or non-numeric value throws, and the
            // catch skips the rest of this block, so no info or pages are shown.
            currentPosition = Integer.parseInt(extras.getString("position"));
            nearbyShareJson = extras.getString("nearbyShareImg");
            picContentJson = extras.getString("picContent");

            shareArray = new JSONArray(nearbyShareJson);
            shareContentMap = new JSONObject(picContentJson);

            // Initial title: position "0" with 4 shares gives "1 / 4".
            titleView.setText((currentPosition + 1) + " / " + shareArray.length());

            JSONObject item = (JSONObject) shareArray.get(currentPosition);
            String shareId = "" + item.getInt("shareId");
            picId = "" + item.getInt("picId");
            // A shareId missing from the map throws here, which also skips building the image
            // pages below.
            currentShare = shareContentMap.getJSONObject(shareId);
            if (MyApplication.isLoginState()) checkLikeState(shareId);

            showShareInfo(currentShare);
            loadImagePages(shareArray);

        } catch (Exception e) {
            LogUtils.error(this, e.getMessage());
        }

        // likePhoto shows this no-internet panel on an offline error. Once the network is back,
        // its retry button hides the panel and clicks the like button again, which repeats the
        // like through onClick.
        noInternetScrollView = findViewById(R.id.sv_no_internet);
        noInternetView = findViewById(R.id.view_no_internet);
        noInternetView.setTryButtonVisibility(View.VISIBLE);
        noInternetView.setClickCallback(
                new NoInternetView.ClickCallback() {
                    @Override
                    public void onClickCallback(View v) {
                        if (NetWorkUtils.isNetworkAvailable(PhotoDetailActivity.this)) {
                            noInternetScrollView.setVisibility(View.GONE);
                            likeButton.performClick();
                        }
                    }
                });
    }

    /**
     * Queries the like state of a share
     *
     * @param shareId shareId
     */
    private void checkLikeState(String shareId) {
        // Asks the server whether the signed-in user has liked this share. The id goes through
        // MyUtils.removeLineBreaks before it is sent.
        HttpRequest request = new HttpRequest("https://api.lounge.example/share/getFavour");
        request.addParam("id", MyUtils.removeLineBreaks(shareId));

        HttpClient.send(
                request,
                new ResponseCallback<String>(this, false) {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject shown = (JSONObject) shareArray.get(currentPosition);
                            // A response can arrive after the user has swiped on. A result for a
                            // share no longer on screen is dropped so it cannot set the wrong
                            // page's button.
                            if (!shareId.equals("" + shown.getInt("shareId"))) return;
                            JSONObject object = new JSONObject(result);
                            // A missing isLike counts as not liked.
                            boolean isLike =
                                    object.has("isLike") ? object.getBoolean("isLike") : false;
                            if (isLike) {
                                likeButton.setSelected(true);
                            } else {
                                likeButton.setSelected(false);
                            }
                        } catch (Exception e) {
                            LogUtils.error(this, e.getMessage());
                        }
                    }
                });
    }

    /** Report */
    private void openReportPage() {
        Bundle bundle = new Bundle();
        // ReportPhotoActivity reads the id back under the same "picId" key in its init.
        bundle.putString("picId", picId);
        ActivityNavigator.startActivity(this, ReportPhotoActivity.class, bundle);
    }

    /**
     * Sends a like request for the share on the current page
     */
    private void likePhoto() {
        try {
            if (shareArray != null) {
                // Reads the pager's current item directly. It matches currentPosition once
                // onPageSelected has run for that page.
                int index = viewPager.getCurrentItem();
                JSONObject item = (JSONObject) shareArray.get(index);
                if (item != null) {
                    // getString returns an int shareId as text. A share without the key gives "",
                    // and then no request is sent.
                    String shareId =
                            item.has("shareId")
                                    ? item.getString("shareId")
                                    : "";
                    if (shareId.length() != 0) {
                        HttpRequest request = new HttpRequest("https://api.lounge.example/share/like");
                        request.addParam("id", MyUtils.removeLineBreaks(shareId));
                        HttpClient.send(
                                request,
                                new ResponseCallback<String>(this, false) {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JSONObject object = new JSONObject(result);
                                            // The response carries the share's updated like count
                                            // and whether it is now liked.
                                            int number = object.getInt("number");
                                            MyTextView txtLikes =
                                                    findViewById(R.id.txtLikeNum);
                                            // Counts above 1 use the plural key: 2 gives "2 " plus
                                            // PhotoList_likes, while 0 and 1 use PhotoList_like.
                                            txtLikes.setText(
                                                    number > 1
                                                            ? number
                                                                    + " "
                                                                    + LanguageUtils.getString(
                                                                            "PhotoList_likes")
                                                            : number
                                                                    + " "
                                                                    + LanguageUtils.getString(
                                                                            "PhotoList_like"));
                                            if (object.getBoolean("isLike")) {
                                                likeButton.setSelected(true);
                                            } else {
                                                likeButton.setSelected(false);
                                            }
                                            // Storing the count in currentShare keeps it after
                                            // swiping away and back, because showShareInfo reads
                                            // likes from that object.
                                            if (currentShare != null) currentShare.put("likes", number);
                                        } catch (Exception ex) {
                                            LogUtils.error(this, ex.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        super.onError(ex, isOnCallback);
                                        // The panel appears only when the device is offline. Other
                                        // failures get only the base callback's handling.
                                        if (!NetWorkUtils.isNetworkAvailable(PhotoDetailActivity.this)) {
                                            noInternetScrollView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                    }
                }
            }

        } catch (Exception e) {
            LogUtils.error(this, e.getMessage());
        }
    }

    /**
     * Display comments
     *
     * @param shareContent shareContent
     */
    private void showShareInfo(JSONObject shareContent) {
        if (shareContent != null) {
            try {
                // Missing fields fall back to 0 or "", so partial details still render.
                int likes = shareContent.has("likes") ? shareContent.getInt("likes") : 0;
                String username =
                        shareContent.has("username") ? shareContent.getString("username") : "";
                String head = shareContent.has("head") ? shareContent.getString("head") : "";
                String content =
                        shareContent.has("content") ? shareContent.getString("content") : "";
                String date = shareContent.has("time") ? shareContent.getString("time") : "";

                ((MyTextView) findViewById(R.id.txtName)).setText(username);
                ((MyTextView) findViewById(R.id.txtContent)).setText(content);
                ((MyTextView) findViewById(R.id.txtDate)).setText(date);
                ((MyTextView) findViewById(R.id.txtLikeNum))
                        .setText(
                                likes > 1
                                        ? likes + " " + LanguageUtils.getString("PhotoList_likes")
                                        : likes + " " + LanguageUtils.getString("PhotoList_like"));

                // Loads the poster's avatar into imgHeader, with user_head_default as its
                // placeholder.
                GlideUtils.loadPlaceholderImage(
                        PhotoDetailActivity.this,
                        head,
                        (ImageView) findViewById(R.id.imgHeader),
                        R.drawable.user_head_default);
            } catch (Exception e) {
                // A failure is both shown to the user as a toast and logged.
                ToastUtils.show(e.getMessage());
                LogUtils.error(this, e.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgLike:
                // Liking needs a signed-in user. Otherwise the login screen opens and nothing is
                // liked.
                if (MyApplication.isLoginState()) {
                    likePhoto();
                } else {
                    UserUtils.startLogin(PhotoDetailActivity.this);
                }
                break;
            case R.id.imgMore:
                // Each tap builds a new popup anchored at the bottom center of linearContent. Its
                // report action opens the report screen for the current picId.
                MoreMenuPopup menuPopup = new MoreMenuPopup(PhotoDetailActivity.this);
                menuPopup.showAtLocation(
                        (View) findViewById(R.id.linearContent),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0,
                        0);
                menuPopup.setOnMoreMenuListener(
                        new MoreMenuPopup.OnMoreMenuListener() {
                            @Override
                            public void onReportClick() {
                                openReportPage();
                            }
                        });

                break;
            // Other ids, imgShare among them, get nothing here beyond the superclass call.
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Drops the parsed JSON and page views after destroy. A like-check response arriving
            // later finds shareArray null, throws inside its try, and is only logged.
            if (shareContentMap != null) shareContentMap = null;
            if (shareArray != null) shareArray = null;
            if (pageViews != null) pageViews = null;
        } catch (Exception ex) {
            LogUtils.error(this, ex.getMessage());
        }
    }
}
