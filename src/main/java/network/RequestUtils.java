package network;

import app.http.DownloadRequests;
import app.http.HttpTask;

/** Request helpers of the managers. */
public class RequestUtils {

    /** Cancels a running request; tag names the caller in the log. */
    public static void cancelRequest(HttpTask task, String tag) {
        DownloadRequests.cancelRequest(task, tag);
    }
}
