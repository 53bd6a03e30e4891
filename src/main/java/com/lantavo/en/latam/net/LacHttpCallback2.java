/*
 * Base callback that turns every failure into an ErrorEntity and sends it to handleError, where
 * shouldHandleError decides between the default display and a narrow opt-out path. Transport
 * failures reach it through onError, fromThrowable and onFailure with no response data; business
 * failures reach it through onBusinessError and handleServerFailure with the parsed response.
 * Superclass toasts are suppressed, so user-facing messages come only from handleError and
 * showErrorMessage. The autoHandleErrors flag is fixed at construction from the builder's
 * showDialog setting.
 */
package com.lantavo.en.latam.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.api.ApiEndpoints;
import app.locale.LanguageManager;
import logging.Logger;
import app.state.LoadingVO;

import com.bumptech.glide.load.HttpException;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.intlapp.utils.ToastUtils;
import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.entity.BaseResponseEntity;

import java.util.Objects;

import okhttp3.Response;

/**
 * app 统一化处理网络请求回调
 * <p>
 * 处理流程：
 * <ul>
 *   <li>onSuccess(T): 请求成功时处理响应。</li>
 *   <li>onError(Throwable, boolean): 请求异常后回调，默认会构造 ErrorEntity 并调用 onFailure(...)</li>
 *   <li>onFailure(Throwable, ErrorEntity): 统一失败入口（默认调用 handleError），请在此处或 handleError 中实现错误处理逻辑。</li>
 *   <li>handleError(ErrorEntity, T): 根据 shouldHandleError 决定是否展示错误或交由调用方自行处理。</li>
 * </ul>
 *
 * @param <T> 响应数据类型
 * @see HttpCallBack
 * @see ErrorEntity
 */
public abstract class LacHttpCallback2<T> extends HttpCallBack<T> {

    // 是否由统一框架处理错误。
    // true，启用统一框架错误处理，自动显示错误（如 Toast/Dialog）；
    // false，禁用统一框架错误处理，不自动显示错误，由调用方自行处理。
    private boolean autoHandleErrors;

    public LacHttpCallback2(Context context) {
        // The convenience constructors default to showDialog true, cache false and dialogType -1,
        // and all end in the builder constructor.
        this(context, true);
    }

    public LacHttpCallback2(Context context, boolean showDialog) {
        this(context, showDialog, false);
    }

    public LacHttpCallback2(Context context, boolean showDialog, boolean cache) {
        this(context, showDialog, cache, -1);
    }

    public LacHttpCallback2(Context context, boolean showDialog, boolean cache, int dialogType) {
        this(CallBackBuilder.create(context)
                .setShowDialog(showDialog)
                .setCache(cache)
                .setDialogType(dialogType));
    }

    public LacHttpCallback2(CallBackBuilder builder) {
        super(builder);
        // Error display follows the loading-dialog flag, so a callback built with showDialog false
        // also hides errors unless shouldHandleError is overridden.
        this.autoHandleErrors = builder.getShowDialog();
    }

    /**
     * 将 Throwable 转换为 ErrorEntity 实体。
     *
     * @param throwable 异常对象
     * @return ErrorEntity 实体
     */
    @NonNull
    public static ErrorEntity fromThrowable(Throwable throwable) {
        ErrorEntity error = new ErrorEntity();
        // The "http_error_code" marker is what handleError checks to choose the network-aware
        // dialog over a plain alert.
        error.setErrCode("http_error_code");
        error.setErrMsg(ApiEndpoints.globalAlertUnavailable);
        error.setThrowable(throwable);
        return error;
    }

    /**
     * 将 {@link LoadingVO} 转换为 {@link ErrorEntity} 实体。
     *
     * @param result 请求结果状态对象
     * @return ErrorEntity 实体
     */
    @NonNull
    public static ErrorEntity fromResult(LoadingVO result) {
        ErrorEntity error = new ErrorEntity();
        error.setErrCode("http_error_code");
        // A missing error or an empty message falls back to the global unavailable text; unlike
        // fromThrowable, no throwable is attached.
        String msgError = (result.getError() != null) ? result.getError().getMessage() : null;
        error.setErrMsg(TextUtils.isEmpty(msgError) ? ApiEndpoints.globalAlertUnavailable : msgError);
        return error;
    }

    /**
     * 选择合适的错误展示方式进行错误提示
     *
     * @param entity 错误实体
     */
    protected void showErrorMessage(ErrorEntity entity) {
        // msgType 1 shows an alert, 2 shows a toast; any other value shows nothing.
        switch (entity.getMsgType()) {
            case 1:
                UIHelper.showAlert(getContext2(), entity.getErrMsg());
                break;
            case 2:
                ToastUtils.showMessage(entity.getErrMsg());
                break;
        }
    }

