/*
 * Lets cancelling a dialog abort the work behind it: bindCancel installs a cancel listener that
 * sends the object to cancelCall when it is LiveData, or to cancelJob when it is a coroutine Job;
 * any other type is ignored.
 */
package app.ext

import android.app.Dialog
import android.content.DialogInterface
import androidx.lifecycle.LiveData
import app.ext.LiveDataCallAdapter.CallLiveData
import kotlinx.coroutines.Job

internal object CancelHelper {

    /**
     * A null dialog is a no-op; the listener fires on cancel, such as back press or cancel(), not
     * on a plain dismiss().
     */
    @JvmStatic
    fun bindCancel(dialog: Dialog?, liveData: Any?) {
        dialog?.setOnCancelListener {
            dispatchCancel(liveData, it)
        }
    }

    private fun dispatchCancel(
        liveData: Any?,
        it: DialogInterface
    ) {
        if (liveData is LiveData<*>) {
            liveData.cancelCall()
        } else if (liveData is Job) {
            liveData.cancelJob()
        }
    }


    @JvmStatic
    fun LiveData<*>?.cancelCall() {
        try {
            if (this?.isCancelable() == true) {
                if (this is SourceTrackingLiveData<*>) {
                    releaseAll()
                } else if (this is CallLiveData<*>) {
                    cancel()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun Job?.cancelJob() {
        try {
            this?.cancel()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun Any?.isCancelable(): Boolean {
        return this is CallLiveData<*> || this is SourceTrackingLiveData<*>
    }
}
