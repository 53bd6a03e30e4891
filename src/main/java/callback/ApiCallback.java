package callback;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.example.dpnetword.entity.BaseResponseEntity;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.LacHttpCallback2;
import com.lantavo.en.latam.net.entity.ErrorEntity;

/**
 * Callback of the envelope API: the parsed response goes to onSuccess and onResult; a business
 * error or a failure becomes an ErrorEntity that a screen may take through onError, onFailure or
 * onServerError (returning true when it handled it). onError(ErrorEntity) hears of every error.
 */
public abstract class ApiCallback<T> extends LacHttpCallback<T> {

    public ApiCallback(Context context) {
        super(context);
    }

    public ApiCallback(Context context, boolean showDialog) {
        super(context, showDialog);
    }

    @Override
    public void onSuccess(T result) {
        onResult(result);
    }

    public void onResult(T result) {
    }

    /** A business error: state not "11". */
    @Override
    public void onDataReceived(T response, String msg) {
        super.onDataReceived(response, msg);
        ErrorEntity error = new ErrorEntity();
        error.setRequestUrl(getRequest() == null ? null : getRequest().getUrl());
        error.setErrMsg(msg);
        String code = (response instanceof BaseResponseEntity)
                ? ((BaseResponseEntity<?>) response).getErrorCode() : null;
        error.setErrCode(TextUtils.isEmpty(code) ? "server_error_code" : code);
        dispatchError(error, response);
    }

    @Override
    public void onFailure(Throwable e, boolean isOnCallback) {
        super.onFailure(e, isOnCallback);
        ErrorEntity error = LacHttpCallback2.fromThrowable(e);
        error.setRequestUrl(getRequest() == null ? null : getRequest().getUrl());
        dispatchError(error, null);
    }

    private void dispatchError(ErrorEntity error, @Nullable T response) {
        handleError(error, response);
        onError(error);
    }

    /** Returns true when the error was handled. */
    protected boolean handleError(ErrorEntity error, @Nullable T response) {
        return onError(error, response) || onFailure(error, response) || onServerError(error, response);
    }

    protected boolean onError(ErrorEntity error, @Nullable T response) {
        return false;
    }

    public boolean onFailure(ErrorEntity error, @Nullable T response) {
        return false;
    }

    public boolean onServerError(ErrorEntity error, @Nullable T response) {
        return false;
    }

    public void onError(ErrorEntity error) {
    }
}
