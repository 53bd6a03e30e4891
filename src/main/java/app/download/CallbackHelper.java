/*
 * Hands data to a callback's onSuccess and then flags it as called; a null callback is skipped.
 */
package app.download;

import com.example.dpnetword.callback.HttpCallBack;

public class CallbackHelper {

    public static <T> void notifySuccess(HttpCallBack<T> callback, T data) {
        if (callback == null) {
            return;
        }
        callback.onSuccess(data);
        callback.setCallbackCalled(true);
    }
}
