package download;

import app.http.TransferState;

import com.example.dpnetword.callback.HttpDownloadCallBack;
import com.lantavo.intlapp.utils.ThreadPoolHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes downloaded bodies to their files. A task runs on the calling (network) thread and
 * reports progress, success and failure to its callback on the main thread.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public Task createTask(TransferState transfer, HttpDownloadCallBack callback) {
        return new Task(callback);
    }

    public static class Task {
        private final HttpDownloadCallBack callback;

        Task(HttpDownloadCallBack callback) {
            this.callback = callback;
        }

        /** Appends the stream to transfer.file (the file holds what a resumed download had). */
        public void start(InputStream input, final TransferState transfer) {
            transfer.downloaded = transfer.file.exists() ? transfer.file.length() : 0;
            ThreadPoolHelper.runOnMainThread(callback::onStart);
            byte[] buffer = new byte[transfer.bufferSize * 1024];
            try (InputStream in = input; OutputStream out = new FileOutputStream(transfer.file, true)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    transfer.downloaded += read;
                    final long current = transfer.downloaded;
                    ThreadPoolHelper.runOnMainThread(() -> callback.onProgress(current, transfer.total, true));
                }
                out.flush();
                ThreadPoolHelper.runOnMainThread(() -> callback.onFileSuccess(transfer.file));
            } catch (final IOException e) {
                transfer.error = e;
                ThreadPoolHelper.runOnMainThread(() -> callback.onFailure(e, false));
            }
        }
    }
}
