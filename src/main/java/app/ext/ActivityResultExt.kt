/*
 * Hands the given activity and a newly created empty Bundle to IntentHelper.finishOk, doing
 * nothing else.
 */
package app.ext

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lantavo.intlapp.utils.IntentHelper

/**
 * 以 RESULT_OK 结束页面，让调用方刷新
 */
fun finishWithResult(activity: FragmentActivity) {
    IntentHelper.finishOk(activity, Bundle())
}
