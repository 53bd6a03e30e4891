/*
 * Lets a signed-in user rate a resource with stars, write a comment and attach photos, then
 * uploads all of it as one multipart post. The resource code, type and name arrive as intent
 * extras in init, and initView wires up the title, rating bar, comment box and photo grid. Typing
 * switches both submit controls on or off. The grid either opens the single-image picker or
 * previews the picked photos, and picked images come back through onActivityResult into
 * imagePaths. Submitting checks the network and the login state before postReview sends the form,
 * and the activity closes with RESULT_OK only when the server reports success.
 */
package com.lantavo.en.latam.activity.review;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.ImageGridAdapter;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.entity.UserInfo;
import com.lantavo.en.latam.ui.dialog.ImagePreviewDialog;
import com.lantavo.en.latam.ui.ratingbar.BigRatingBar;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.en.latam.utils.UserUtils;
import com.lantavo.intlapp.dpviews.LoadingDialog;
import com.lantavo.intlapp.dpviews.MyEditText;
import com.lantavo.intlapp.dpviews.MyGridView;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.utils.ToastUtils;
import com.lantavo.intlapp.dpviews.utils.EditTextUtils;
import com.lantavo.intlapp.modules.boxing.ui.BoxingActivity;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import media.picker.core.MediaPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteReviewActivity extends BaseLatamActivity {

    /**
     * Resource code and its type, sent as code and codeType with the review. Each stays null if
     * its extra is missing.
     */
    private String resCode;
    private String codeType;
    /**
     * Used only as the title text.
     */
    private String resName;
    /**
     * Sent as the score parameter. A user who never touches the bar submits 5, and onStarSelect
     * overwrites it with the selected position.
     */
    private int score = 5; // 评分

    private MyTextView ratingTitleView; // 评分标题
    private MyTextView addPhotoTitleView; // 添加图片标题
    private BigRatingBar ratingBar; // 评分控件
    private MyGridView gridView; // 图片列表
    private MyTextView postTextView; // 提交评论文本
    private MyEditText commentEdit; // 输入评论
    private Button postButton; // 评论提交按钮

    private ImageGridAdapter imageAdapter;
    /**
     * Local paths of the compressed photos, in pick order. The grid adapter is given this list
     * after each pick, and each entry becomes one image part in postReview.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Created in initView and set to null in onDestroy. showLoading and dismissLoading skip it
     * when it is null.
     */
    private LoadingDialog loadingDialog;
    //=======================评论文本监听器=======================

    private TextWatcher commentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Trimming means whitespace-only text counts as empty, so typing three spaces keeps
            // both the title-bar Post text and the Post button disabled and grey. Both controls
            // are switched together because either one can submit.
            if (s.toString().trim().length() == 0) {
                postTextView.setEnabled(false);
                postTextView
                        .setTextColor(ContextCompat.getColor(WriteReviewActivity.this, R.color.gray_a));
                postButton.setEnabled(false);
                postButton.setBackgroundColor(
                        ContextCompat.getColor(WriteReviewActivity.this, R.color.btn_gray));
            } else {
                postTextView.setEnabled(true);
                postTextView
                        .setTextColor(ContextCompat.getColor(WriteReviewActivity.this, R.color.white));
                postButton.setEnabled(true);
                postButton.setBackgroundColor(
                        ContextCompat.getColor(WriteReviewActivity.this, R.color.all_tab));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    //=======================评论文本监听器=======================

    //=======================图片GridView点击事件=======================

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            try {
                // The cell just past the last photo is treated as the add slot. With two photos,
                // positions 0 and 1 open a preview and position 2 opens the picker.
                if (position == imagePaths.size()) { // 添加图片
                    openImagePicker();
                } else { // 预览
                    // The preview dialog takes maps with pic and bigPic keys, and both hold the
                    // same local path. The clicked position is passed as the starting image.
                    ArrayList<HashMap<String, String>> datas = new ArrayList<>();
                    for (int i = 0; i < imagePaths.size(); i++) {
                        String path = imagePaths.get(i);
                        if (path != null) {
                            HashMap<String, String> data = new HashMap<>();
                            data.put("pic", path);
                            data.put("bigPic", path);
                            datas.add(data);
                        }
                    }
                    new ImagePreviewDialog(WriteReviewActivity.this, datas,
                            position).show();
                }
            } catch (Exception e) {
                LogUtils.error(this, e.getMessage());
            }
        }
    };
    //=======================图片GridView点击事件=======================

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void openImagePicker() {
        // Single-image mode, so each picker round trip adds at most one photo. The camera entry
        // and the placeholder use app drawables.
        BoxingConfig singleImgConfig = new BoxingConfig(
                BoxingConfig.Mode.SINGLE_IMG)
                .needCamera(R.drawable.ic_boxing_camera_white)
                .withMediaPlaceHolderRes(R.drawable.empty_img);
        // 选择结果在 onActivityResult 中以请求码 111 返回
        MediaPicker.create(singleImgConfig).withIntent(this, BoxingActivity.class)
                .start(this, 111);
    }

    private void checkAndSubmit() {
        // Order matters here. Without a network connection only the error dialog shows. A
        // logged-out user is sent to login and the review is not posted, so Post must be tapped
        // again afterwards.
        if (NetWorkUtils.isNetworkConnected(this)) {
            if (MyApplication.isLoginState()) {
                postReview();
            } else {
                UserUtils.toLogin(this);
            }
        } else {
            showNetErrorDialog();
        }
    }

    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.showLoading();
        }
    }

    private void postReview() {
        // Reached only through checkAndSubmit, after its login check has passed.
        UserInfo user = UserUtils.getUserInfo();
        String commentStr = EditTextUtils.getText(commentEdit);

        // 提交
        showLoading();
        // All fields go in one multipart request: the comment as contextStr, an empty recommend,
        // the resource code and type from init, and the score as text (a score of 4 is sent as
        // "4").
        HttpRequest request = new HttpRequest(
                "https://api.travelapp.example/image/latam/shareSave");
        request.addParam("userName", LacUtils.emptyIfNull(user.getUsername()));
        request.addParam("contextStr", commentStr);
        request.addParam("recommend", "");
        request.addParam("code", resCode);
        request.addParam("codeType", codeType);
        request.addParam("score", score + "");
        // Every path is added under the same image key, so three photos give three image parts.
        // With no photos the request carries only the text fields.
        if (imagePaths != null && imagePaths.size() != 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                String imgPath = imagePaths.get(i);
                File file = new File(imgPath);
                request.addParam("image", file);
            }
        }
        request.setMultipart(true);
        HttpClient.post(request,
                new ResponseCallback<String>(this) {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.info(WriteReviewActivity.this.TAG,
                                "----------->result = " + result);
                        try {
                            // The dialog is hidden before parsing, so it goes away even if the
                            // JSON is malformed.
                            dismissLoading();
                            JSONObject job = new JSONObject(result);
                            // A missing note or state key defaults to empty text, so a reply
                            // without state never counts as success. Any non-empty note is toasted
                            // whether or not the post succeeded.
                            String note = job.has("note") ? job.getString("note")
                                    : "";
                            String state = job.has("state") ? job.getString("state")
                                    : "";
                            if (!TextUtils.isEmpty(note))
                                ToastUtils.show(note);
                            if (state.equals("11")) { // 11: 成功
                                // RESULT_OK tells the caller that a review was saved. For any
                                // other state the screen stays open with the user's input intact.
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (JSONException e) {
                            LogUtils.error(this, e.getMessage());
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Hides the dialog again when the request ends. dismissLoading does
                        // nothing once onDestroy has cleared the field.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable t, boolean isOnCallback) {
                        super.onError(t, isOnCallback);
                    }
                });
    }

    @Override
    protected void init() {
        super.init();
        // A missing key leaves its field null. A present key goes through LacUtils.emptyIfNull first.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("resCode"))
                resCode = LacUtils
                        .emptyIfNull(bundle.getString("resCode"));
            if (bundle.containsKey("codeType"))
                codeType = LacUtils
                        .emptyIfNull(bundle.getString("codeType"));
            if (bundle.containsKey("resName"))
                resName = LacUtils
                        .emptyIfNull(bundle.getString("resName"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_review;
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initView() {
        // With no resName extra, the title text is null.
        titleView.setText(resName);
        loadingDialog = new LoadingDialog(this, null);

        // 提交评论
        postTextView.setEnabled(false);
        // postTextView is created only in addTopRightButton and must already exist here. Like
        // postButton, it stays disabled until the watcher sees non-blank text.
        postTextView.setText(LanguageUtils.getString("share_commit_Post"));
        // 星星评分
        ratingTitleView = (MyTextView) findViewById(R.id.txtRating);
        ratingTitleView.setText(LanguageUtils.getString("Share_Commit_StarTitle"));
        // 添加图片
        addPhotoTitleView = (MyTextView) findViewById(R.id.txtTitleAddPhoto);
        addPhotoTitleView.setText(LanguageUtils.getString("Share_commit_addPhoto"));
        // 提交评论按钮
        postButton = (Button) findViewWithClick(R.id.btnPost, true);
        postButton.setEnabled(false);
        postButton.setText(LanguageUtils.getString("share_commit_Post"));
        commentEdit = (MyEditText) findViewById(R.id.edtComment);
        // The watcher is attached before any text is entered, so both submit controls stay
        // disabled until the first non-blank input.
        commentEdit.addTextChangedListener(commentWatcher);
        commentEdit.setHint(LanguageUtils.getString("Share_commit_placeholder"));
        // 评分
        ratingBar = (BigRatingBar) findViewById(R.id.ratingbar);
        ratingBar.setOnStarSelectListener(
                new BigRatingBar.OnStarSelectListener() {
                    @Override
                    public void onStarSelect(int position) {
                        // The position is stored as it comes, so picking the third star posts
                        // score 3.
                        score = position;
                    }
                });
        // Shows the default of 5 before the user chooses. setIsIndicator(false) lets touches
        // change the rating.
        ratingBar.setRating(score);
        ratingBar.setIsIndicator(false);
        // 添加图片
        gridView = (MyGridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(itemClickListener);
        // The adapter starts with no data and first receives imagePaths in onActivityResult.
        imageAdapter = new ImageGridAdapter(this);
        gridView.setAdapter(imageAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.info(TAG,
                "--------->onActivityResult");
        // Request code 111 must match openImagePicker. A cancelled pick or any other request is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 111) {
            try {
                ArrayList<BaseMedia> images = MediaPicker.getResult(data);
                if (!CollectionUtils2.isEmpty(images)) {
                    // Only the first result is used, which matches single-image mode. Media that
                    // is not an ImageMedia is dropped.
                    BaseMedia media = images.get(0);
                    if (media instanceof ImageMedia) {
                        ImageMedia imgMedia = (ImageMedia) media;
                        // A photo is kept only if compression succeeds. Its EXIF data is stripped,
                        // and the compressed file's path, not the original, is the one that gets
                        // uploaded.
                        if (imgMedia.compress(
                                new com.bilibili.boxing.utils.ImageCompressor(
                                        WriteReviewActivity.this))) {
                            imgMedia.removeExif();
                            imagePaths.add(imgMedia.getCompressPath());
                            // The adapter is given the list again and told to redraw, which also
                            // moves the add slot one cell further.
                            imageAdapter.setData(imagePaths);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.error(this, e.getMessage());
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // btnPost and the title-bar text both lead to checkAndSubmit, so either one submits the
        // same form.
        switch (view.getId()) {
            case R.id.btnPost:
                checkAndSubmit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Nulling the field after dismissing makes any later showLoading or dismissLoading
            // call do nothing.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            LogUtils.error(this, e.getMessage());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.info(TAG,
                "----------->onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void addTopRightButton(ConstraintLayout container) {
        ViewGroup.MarginLayoutParams params = createTopRightLayoutParams();
        // Places the title-bar Post text with a 10dp right margin on the base class's top-right
        // layout params.
        params.rightMargin = MyUtils.dpToPx(this, 10.0F);
        postTextView = new MyTextView(this);
        // Starts grey. commentWatcher turns it white and enables it once non-blank text is
        // entered.
        postTextView.setTextColor(ContextCompat.getColor(this, R.color.gray_a));
        container.addView(postTextView, params);
        postTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndSubmit();
            }
        });
    }
}
