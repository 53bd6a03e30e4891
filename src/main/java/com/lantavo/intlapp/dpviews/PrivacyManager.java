package com.lantavo.intlapp.dpviews;

/**
 * The member's answer to the privacy agreement: the listener hears the stored answer at start-up,
 * when there is one (null means not answered yet).
 */
public final class PrivacyManager {
    private static Listener listener;

    private PrivacyManager() {
    }

    public interface Listener {
        void onAgreePrivacy(boolean agree);
    }

    public static void init(Listener privacyListener, Boolean agreed) {
        listener = privacyListener;
        if (agreed != null && listener != null) {
            listener.onAgreePrivacy(agreed);
        }
    }
}
