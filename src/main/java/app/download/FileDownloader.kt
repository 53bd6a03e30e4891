/*
 * Downloads a URL's response body into a file on OkHttp's asynchronous queue and reports progress
 * through DownloadCallback. downloadFile fires onStart on the caller's thread, builds a fresh
 * client through createClient, enqueues the request and returns the Call so the caller can cancel
 * it. The rest of the work runs later in the OkHttp callback: a non-successful status or an
 * IOException ends in onDownloadFailed, and a completed write ends in onDownloadSuccess.
 */
package app.download

import app.http.HttpManager
import logging.Logger
import com.lantavo.intlapp.utils.CertVerifier
import com.fullstory.FS
import java.io.File
import java.io.IOException
import kotlin.jvm.JvmStatic
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink

/**
 * 文件下载
 */
object FileDownloader {

    /**
     * 文件下载监听
     */
    interface DownloadCallback {

        /**
         * Empty default, so an implementer has to override only onDownloadSuccess.
         */
        fun onStart() {
        }

        /**
         * file is null when the caller passed null. The response is passed on without being closed
         * here.
         */
        fun onDownloadSuccess(file: File?, call: Call, response: Response)

        /**
         * Receives transport failures, non-successful status codes wrapped in a new IOException,
         * and IOExceptions raised while writing the file.
         */
        fun onDownloadFailed(call: Call, e: IOException) {
        }
    }

    /**
     * Interceptors run in the order they are added. A custom socket factory is set only when
     * loadTrustConfig returns non-null; otherwise the builder keeps its default trust setup.
     */
    private fun createClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        FS.okhttp_addInterceptors(builder)
        builder.addInterceptor(app.net.BackendHostInterceptor())
        CertVerifier.loadTrustConfig(HttpManager.context)?.let {
            builder.sslSocketFactory(it.sslContext.socketFactory, it.trustManager)
        }
        return builder.build()
    }

    /**
     * JvmStatic lets Java code call FileDownloader.downloadFile without going through INSTANCE.
     */
    @JvmStatic
    fun downloadFile(url: String?, file: File?, callback: DownloadCallback?): Call? {
        // A null url returns null before any callback, so onStart is not called either.
        if (url == null) {
            Logger.error("download url is null, ignore download")
            return null
        }
        Logger.info("start download, url=%s, file=%s", url, file ?: "NULL")
        callback?.onStart()
        val request: Request = Request.Builder().url(url).build()
        val call: Call = createClient().newCall(request)
        // enqueue returns at once, and both overrides below run on an OkHttp worker thread, not on
        // the caller's thread.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.error("download failed, url=%s, file=%s, e:%s", url, file ?: "NULL", e.message ?: "Unknown")
                callback?.onDownloadFailed(call, e)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    Logger.error("download failed, url=%s, file=%s, code:%s", url, file ?: "NULL", response.code)
                    // The body is never read on this path, so it is closed before failure is
                    // reported.
                    response.close()
                    callback?.onDownloadFailed(call, IOException("Unexpected response code " + response.code))
                    return
                }
                var sink: BufferedSink? = null
                try {
                    // An existing file is deleted and a missing one is created. Either way,
                    // file.sink() below opens the path and writes from the start.
                    if (file != null && file.exists()) {
                        Logger.debug("delete file:%s", file.delete())
                    } else {
                        Logger.debug("createNewFile:%s", file?.createNewFile())
                    }
                    if (file != null) {
                        sink = file.sink().buffer()
                    }
                    val source: BufferedSource? = response.body?.source()
                    // When file is null or the body is absent, nothing is written, yet control
                    // still reaches onDownloadSuccess.
                    if (source != null && sink != null) {
                        sink.writeAll(source)
                    }
                    // Closing flushes the buffered bytes, so it must happen before file.length()
                    // is read for the log below.
                    sink?.close()
                } catch (e: IOException) {
                    // The nested try keeps a failing close from replacing the original exception.
                    try {
                        sink?.close()
                    } catch (ignored: IOException) {
                    }
                    response.close()
                    Logger.error("download failed, url=%s, file=%s, e:%s", url, file ?: "NULL", e.message ?: "Unknown")
                    callback?.onDownloadFailed(call, e)
                    return
                }
                Logger.info("download successful, url=%s, file=%s, fileLength:%s", url, file ?: "NULL", file?.length() ?: "")
                callback?.onDownloadSuccess(file, call, response)
            }
        })
        return call
    }
}
