/*
 * Concrete FragmentTrackingCallbacks created for each FragmentActivity that FullStoryTracker sees
 * created, adding nothing to the base behaviour.
 */
package com.lantavo.en.latam.ktx.util

import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

internal class ActivityFragmentCallbacks(activity: WeakReference<FragmentActivity>) :
    FullStoryTracker.FragmentTrackingCallbacks(activity)
