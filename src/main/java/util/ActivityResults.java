package util;

import com.lantavo.intlapp.utils.ActivityResultHelper;

/**
 * Holder of the result callback type some screens name through this class.
 */
public final class ActivityResults {

    private ActivityResults() {
    }

    public interface ActivityResultCallback extends ActivityResultHelper.ActivityResultCallback {
    }
}
