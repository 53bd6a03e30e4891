package download;

import app.http.DownloadRequests;
import app.http.HttpTask;

/** Cancels a running request; tag names the caller in the log. */
public class RequestCanceller {

    public static void cancel(HttpTask task, String tag) {
        DownloadRequests.cancelRequest(task, tag);
    }
}
