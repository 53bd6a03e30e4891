/*
 * Downloads a response body to the request's save path. onResponse builds a TransferState with the
 * URL as tag, the target file and the expected total. On a 2xx code it hands the body stream to a
 * DownloadManager task. A 416 counts as done if the file exists; other codes and exceptions go to
 * onFailure on the main thread. onFinished is always posted, which hides the progress dialog;
 * certificate errors show a toast.
 */
package com.example.dpnetword.callback;

import logging.Logger;

import android.content.Context;

import download.DownloadManager;
import app.download.HttpLogger;
import app.http.TransferState;

import com.bumptech.glide.load.HttpException;
import com.lantavo.intlapp.utils.CertVerifier;
import com.lantavo.intlapp.utils.ThreadPoolHelper;
import com.lantavo.intlapp.utils.ToastUtils;

import netcallback.DialogHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class HttpDownloadCallBack extends CallBackBase<File> {
    /**
     * Separate from HttpCallBack's flag; it only decides whether the constructor shows a dialog.
     */
    private boolean showDialog;

    public HttpDownloadCallBack(Context context) {
        this(context, true);
    }

    public HttpDownloadCallBack(Context context, boolean showDialog) {
        super();
        this.showDialog = showDialog;
        this.contextRef = new WeakReference<>(context);
        if (this.showDialog) {
            if (this.progressListener == null) {
                // Builds the dialog from the given context through CallBackBase.createDialog, so a
                // DialogProvider context supplies it.
                this.progressListener = new DialogHolder(createDialog(this.contextRef.get()));
            }
            startProgress();
        }
    }

    public void onStart() {

    }

    public void onProgress(long current, long total, boolean isDownloading) {

    }

    public abstract void onFileSuccess(File file);

    @Override
    public void onFinished() {
        stopProgress();
    }

    @Override
    public void onFailure(Throwable e, boolean flag) {
        try {
            Logger.info("failed 下载失败:" + e.getMessage());
            if (HttpLogger.isCertError(e)) {
                ToastUtils.show(CertVerifier.getErrorMessage());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onCancelled(Exception e) {

    }

    @Override
    public void onResponse(Response response) {
        try {
            final String url = response.request().url().toString();
            final int code = response.code();
            final TransferState transfer = new TransferState();
            transfer.tag = url;
            // Requires setRequest to have been called before the response arrives, since request
            // is dereferenced here.
            transfer.file = new File(request.getSaveFilePath());
            ResponseBody body = response.body();
            Logger.info("请求url:" + request.getUrl() + "\nhead:" + response.request().headers());
            // OkHttp reports -1 when the length is unknown, and that value flows into total.
            transfer.total = body.contentLength();
            Logger.info("code:" + code);
            // Accepts codes 200 to 298, which includes 206 partial content.
            if (code >= 200 && code < 299) {
                if (transfer.file.exists()) {
                    // On a resumed download the total counts the bytes already on disk. For
                    // example, a 4000-byte file plus a 206 body of 6000 gives a total of 10000.
                    // Otherwise the old file is deleted so the download starts over.
                    if (code == 206 && request.isAutoResume()) {
                        transfer.total += transfer.file.length();
                    } else {
                        if (transfer.file.delete()) {// 不支持断点下载，删除以前的文件
                            Logger.info("不支持断点下载，删除以前的文件");
                        }
                    }
                }
                Logger.info("内存文件大小:" + transfer.file.length() + "      总大小:" + transfer.total);
                // onFinished in the finally block is posted as soon as start returns.
                DownloadManager.getInstance().createTask(transfer, this).start(body.byteStream(), transfer);
            } else if (code == 416) { // 请求的range不在文件范围之内,断点下载的时候会出现
                final File file = new File(request.getSaveFilePath());
                if (file.exists()) {
                    ThreadPoolHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.info("success 下载成功:" + url);
                            onFileSuccess(transfer.file);
                        }
                    });
                } else {
                    ThreadPoolHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            onFailure(new FileNotFoundException("no find " + file.getAbsolutePath() + ":" + url), false);
                        }
                    });
                }
            } else {
                ThreadPoolHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses Glide's HttpException so the status code travels with the error.
                        onFailure(new HttpException("http error " + code + ":" + url, code), false);
                    }
                });
            }

        } catch (final Exception e2) {
            if (e2.getMessage() != null) {
                Logger.debug(e2.getMessage());
            }
            ThreadPoolHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onFailure(e2, false);
                }
            });
        } finally {
            ThreadPoolHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onFinished();
                }
            });

        }
    }

}
