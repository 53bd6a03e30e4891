/*
 * Holds process-wide request configuration in static fields. The Provider supplies interceptors,
 * the header provider and a JSON response handler, and it also becomes the Context when it is one.
 */
package app.http;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import app.download.RequestHeaderProvider;

import com.example.dpnetword.callback.HttpCallBack;

import java.util.LinkedList;

import okhttp3.Interceptor;

/**
 * 网络请求配置
 */
public class HttpManager {
    public static Provider provider;
    public static Context context;

    public static void setProvider(Provider provider) {
        HttpManager.provider = provider;
        if (provider instanceof Context) {
            HttpManager.context = (Context) provider;
        }
    }

    public interface Provider {
        SparseArray<LinkedList<Interceptor>> getInterceptors();

        RequestHeaderProvider getCallFactory();

        @NonNull
        HttpCallBack.JsonResponseHandler<?> getCallback();

        /**
         * OkHttpCall.execute calls this before each request, so the provider can add common
         * parameters; the default adds nothing.
         */
        default void onPrepare(RequestParams requestParams) { //公共请求参数

        }

    }
}
