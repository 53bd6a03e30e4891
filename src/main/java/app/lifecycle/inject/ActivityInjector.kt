/*
 * Hooks Dagger injection into activity and fragment creation. register first lets the given
 * strategy register components on the application, then adds callbacks so that every created
 * activity goes through injectActivity. Injectable activities are injected, and each
 * FragmentActivity gets FragmentCallbacks, which inject Injectable fragments through
 * FragmentInjector. Activities created before register runs are not covered by these callbacks.
 */
package app.lifecycle.inject

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import dagger.android.AndroidInjection
import injection.FragmentInjector

object ActivityInjector {

    fun injectActivity(activity: Activity) {
        injectActivityComponents(activity)
    }

    private fun injectActivityComponents(activity: Activity) {
        if (activity is Injectable) AndroidInjection.inject(activity)

        if (activity is FragmentActivity) {
            // Passing true registers the callbacks recursively, so fragments held by child
            // fragment managers are injected as well.
            activity.supportFragmentManager
                .registerFragmentLifecycleCallbacks(FragmentCallbacks(), true)
        }
    }

    @JvmStatic
    fun <T : Application> register(
        application: T,
        componentRegistryStrategy: ComponentRegistryStrategy<T>
    ) {
        // Components come first so that they exist by the time the first activity is injected.
        componentRegistryStrategy.registerComponents(application)

        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                injectActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    interface ComponentRegistryStrategy<T : Application> {
        fun registerComponents(application: T)
    }

    class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        /**
         * This is called after the fragment's own onCreate has returned, so injected fields are
         * not yet set inside onCreate.
         */
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            // 只有支持injectable才注入
            if(f is Injectable) {
                FragmentInjector.inject(f)
            }
        }
    }
}
