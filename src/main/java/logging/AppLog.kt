/*
 * Logs debug text under one tag. Without args the message goes out unformatted, and a null message
 * is logged as "null".
 */
package logging

import android.util.Log

/**
 * 调试日志：有参数时按 String.format 格式化后输出
 */
object AppLog {
    private const val TAG = "AppLog"

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) {
        val text = if (args.isEmpty()) message else message?.format(*args)
        Log.d(TAG, text ?: "null")
    }
}