    @Override
    public void onBusinessError(String code, String msg) {
        super.onBusinessError(code, msg);
        // An empty server message is replaced by the localized "server_unavailable_msg" text
        // before the failure is built.
        String errMsg = TextUtils.isEmpty(msg) ? LanguageManager.getString("server_unavailable_msg") : msg;
        handleServerFailure(parseResponse(code), errMsg);
    }

    @Override
    public void showToast(String content, boolean isForceToShow) {
        // 不弹出 toast，错误提示由 handleError 统一处理
    }

    public void handleServerFailure(T response, String msg) {
        ErrorEntity error = new ErrorEntity();
        error.setRequestUrl(getRequest().getUrl());
        error.setErrMsg(msg);
        // The error code is taken from the response only when it is a BaseResponseEntity with a
        // non-empty code; otherwise "server_error_code" is used.
        String code = (response instanceof BaseResponseEntity)
                ? ((BaseResponseEntity) response).getErrorCode() : null;
        error.setErrCode(TextUtils.isEmpty(code) ? "server_error_code" : code);
        // A synthetic HttpException is attached so server failures carry a throwable just as
        // entities from fromThrowable do.
        error.setThrowable(new HttpException("This request is failed."));
        handleError(error, response);
    }

    /**
     * <li>错误统一处理</li>
     *
     * @param error             错误对象
     * @param serverFailResData 服务器返回的数据（如果是非server error，此参数为null）
     */
    public void handleError(ErrorEntity error, @Nullable T serverFailResData) {
        // 调用方不使用默认错误处理时，仅对特定错误码按 msgType 提示
        if (!shouldHandleError(error, serverFailResData)) {
            // When the caller opts out, only errors whose code passes isErrorCode20005 and that
            // have a message are still shown, in the style chosen by msgType.
            if (UIHelper.isErrorCode20005(error.getErrCode()) && !TextUtils.isEmpty(error.getErrMsg())) {
                showErrorMessage(error);
            }
            return;
        }
        // 需要登录时只提示 note
        if (serverFailResData instanceof BaseResponseEntity && ((BaseResponseEntity) serverFailResData).isNeedLogin()) {
            // When the server flags that login is needed, only a non-empty note is shown as a
            // notice and the error message is dropped; transport failures have null data and skip
            // this branch.
            String note = ((BaseResponseEntity) serverFailResData).getNote();
            if (!TextUtils.isEmpty(note)) {
                ToastUtils.showNotice(note);
            }
            return;
        }
        // Transport failures on a FragmentActivity get the network-aware dialog; everything else,
        // including transport failures with another kind of context, falls through to a plain
        // alert.
        if (getContext2() instanceof FragmentActivity && Objects.equals(error.getErrCode(), "http_error_code")) {
            UIHelper.showNetworkAwareErrorDialog(((FragmentActivity) getContext2()).getSupportFragmentManager());
            return;
        }
        UIHelper.showAlert(getContext2(), error.getErrMsg());
    }

    public void handleUnauthorized(Context context, String url, Response response) {
        // An empty url becomes "logout" as the login origin; when already logged out only a log
        // line is written.
        if (LoginUtils.isLoggedIn()) {
            LoginUtils.goToLoginFrom(context, TextUtils.isEmpty(url) ? "logout" : url);
        } else {
            Logger.e("已处于未登录状态，忽略本次登录, response: " + response);
        }
    }

    /**
     * 请确认此方法是否应该被覆盖，若不是，请使用 {@link #handleError(ErrorEntity, Object)}来覆盖实现。
     *
     * @param t     异常对象
     * @param error 错误对象
     */
    public void onFailure(Throwable t, ErrorEntity error) {
        // Null response data marks the failure as non-server for handleError; the throwable is
        // already stored in the entity.
        handleError(error, null);
    }

    /**
     * 是否使用统一框架错误处理
     * <p>
     * true，启用统一框架错误处理，自动显示错误（如 Toast/Dialog）；
     * <p>
     * false，禁用统一框架错误处理，不自动显示错误，由调用方自行处理。
     */
    protected boolean shouldHandleError(ErrorEntity error, @Nullable T serverFailResData) {
        // Override to decide per error; returning false sends handleError down its opt-out path.
        return autoHandleErrors;
    }

    @Override
    public void onError(Throwable t, boolean isInvokedOnAnysError) {
        super.onError(t, isInvokedOnAnysError);
        // The superclass runs first; the entity then gets the request url so handleError can see
        // which request failed.
        ErrorEntity error = fromThrowable(t);
        error.setRequestUrl(getRequest().getUrl());
        onFailure(t, error);
    }

}
