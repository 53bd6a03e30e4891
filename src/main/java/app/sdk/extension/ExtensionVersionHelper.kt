/*
 * Returns the AD_SERVICES SDK extension version, or 0 below Android R. The call sits in a nested
 * RequiresApi object so that it is only reached on API 30 or higher.
 */
package app.sdk.extension

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

object ExtensionVersionHelper {

    /**
     * Gets the ad services SDK extension version.
     *
     * @return the version, or 0 below API level 30.
     */
    val extensionVersion: Int
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Api30Extensions.getExtensionVersion()
            } else {
                0
            }
        }

    @RequiresApi(Build.VERSION_CODES.R)
    private object Api30Extensions {
        /**
         * DoNotInline keeps this call inside the guarded object rather than in the caller's body.
         */
        @DoNotInline
        fun getExtensionVersion(): Int {
            return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES)
        }
    }
}
