package interceptor;

import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

import app.download.HttpLogger;
import app.download.RequestHeaderProvider;
import app.http.OkHttpCall;
import app.http.RequestParams;
import logging.Logger;

import com.example.dpnetword.orther.body.UrlEncodedBuilder;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds provider-supplied common params to a request: to the query for GET, and to a form,
 * multipart or JSON body for POST. For every method it also adds provider headers the request
 * lacks.
 */
public class CommonParamsInterceptor implements Interceptor {
    RequestHeaderProvider paramsProvider;
    RequestParams requestParams;

    public CommonParamsInterceptor(RequestHeaderProvider commonParamCallBack, RequestParams requestParams) {
        this.paramsProvider = commonParamCallBack;
        this.requestParams = requestParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Map<String, String> headerParams;
        Request request = chain.request();
        String method = request.method();
        String baseUrl = HttpLogger.stripQuery(request);
        Map<String, String> commonMap = paramsProvider.getHeaders(request, baseUrl);
        Request.Builder requestBuilder = request.newBuilder();
        int i;
        // The query is rebuilt on baseUrl. A query pair from the request is kept only when the
        // provider map lacks that key, so provider values win.
        if ("GET".equals(method)) {
            HttpUrl commonUrl = request.url();
            headerParams = paramsProvider.getHeaders(request, baseUrl);
            HttpUrl.Builder builder = HttpUrl.parse(baseUrl).newBuilder();
            for (i = 0; i < commonUrl.querySize(); i++) {
                String key = commonUrl.queryParameterName(i);
                String value = commonUrl.queryParameterValue(i);
                if (!headerParams.containsKey(key)) {
                    headerParams.put(key, value);
                }
            }
            for (Map.Entry<String, String> stringStringEntry : headerParams.entrySet()) {
                builder.addQueryParameter(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
            requestBuilder.url(builder.build());
        } else if ("POST".equals(method)) {
            RequestBody requestBody = request.body();
            if (requestBody instanceof FormBody) {
                // Form fields are put after the common values, so on a duplicate key the request's
                // own field replaces the common one.
                for (i = 0; i < ((FormBody) requestBody).size(); i++) {
                    commonMap.put(((FormBody) requestBody).name(i), ((FormBody) requestBody).value(i));
                }

                // In both branches, null or empty values are sent as "".
                if (requestParams.isEncodeParams()) {
                    FormBody.Builder formBodyBuilder = new FormBody.Builder();
                    for (Map.Entry<String, String> stringStringEntry : commonMap.entrySet()) {
                        String val = stringStringEntry.getValue();
                        if (TextUtils.isEmpty(val)) {
                            val = "";
                        }
                        formBodyBuilder.add(stringStringEntry.getKey(), val);
                    }
                    requestBody = formBodyBuilder.build();
                } else {
                    UrlEncodedBuilder builder = new UrlEncodedBuilder();
                    builder.contentType(requestBody.contentType());
                    for (String key : commonMap.keySet()) {
                        String value = commonMap.get(key);
                        if (TextUtils.isEmpty(value)) {
                            value = "";
                        }
                        builder.add(key, value);
                    }
                    requestBody = builder.build();
                }
            } else if (requestBody instanceof MultipartBody) {
                // The original parts are copied first, then every common value is appended as a
                // form field.
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (MultipartBody.Part part : ((MultipartBody) requestBody).parts()) {
                    multipartBuilder.addPart(part);
                }
                for (String key : commonMap.keySet()) {
                    String value = commonMap.get(key);
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    multipartBuilder.addFormDataPart(key, value);
                }
                requestBody = multipartBuilder.build();
            } else if (ObjectsCompat.equals(requestBody.contentType(), OkHttpCall.JSON)) {
                // true puts the common params in the URL query and leaves the body as it is. false
                // moves URL query values and common params into the JSON body.
                if (requestParams.isParamsQueryInJsonBody()) {
                    HttpUrl.Builder builder = request.url().newBuilder();
                    for (String key : commonMap.keySet()) {
                        builder.addQueryParameter(key, commonMap.get(key));
                    }
                    requestBuilder.url(builder.build());
                } else {
                    HttpUrl originUrl = request.url();
                    // This writes into the shared RequestParams, so the added keys stay there
                    // after this request. A query key replaces a body key of the same name.
                    for (String key : originUrl.queryParameterNames()) {
                        if (!TextUtils.isEmpty(key)) {
                            String query = originUrl.queryParameter(key);
                            requestParams.putJsonParam(key, query);
                        }
                    }
                    for (Map.Entry<String, String> stringStringEntry : commonMap.entrySet()) {
                        String value = stringStringEntry.getValue();
                        if (TextUtils.isEmpty(value)) {
                            value = "";
                        }
                        // A common key already in the JSON is logged and skipped, so the existing
                        // value wins.
                        if (requestParams.getJsonObject() != null && requestParams.getJsonObject().containsKey(stringStringEntry.getKey())) {
                            Logger.log("found duplicated key:%s, commonMap value:%s, params value:%s", stringStringEntry.getKey(), stringStringEntry.getValue(), requestParams.getJsonObject().get(stringStringEntry.getKey()));
                        } else {
                            requestParams.putJsonParam(stringStringEntry.getKey(), value);
                        }

                    }
                    String json = requestParams.getBodyContent();
                    // With neither a JSON object nor a body string, "{}" is sent.
                    if (json == null) {
                        json = "{}";
                    }
                    requestBody = RequestBody.Companion.create(json, OkHttpCall.JSON);
                }
            }

            // Only POST reaches this line. A body of any other type is set back unchanged.
            requestBuilder.post(requestBody);
        }
        //增加header中header公共字段
        Map<String, String> queryParams = paramsProvider.getQueryParams(request, baseUrl);
        Headers originHeader = request.headers();
        Headers.Builder headerBuilder = originHeader.newBuilder();

        // A header is added only when the request has no non-empty value for it. A null or empty
        // provider value is sent as "".
        if (queryParams != null && queryParams.size() > 0) {
            for (String key : queryParams.keySet()) {
                String originHeaderValue = originHeader.get(key);
                // headers already present on the request take precedence
                if (TextUtils.isEmpty(originHeaderValue)) {
                    String value = queryParams.get(key);
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    headerBuilder.add(key, value);
                } else {
                    Logger.log("ignore public header,key=%s", key);
                }
            }
        }
        Request newRequest = requestBuilder.headers(headerBuilder.build()).build();
        return chain.proceed(newRequest);
    }
}
