/*
 * Collects what is needed to build one HTTP request: URL, timeouts, form parameters, an optional
 * JSON body, headers, and flags that CommonParamsInterceptor reads when it merges common
 * parameters. Plain parameters go into an ArrayMap created in the constructor. The JSON object and
 * the header map are created lazily on first put. The body string is derived again on each
 * getBodyContent call, so JSON entries added after setJsonBody are folded into the body.
 */
package app.http;

import android.util.ArrayMap;
import android.util.SparseArray;

import app.download.RequestHeaderProvider;

import com.alibaba.fastjson2.JSONObject;

import java.util.LinkedList;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;

public class RequestParams {
    private String mBodyContent;
    /**
     * Both the connect and read timeouts default to 30000 until a setter changes them.
     */
    private long mConnectTimeout = 30000L;
    private long mReadTimeout = 30000L;
    private String mUrl;
    private Map<String, Object> mParams;
    private boolean mMultipart;

    // 默认需要公共参数
    private boolean isNeedCommon = true;
    //公共参数的key/value对
    private RequestHeaderProvider mParamsUtil;

    private boolean mAutoResume;
    private int retryCount = 0;
    private JSONObject mJsonObject;

    /**
     * Stays null until the first putHeader, so getHeaders returns null for a request with no
     * custom headers.
     */
    Map<String, String> headers;
    SparseArray<LinkedList<Interceptor>> mInterceptors;

    /**
     * When true, CommonParamsInterceptor rebuilds a form body with FormBody.Builder; when false it
     * uses UrlEncodedBuilder and keeps the original content type.
     */
    private boolean encodeParams;
    /**
     * When true, CommonParamsInterceptor puts the common parameters in the URL query of a JSON
     * request; when false, it merges them and the URL query into the JSON body.
     */
    private boolean paramsQueryInJsonBody = true;
    private MediaType mMediaType;
    private boolean openCertPining = true;
    private String requestMethod;

    /**
     * 保存在本地的路径
     */
    private String mSaveFilePath;

    private boolean cacheable = true;
    private boolean showLoading = true;

    public RequestParams(String url) {
        mUrl = url;
        mParams = new ArrayMap<>();
    }

    public void setMediaType(MediaType mediaType) {
        mMediaType = mediaType;
    }

    public void setMultipart(boolean multipart) {
        this.mMultipart = multipart;
    }


    public void setNeedCommon(boolean needCommon) {
        isNeedCommon = needCommon;
    }

    public void setOpenCertPinning(boolean open) {
        openCertPining = open;
    }

    public void setParamsQueryInJsonBody(boolean queryInJsonBody) {
        paramsQueryInJsonBody = queryInJsonBody;
    }

    public void setParamsUtil(RequestHeaderProvider paramsUtil) {
        this.mParamsUtil = paramsUtil;
    }

    /**
     * 设置读超时
     */
    public void setReadTimeout(long readTimeout) {
        this.mReadTimeout = readTimeout;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.mSaveFilePath = saveFilePath;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }


    /**
     * Creates the JSON object on first use, and a repeated key replaces its earlier value. An
     * entry added here wins over a raw string set by setJsonBody, because getBodyContent
     * serializes this object again.
     */
    public void putJsonParam(String key, Object value) {
        if (mJsonObject == null) {
            mJsonObject = new JSONObject();
        }
        mJsonObject.put(key, value);
    }

    /**
     * 添加参数
     */
    public void putParam(String key, Object value) {
        mParams.put(key, value);
    }


    /**
     * put, add, addParam and addParameter are all aliases of putParam; because the backing map is
     * keyed, adding a key twice keeps only the last value.
     */
    public void put(String key, Object value) {
        putParam(key, value);
    }

    public void add(String key, Object value) {
        putParam(key, value);
    }

    public void addParam(String key, Object value) {
        putParam(key, value);
    }

