package common;

import android.app.Application;

import com.lantavo.intlapp.dpviews.DpViewsInitializer;
import com.lantavo.intlapp.utils.AppContextHolder;

/**
 * The set-up the libraries need before anything else runs: the application context holder and
 * the shared views.
 */
public final class ApplicationSetup {

    private ApplicationSetup() {
    }

    /** privacyAgreed is the stored answer (null before the user answered); neither step needs it. */
    public static void setup(Application application, Boolean privacyAgreed) {
        AppContextHolder.init(application, false);
        DpViewsInitializer.initialize(application, false);
    }
}
