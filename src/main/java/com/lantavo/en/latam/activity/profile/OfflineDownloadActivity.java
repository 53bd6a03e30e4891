/*
 * Shows and manages one offline data package for the key from AppConfig.getQueryKey(): a zip under
 * Constants.OFFLINE_PACKAGE_DIR and a folder of the same name that the zip is extracted into.
 * initData first draws the screen from what is on disk. loadPackageInfo then fetches a list from
 * the server, takes the entry whose "param" equals the key, fills packagePath, packageMd5 and
 * packageLength, and redraws. A download click goes through a network check, and a confirmation
 * dialog when not on Wi-Fi, before startDownload writes the zip, checks its MD5, unzips it and
 * stores the MD5. Until the list response arrives those three fields are empty strings, and
 * matchesMd5 rejects an empty expected MD5.
 */
package com.lantavo.en.latam.activity.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.config.AppConfig;
import com.lantavo.en.latam.config.Constants;
import com.lantavo.en.latam.engine.OfflinePackageStore;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.utils.ToastUtils;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.utils.FileDeleteUtils;
import com.lantavo.intlapp.utils.FileUtils;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.lantavo.intlapp.utils.UnzipTask;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;
import com.example.dpnetword.callback.HttpDownloadCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desz: 离线数据包下载
 */
public class OfflineDownloadActivity extends BaseLatamActivity {

    /**
     * The two layouts are alternatives: showDownloadedState and showNotDownloadedState each make
     * one visible and hide the other.
     */
    private LinearLayout notDownloadLayout;
    private RelativeLayout alreadyDownloadLayout;
    /**
     * editText is not looked up in initView; addTopRightButton inflates it into the title bar.
     * initView dereferences it, so it relies on addTopRightButton having assigned it first.
     */
    private MyTextView instructionText, editText, travelPackTitle, travelPackTitle2, loungeSizeText, sizeText, dateText;
    private MyButton downloadLatestButton;
    private ImageView downButton, stateImage;

