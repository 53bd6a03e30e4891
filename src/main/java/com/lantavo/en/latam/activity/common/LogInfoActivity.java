/*
 * Displays log entries stored in the cache under a file name passed in the Intent. initView shows
 * the loading state and reads the entries on a pool thread. loadLog builds one text and hands it
 * back to the UI thread, where the loading state is replaced by the text, an empty-log hint or an
 * error toast. A clear button deletes the cached entry and shows the empty hint.
 */
package com.lantavo.en.latam.activity.common;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.LogCollectorEntity;
import com.lantavo.en.latam.net.entity.LogInfoEntity;
import com.lantavo.intlapp.manager.CacheManager;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.ThreadPoolHelper;
import com.lantavo.intlapp.utils.ToastUtils;
import guard.ClickGuard;
import trace.ClickTrace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LogInfoActivity extends BaseLatamActivity {

    private ClickGuard clickGuard;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log_info;
    }

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        titleView.setText("Log Info");
        final String logFileName = getIntent().getStringExtra("extra_log_file_name");
        // Type 2 shows each entry's raw content; any other value, including the default 1, shows a
        // framed block with date, title and content.
        final int logType = getIntent().getIntExtra("extra_log_type", 1);
        final TextView logTextView = findViewById(R.id.tv_log);

        findViewById(R.id.btn_clear).setOnClickListener(v -> {
            if (clickGuard == null) {
                clickGuard = new ClickGuard();
            }
            ClickTrace _clickTrace = ClickTrace.of("com/lantavo/en/latam/activity/common/LogInfoActivity", "lambda$initView$0", new Object[] { v });
            if (clickGuard.isIntercepted(_clickTrace)) {
                return;
            }
            // Without a file name there is nothing to remove, so the tap does nothing.
            if (!TextUtils.isEmpty(logFileName)) {
                CacheManager.remove(logFileName);
                ToastUtils.show("清除记录成功!");
                showNoLogHint(logTextView);
            }
        });

        // With no file name the loading state is never shown and the text view keeps what the
        // layout gave it.
        if (!TextUtils.isEmpty(logFileName)) {
            loadMaster.showLoading();
            ThreadPoolHelper.submitTask(() -> loadLog(logFileName, logType, logTextView));
        }
    }

    /**
     * Runs off the UI thread, so every view change here is posted with runOnUiThread.
     */
    @SuppressLint("SetTextI18n")
    private void loadLog(String logFileName, @LogType int logType, TextView logTextView) {
        try {
            LogCollectorEntity logInfoEntity = CacheManager.readObject(logFileName, LogCollectorEntity.class);
            // A missing object and an empty list both end in the no-log hint.
            if (logInfoEntity != null && !CollectionUtils2.isEmpty(logInfoEntity.getLogs())) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < logInfoEntity.getLogs().size(); i++) {
                    final LogInfoEntity logInfo = logInfoEntity.getLogs().get(i);
                    if (2 == logType) {
                        stringBuilder.append(logInfo.getLogContent());
                    } else {
                        stringBuilder.append(String.format("===>Start\nDate: %s\n标题: %s\n内容: %s\nEnd<===",
                                logInfo.getDate(), logInfo.getLogTitle(), logInfo.getLogContent()));
                    }

                    // Entries are separated by one blank line, with none after the last, so three
                    // entries give two separators.
                    if (i != logInfoEntity.getLogs().size() - 1) {
                        stringBuilder.append("\n\n");
                    }
                }
                runOnUiThread(() -> setLogText(logTextView, stringBuilder));
            } else {
                runOnUiThread(() -> showEmptyLog(logTextView));
            }

        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                ToastUtils.show("读取Log文件失败: " + e.getMessage());
                loadMaster.showContent();
            });
        }
    }

    private void setLogText(TextView logTextView, StringBuilder stringBuilder) {
        logTextView.setGravity(Gravity.START);
        logTextView.setText(stringBuilder);
        loadMaster.showContent();
    }

    private void showNoLogHint(TextView logTextView) {
        logTextView.setGravity(Gravity.CENTER);
        logTextView.setText("没有日志信息");
    }

    private void showEmptyLog(TextView logTextView) {
        showNoLogHint(logTextView);
        loadMaster.showContent();
    }

    /**
     * Marks the int log type that loadLog accepts; it is kept only in source and declares no
     * allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogType {
    }
}