    public void addParameter(String key, Object value) {
        putParam(key, value);
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        setCacheable(cacheEnabled);
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    /**
     * Routes one pair either to the JSON body or to the plain parameter map; nothing stops the
     * same key from ending up in both.
     */
    public void putParamOrJson(String key, Object value, boolean json) {
        if (json) {
            putJsonParam(key, value);
        } else {
            putParam(key, value);
        }
    }

    /**
     * 添加header
     */
    public void putHeader(String key, String value) {
        if (headers == null) {
            headers = new ArrayMap<>();
        }
        headers.put(key, value);
    }

    /**
     * Overwrites mBodyContent with the serialized JSON object whenever one exists, so the raw
     * string from setJsonBody is returned only when parsing failed or produced no object. Example:
     * setJsonBody("{\"a\":1}") followed by putJsonParam("b", 2) yields a body holding both a and
     * b. Returns null when neither setJsonBody nor any JSON put has happened.
     */
    public String getBodyContent() {
        if (mJsonObject != null) {
            mBodyContent = mJsonObject.toJSONString();
        }
        return mBodyContent;
    }

    public long getConnectTimeout() {
        return mConnectTimeout;
    }


    public Map<String, String> getHeaders() {
        return headers;
    }

    public SparseArray<LinkedList<Interceptor>> getInterceptors() {
        return mInterceptors;
    }

    public JSONObject getJsonObject() {
        return mJsonObject;
    }

    public MediaType getMediaType() {
        return mMediaType;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller alter the stored parameters.
     */
    public Map<String, Object> getParams() {
        return mParams;
    }

    public RequestHeaderProvider getParamsUtil() {
        return mParamsUtil;
    }

    public long getReadTimeout() {
        return mReadTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }


    public String getSaveFilePath() {
        return mSaveFilePath;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isAutoResume() {
        return mAutoResume;
    }

    public boolean isEncodeParams() {
        return encodeParams;
    }

    public boolean isMultipart() {
        return mMultipart;
    }


    public boolean isNeedCommon() {
        return isNeedCommon;
    }

    public boolean isOpenCertPinning() {
        return openCertPining;
    }

    public boolean isParamsQueryInJsonBody() {
        return paramsQueryInJsonBody;
    }


    public void setAutoResume(boolean autoResume) {
        this.mAutoResume = autoResume;
    }

    /**
     * 设置请求的请求题，使用json格式的字符串
     */
    public void setJsonBody(String jsonBody) {
        // The raw string is stored first. If parsing throws, the stack trace is printed and
        // mJsonObject is cleared, so the raw string is used as the body.
        mBodyContent = jsonBody;
        try {
            mJsonObject = JSONObject.parseObject(jsonBody);
        } catch (Exception e) {
            e.printStackTrace();
            mJsonObject = null;
        }
    }

    public void setConnectTimeout(long connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    public void setEncodeParams(boolean encodeParams) {
        this.encodeParams = encodeParams;
    }


    /**
     * Includes the raw body string and every header and parameter value, so logging this prints
     * all of them.
     */
    @Override
    public String toString() {
        return "RequestParams{" +
                "mBodyContent='" + mBodyContent + '\'' +
                ", mConnectTimeout=" + mConnectTimeout +
                ", mReadTimeout=" + mReadTimeout +
                ", mUrl='" + mUrl + '\'' +
                ", mParams=" + mParams +
                ", mMultipart=" + mMultipart +
                ", isNeedCommon=" + isNeedCommon +
                ", mParamsUtil=" + mParamsUtil +
                ", mAutoResume=" + mAutoResume +
                ", retryCount=" + retryCount +
                ", mJsonObject=" + mJsonObject +
                ", headers=" + headers +
                ", mInterceptors=" + mInterceptors +
                ", encodeParams=" + encodeParams +
                ", paramsQueryInJsonBody=" + paramsQueryInJsonBody +
                ", mMediaType=" + mMediaType +
                ", openCertPining=" + openCertPining +
                ", requestMethod='" + requestMethod + '\'' +
                ", mSaveFilePath='" + mSaveFilePath + '\'' +
                '}';
    }
}