    /**
     * 离线数据包下载服务器地址
     */
    private String packagePath = "";
    /**
     * 离线数据包MD5字符串
     */
    private String packageMd5 = "";
    /**
     * 离线数据包文件长度
     */
    private String packageLength = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_offline_download;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        // Drawing from disk first fills the screen before the network answers. packageLength is
        // still empty here, so the size label starts blank.
        if (isPackageDownloaded()) {
            showDownloadedState();
        } else {
            showNotDownloadedState(packageLength);
        }
        // The response redraws the same views, possibly showing the update button, so it can
        // override what was just drawn.
        loadPackageInfo();
    }

    @Override
    protected void initView() {
        setTitleByKey("HomePage_DownloadTitle");

        editText.setText(LanguageUtils.t("edit"));
        // The screen starts in view mode, with the tag holding "cancel" so that the first click
        // switches to edit mode.
        editText.setTag("cancel");
        notDownloadLayout = findViewById(R.id.ll_not_download);
        travelPackTitle = findViewById(R.id.tv_offline_travel_pack);
        travelPackTitle.setText(LanguageUtils.t("DownLoad_DownloadTitle"));
        instructionText = findViewById(R.id.tv_offline_instruction);
        instructionText.setText(LanguageUtils.t("Download_download_message"));
        loungeSizeText = findViewById(R.id.tv_offline_lounge_size);
        downButton = (ImageView) findViewWithClick(R.id.btn_offline_down, true);
        alreadyDownloadLayout = findViewById(R.id.rel_already_download);
        travelPackTitle2 = findViewById(R.id.tv_offline_travel_pack2);
        travelPackTitle2.setText(LanguageUtils.t("DownLoad_DownloadTitle"));
        stateImage = (ImageView) findViewWithClick(R.id.btn_offline_state, true);
        // A disabled view fires no clicks, so the delete dialog on the state image can only be
        // opened after the edit toggle enables it.
        stateImage.setEnabled(false);
        sizeText = findViewById(R.id.tv_offline_size);
        dateText = findViewById(R.id.tv_offline_date);
        downloadLatestButton = (MyButton) findViewWithClick(R.id.btn_offline_downLatest, true);
        downloadLatestButton.setText(LanguageUtils.t("DownLoad_UpdateBtn"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both buttons take the same path; the update button downloads again over the existing
            // zip of the same name.
            case R.id.btn_offline_downLatest:
            case R.id.btn_offline_down:
                onDownloadClick();
                break;
            case R.id.tv_edit:
                // A null tag would make toString throw; the catch only logs, leaving the toggle
                // unchanged.
                try {
                    // 标签保存的是再次点击后要进入的状态
                    switch (editText.getTag().toString()) {
                        case "cancel":
                            editText.setText(LanguageUtils.t("cancel"));
                            editText.setTag("edit");
                            // Edit mode makes the state image clickable and swaps its image; the
                            // "edit" case below reverses both steps.
                            stateImage.setEnabled(true);
                            stateImage.setImageResource(2131231041);
                            break;
                        case "edit":
                            editText.setText(LanguageUtils.t("edit"));
                            editText.setTag("cancel");
                            stateImage.setEnabled(false);
                            stateImage.setImageResource(2131231157);
                            break;
                        default:
                    }
                } catch (Exception e) {
                    LogUtils.log(this, e.getMessage());
                }
                break;
            case R.id.btn_offline_state:
                // Reachable only while the state image is enabled, that is, in edit mode.
                showDeleteConfirmDialog();
                break;

        }
    }


    /**
     * 机场数据包是否下载成功
     *
     * @return True为下载成功，否则False
     */
    private boolean isPackageDownloaded() {
        // Only the zip's existence counts: the extracted folder and the MD5 are not checked here.
        boolean isDownload = false;
        try {
            File mFile = FileUtils.stringToFile(Constants.OFFLINE_PACKAGE_DIR + AppConfig.getQueryKey() + ".zip");
            if (mFile.exists()) {
                isDownload = true;
            }
        } catch (Exception e) {
            LogUtils.log(this, e.getMessage());
        }
        return isDownload;
    }

    private void onDownloadClick() {
        // There are three outcomes: no network shows an error dialog, Wi-Fi downloads at once, and
        // any other connection asks first.
        if (!NetWorkUtils.isNetworkAvailable(this)) {// 判断网络是否可用
            showNetErrorDialog();
        } else if (NetWorkUtils.isWifi(this)) {
            // This uses the current field values, so a click before loadPackageInfo succeeds
            // passes empty path and MD5.
            startDownload(this, packageMd5, packagePath, AppConfig.getQueryKey());
        } else {
            DialogCommon.newInstance()
                    .setLayoutId(R.layout.dialog_latam_common)
                    .setViewCreateListener(new LacViewCreateListener() {
                        @Override
                        public void onViewCreated(@Nullable Window window, View view, TextView tvTitle, TextView tvContent,
                                Button btnLeft, Button btnRight, ConstraintLayout llRoot) {
                            tvTitle.setText(LanguageUtils.t("Download_AlertTitle"));
                            tvContent.setText(LanguageUtils.t("DownLoad_DownloadNoWifi"));
                        }
                    })
                    .setOnDialogClickListener(this::onNoWifiDialogResult)
                    .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
        }
    }

    private void onNoWifiDialogResult(DialogFragment dialog, int action) {
        dialog.dismiss();
        // Only action 407 starts the download; any other action just closes the dialog.
        if (action == 407) {
            startDownload(this, packageMd5, packagePath, AppConfig.getQueryKey());
        }
    }

    private void onDeleteDialogResult(DialogFragment dialog, int action) {
        dialog.dismiss();
        // Only action 407 deletes; any other action just closes the dialog.
        if (action == 407) {
            try {
                String downLoadPath = Constants.OFFLINE_PACKAGE_DIR;

                // The zip and the extracted folder are checked separately, so a leftover of either
                // one alone is still removed.
                File mFile = FileUtils.stringToFile(downLoadPath + AppConfig.getQueryKey() + ".zip");
                if (mFile.exists()) {
                    FileDeleteUtils.deleteFile(mFile);
                }
                File unZipPath = FileUtils.stringToFile(downLoadPath + AppConfig.getQueryKey());
                if (unZipPath.exists()) {
                    FileDeleteUtils.deleteFile(unZipPath);
                }

                ToastUtils.show(LanguageUtils.t("DownLoad_DownloadDeleteSuccessful"));
                // Redraws with the server size from the last list response, or a blank label if
                // none arrived.
                showNotDownloadedState(packageLength);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showDeleteConfirmDialog() {
        DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new LacViewCreateListener() {
                    @Override
                    public void onViewCreated(@Nullable Window window, View view, TextView tvTitle, TextView tvContent,
                            Button btnLeft, Button btnRight, ConstraintLayout llRoot) {
                        tvTitle.setText(LanguageUtils.t("Download_AlertTitle"));
                        tvContent.setText(LanguageUtils.t("Download_AlertContent"));
                    }
                })
                .setOnDialogClickListener(this::onDeleteDialogResult)
                .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }

    private void showDownloadedState() {
        notDownloadLayout.setVisibility(View.GONE);
        alreadyDownloadLayout.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);
        try {
            // Size and date are read from the zip itself, not from the server fields.
            File dataFile = FileUtils.stringToFile(Constants.OFFLINE_PACKAGE_DIR + AppConfig.getQueryKey() + ".zip");
            DecimalFormat df = new DecimalFormat("#0.00");
            // Bytes are divided by 1024 twice and shown with two decimals, e.g. 5,242,880 bytes
            // gives "5.00M" and 1,572,864 gives "1.50M".
            sizeText.setText(df.format(dataFile.length() / 1024.0 / 1024.0) + "M");

            // lastModified is milliseconds since the epoch; a value of 0 formats as the epoch day.
            Date modifiedDate = new Date(dataFile.lastModified());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String modifiedTime = sdf.format(modifiedDate);

            dateText.setText(LanguageUtils.t("DownLoad_Downloaded_lastDate") + ": " + modifiedTime);
            // Each redraw resets the toggle to view mode (image, disabled state, "edit" label and
            // "cancel" tag), so a download or delete never leaves edit mode active.
            stateImage.setImageResource(2131231157);
            stateImage.setEnabled(false);
            editText.setText(LanguageUtils.t("edit"));
            editText.setTag("cancel");
        } catch (Exception e) {
            LogUtils.log(this, e.getMessage());
        }
    }

    /**
     * strLength is shown as given with "M" appended, e.g. "12.5" becomes "12.5M"; null or empty
     * leaves the label blank.
     */
    private void showNotDownloadedState(String strLength) {
        notDownloadLayout.setVisibility(View.VISIBLE);
        alreadyDownloadLayout.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        if (TextUtils.isEmpty(strLength)) {
            loungeSizeText.setText("");
        } else {
            loungeSizeText.setText(strLength + "M");
        }
    }

    private void loadPackageInfo() {
        HttpRequest request = new HttpRequest("https://service.example/latam/offlinePackage/list");
        HttpClient.request(request, new ResponseCallback<String>(this, false) {
            @Override
            public void onSuccess(String s) {
                try {
                    // A missing "list" key throws JSONException, which is caught below and leaves
                    // the screen as initData drew it.
                    JSONArray array = new JSONObject(s).getJSONArray("list");
                    if (array != null) {
                        // The loop does not stop at the first match; if several entries share the
                        // key, the last one sets the fields and the final view.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            // getString throws if an entry lacks "param", which ends the whole
                            // loop through the catch.
                            if (object.getString("param").equals(AppConfig.getQueryKey())) {//找到相同位置的更新包先
                                packagePath = object.getString("path");
                                packageMd5 = object.getString("md5Str");
                                packageLength = object.getString("fileLength");
                                if (isPackageDownloaded()) {//存在数据包
                                    // The stored "md5" is compared with the server value; any
                                    // difference, including an empty stored value, shows the
                                    // update button.
                                    String cachedMd5 = OfflinePackageStore.getPreferences().getString("md5", "");
                                    String fetchMd5 = object.getString("md5Str");
                                    if (!cachedMd5.equals(fetchMd5)) {//数据包有更新
                                        showDownloadedState();
                                        downloadLatestButton.setVisibility(View.VISIBLE);
                                    } else {
                                        showDownloadedState();
                                        downloadLatestButton.setVisibility(View.GONE);
                                    }
                                } else {//不存在数据包
                                    showNotDownloadedState(packageLength);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.log(this, e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e, boolean handled) {
                // The fields keep their earlier values, so this redraw matches what initData
                // showed.
                super.onError(e, handled);
                if (isPackageDownloaded()) {
                    showDownloadedState();
                } else {
                    showNotDownloadedState(packageLength);
                }
            }
        });
    }

    private void saveDownloadMark(String md5) {
        OfflinePackageStore.saveMd5(md5);
    }

    /**
     * Reads the file in 8 KB chunks, builds a lowercase hex string of two characters per byte, and
     * compares it with the trimmed expected value ignoring case. An empty expected value, a read
     * error or a missing algorithm all return false.
     */
    private static boolean matchesMd5(File file, String expectedMd5) {
        if (TextUtils.isEmpty(expectedMd5)) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // The mask drops sign extension for negative bytes: (byte) 0xF3 is -13, whose high
                // nibble gives 'f' and low nibble '3', so it appends "f3".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString().equalsIgnoreCase(expectedMd5.trim());
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    private void startDownload(Context context, final String packageMD5, String path, final String param) {

        final String downloadPath = Constants.OFFLINE_PACKAGE_DIR;//设置文件下载路径
        String fileName = param + ".zip";

        try {
            // The zip goes to OFFLINE_PACKAGE_DIR plus param + ".zip", the same name that the
            // existence check and the delete path build.
            final File downloadedFile = new File(downloadPath, fileName);
            FileUtils.createFile(downloadedFile);
            HttpRequest httpRequest = new HttpRequest(path);

            HttpClient.download(httpRequest, true, downloadedFile, new HttpDownloadCallBack(OfflineDownloadActivity.this, true) {

                @Override
                public void onFileSuccess(File response) {
                    // The MD5 is checked on downloadedFile, not on the callback's argument. A
                    // mismatch deletes the zip and shows the not-downloaded state, leaving the
                    // stored MD5 as it was.
                    if (!matchesMd5(downloadedFile, packageMD5)) {
                        downloadedFile.delete();
                        showNotDownloadedState(packageLength);
                        return;
                    }
                    // Extracts into OFFLINE_PACKAGE_DIR + param + "/", the folder that the delete
                    // dialog removes.
                    new UnzipTask(downloadedFile.getAbsolutePath(), downloadPath + param + "/", null, true).execute();

                    showDownloadedState();
                    downloadLatestButton.setVisibility(View.GONE);

                    // Stores the MD5 passed in when the download started, which loadPackageInfo
                    // later compares with the server value.
                    saveDownloadMark(packageMD5);
                }

                public void onWaiting() {

                }

                @Override
                public void onProgress(long current, long total, boolean isUploading) {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(Throwable e, boolean handled) {
                    super.onFailure(e, handled);
                    LogUtils.print(OfflineDownloadActivity.this.tag, e.toString());
                    // The not-downloaded state with a blank size is drawn before the message
                    // check; the branch below may redraw it as downloaded.
                    showNotDownloadedState("");

                    // With this message the file may already be complete on disk, so it is checked
                    // and accepted in the same way as onSuccess. This path also starts
                    // UnzipTask before updating the view and the stored MD5.
                    if ("maybe the file has downloaded completely".equals(e.getMessage())) {
                        if (!matchesMd5(downloadedFile, packageMD5)) {
                            downloadedFile.delete();
                            return;
                        }
                        new UnzipTask(downloadedFile.getAbsolutePath(), downloadPath + param + "/", null, true).execute();
                        showDownloadedState();
                        downloadLatestButton.setVisibility(View.GONE);
                        saveDownloadMark(packageMD5);
                    } else {
                        // Any other failure deletes whatever part of the zip was written.
                        downloadedFile.delete();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate hands the bundle to InstrumentationHelper rather than calling super; within
        // this class, super.onCreate is reached only through onCreateBase.
        InstrumentationHelper.onCreate(this, savedInstanceState);
    }

    final void onCreateBase(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addTopRightButton(ConstraintLayout layout) {
        // The label is inflated without attaching it, so its layout params can be adjusted before
        // addView.
        editText = (MyTextView) InstrumentationHelper.inflate(getLayoutInflater(), R.layout.tv_payment_action, layout, false);
        // Registering the activity as listener sends the label's clicks to onClick.
        editText.setOnClickListener(this);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) editText.getLayoutParams();
        // Placed just after the title view, while 0 (ConstraintLayout's PARENT_ID) ties its end,
        // top and bottom to the parent, centering it vertically in the bar.
        lp.startToEnd = R.id.tv_title;
        lp.endToEnd = 0;
        lp.topToTop = 0;
        lp.bottomToBottom = 0;
        layout.addView(editText, lp);
    }
}
