/*
 * Requests help entries of a given type and merges them into one text for the callback. Each entry
 * adds a %@ marker line plus its body, while its title goes into a parallel list. The template and
 * the titles are then passed to SpanTextUtils.buildHelpText.
 */
package com.lantavo.en.latam.utils

import app.api.ApiEndpoints
import app.http.HttpRequests
import app.http.RequestParams
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.HelpEntity
import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity

object HelpContentLoader {

    @JvmStatic
    fun loadHelpContent(type: Int?, paramBean: HttpCallBack.CallBackBuilder, callback: HelpContentCallback?) {
        val params = RequestParams(ApiEndpoints.helpIcon).apply {
            putJsonParam("type", type)
        }
        HttpRequests.postJson(params, object : LacHttpCallback2<BaseResponseEntity<HelpEntity?>?>(paramBean) {
            override fun onSuccess(result: BaseResponseEntity<HelpEntity?>?) {
                var content: CharSequence? = null
                val contents = result?.payload?.contents
                if (contents != null) {
                    val sb = StringBuilder()
                    val titles = ArrayList<String>()
                    for (i in contents.indices) {
                        val bean = contents[i]
                        // Null titles become empty strings so the titles list stays index-aligned
                        // with the %@ markers.
                        val title: String = bean.title ?: ""
                        titles.add(title)
                        // Separators go only between entries: bodies x and y give %@, newline, x,
                        // a blank line, then %@, newline, y.
                        if (sb.isNotEmpty()) {
                            sb.append("\n\n")
                        }
                        sb.append("%@")
                        sb.append("\n")
                        val item: String = bean.content ?: ""
                        sb.append(item)
                    }
                    // With no payload or an empty list, content stays null, and the callback still
                    // fires with null.
                    if (sb.isNotEmpty()) {
                        content = SpanTextUtils.buildHelpText(titles, sb.toString())
                    }
                }
                callback?.onContentLoaded(content)
            }
        })
    }

    interface HelpContentCallback {
        fun onContentLoaded(content: CharSequence?)
    }

}
