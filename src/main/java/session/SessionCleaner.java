package session;

import android.webkit.CookieManager;
import android.webkit.WebStorage;

/**
 * Clears what web pages kept for the previous session (cookies and web storage), so a new login
 * or a logout does not carry it over.
 */
public final class SessionCleaner {
    private SessionCleaner() {
    }

    public static void clear() {
        try {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
