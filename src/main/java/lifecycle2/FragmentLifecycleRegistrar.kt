/*
 * Builds ActivityLifecycleCallbacks that register the given FragmentLifecycleCallbacks on each
 * FragmentActivity's supportFragmentManager, and skips other activities. createPreCreateCallbacks
 * registers before the activity's onCreate runs, so fragments restored there are seen;
 * createCallbacks registers after onCreate.
 */
package lifecycle2

import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
import com.evtetra.android.core.a_2

class FragmentLifecycleRegistrar {

    private fun registerCallbacks(
        activity: FragmentActivity, fragmentCallbacks: FragmentLifecycleCallbacks
    ) {
        val fm = activity.supportFragmentManager
        // true makes the callbacks also receive events from fragments in child fragment managers.
        fm.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
    }

    fun createPreCreateCallbacks(fragmentCallbacks: FragmentLifecycleCallbacks): ActivityLifecycleCallbacks {
        return object : a_2 {
            /**
             * onActivityPreCreated is only dispatched on API 29 and later.
             */
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is FragmentActivity) {
                    registerCallbacks(activity, fragmentCallbacks)
                }
            }
        }
    }

    fun createCallbacks(fragmentCallbacks: FragmentLifecycleCallbacks): ActivityLifecycleCallbacks {
        return object : a_2 {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is FragmentActivity) {
                    registerCallbacks(activity, fragmentCallbacks)
                }
            }

        }
    }
}
