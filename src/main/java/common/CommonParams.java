package common;

import android.util.ArrayMap;

import app.download.HttpLogger;
import app.http.HttpManager;
import app.locale.LanguageManager;

import com.lantavo.intlapp.utils.DeviceInfo;

import java.util.Map;

/**
 * What every request carries besides the user's own parameters: the app's language, version and
 * platform as parameters, and the user agent as a header.
 */
public class CommonParams {

    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new ArrayMap<>();
        params.put("language", LanguageManager.getLanguage());
        params.put("appVersion", DeviceInfo.getVersionName(HttpManager.context));
        params.put("platform", "android");
        return params;
    }

    public static Map<String, String> getCommonHeaders() {
        Map<String, String> headers = new ArrayMap<>();
        headers.put("User-Agent", HttpLogger.getUserAgent());
        return headers;
    }
}
