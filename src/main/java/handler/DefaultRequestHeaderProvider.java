package handler;

import app.download.RequestHeaderProvider;

import com.lantavo.en.latam.utils.LoginUtils;

import common.CommonParams;

import java.util.Map;

import okhttp3.Request;

/**
 * The common parameters of the app's requests: those of CommonParams plus, while a user is signed
 * in, userId and sessionId. getQueryParams gives the values that travel as HTTP headers.
 */
public class DefaultRequestHeaderProvider implements RequestHeaderProvider {

    @Override
    public Map<String, String> getHeaders(Request request, String url) {
        Map<String, String> params = CommonParams.getCommonParams();
        if (LoginUtils.isLoggedIn()) {
            params.put("userId", LoginUtils.getCurrentUser().getUserId());
            params.put("sessionId", LoginUtils.getCurrentUser().getSessionId());
        }
        return params;
    }

    @Override
    public Map<String, String> getQueryParams(Request request, String url) {
        return CommonParams.getCommonHeaders();
    }
}
