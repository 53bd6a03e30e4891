package callback;

import android.content.Context;

import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.lantavo.en.latam.net.entity.ErrorEntity;

/**
 * The callback of a JSON request of the older request API (HttpClient): the response body is
 * parsed into the type argument (a String gets the body as it is). On top of HttpCallBack it
 * hands each outcome to the hook its callers override:
 * <ul>
 * <li>a result goes to onSuccess, whose default passes it on to onResult;</li>
 * <li>a failed request goes to onRequestError first; unless that handles it, to onFailure;</li>
 * <li>a response that tells of a failure (the server's note) goes to onError(error, response)
 * first; unless that handles it, to onFailure(response, note), then onFail, then
 * onError(errorCode, note), then onServerError, then onErrorMessage, which shows the note;</li>
 * <li>an exception of the request goes to onException;</li>
 * <li>the end of the request goes to onFinished, then onFinish;</li>
 * <li>the loading indicator is shown through showLoading.</li>
 * </ul>
 */
public abstract class JsonCallback<T> extends HttpCallBack<T> {

    public JsonCallback(Context context) {
        super(context);
    }

    public JsonCallback(Context context, boolean showLoading) {
        super(context, showLoading);
    }

    public JsonCallback(Context context, boolean showLoading, boolean cache) {
        super(context, showLoading, cache);
    }

    @Override
    public void onSuccess(T result) {
        onResult(result);
    }

    public void onResult(T result) {
    }

    /** Returns true when the failure was handled here; the default leaves it to onFailure. */
    public boolean onRequestError(Throwable e, boolean isOnCallback) {
        return false;
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        if (!onRequestError(e, isOnCallback)) {
            onFailure(e, isOnCallback);
        }
    }

    @Override
    public void onBusinessError(String data, String note) {
        T response = null;
        try {
            response = parseResponse(data);
        } catch (RuntimeException ignored) {
            // the note alone is passed on
        }
        ErrorEntity error = new ErrorEntity();
        error.setErrCode(errorCodeOf(response));
        error.setErrMsg(note);
        error.setRequestUrl(getUrl());
        if (onError(error, response)) {
            return;
        }
        onFailure(response, note);
    }

    /** Returns true when the failure the server answered with was handled here. */
    protected boolean onError(ErrorEntity error, T response) {
        return false;
    }

    @Override
    public void onError(Exception e) {
        onException(e);
    }

    public void onException(Exception e) {
    }

    private static String errorCodeOf(Object response) {
        return response instanceof BaseResponseEntity ? ((BaseResponseEntity<?>) response).getErrorCode() : null;
    }

    public void onFailure(T response, String message) {
        onFail(response, message);
    }

    public void onFail(T response, String message) {
        onError(errorCodeOf(response), message);
    }

    public void onError(String errorCode, String message) {
        onServerError(errorCode, message);
    }

    public void onServerError(String errorCode, String message) {
        onErrorMessage(message, true);
    }

    public void onErrorMessage(String message, boolean show) {
        if (show) {
            showToast(message, false);
        }
    }

    @Override
    protected void startProgress() {
        showLoading(null, isShowDialog());
    }

    /** Shows the request's loading indicator when it has one. */
    public void showLoading(String message, boolean isShowDialog) {
        if (isShowDialog) {
            super.startProgress();
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        onFinish();
    }

    public void onFinish() {
    }
}
