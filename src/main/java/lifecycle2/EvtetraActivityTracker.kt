/*
 * On each activity resume that passes the Evtetra check, builds a FragmentActivityViewDataModel
 * describing the activity and hands it to b_2.f.
 */
package lifecycle2

import android.app.Activity
import app.tracking.FragmentActivityViewDataModel
import com.evtetra.android.Evtetra
import com.evtetra.android.core.a_2
import com.evtetra.android.core.util.f_2
import com.evtetra.android.view.b_2

class EvtetraActivityTracker() :
    a_2 {

    private fun reportActivity(activity: Activity) {
        val canonicalName: String = activity.localClassName
        val className = activity.javaClass.simpleName
        val contentDesc: String? = activity.findContentDescription()
        // screenName is the simple class name and viewName is the localClassName. The class name
        // also fills in when no content description is found, so contentDescription is never null.
        val viewModel = FragmentActivityViewDataModel(
            screenName = className,
            viewName = canonicalName,
            contentDescription = contentDesc ?: className
        )

        b_2.f(
            viewModel
        )
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // Reports unless Evtetra.i()?.a() is false. A missing instance still reports.
        if (Evtetra.i()?.a()?:true) {
            f_2.d("Activity Resumed: " + activity.localClassName)
            reportActivity(activity)
        }
    }
}
