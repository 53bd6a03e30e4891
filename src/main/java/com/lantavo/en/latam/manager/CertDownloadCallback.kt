package com.lantavo.en.latam.manager

import android.content.Context
import androidx.core.util.ObjectsCompat
import com.lantavo.intlapp.utils.FileDigest
import com.example.dpnetword.callback.HttpDownloadCallBack
import logging.Logger
import java.io.File

class CertDownloadCallback internal constructor(context: Context, private val serverSha1: String?) : HttpDownloadCallBack(context, false) {
    override fun onFileSuccess(file: File) {
        val sha1 = FileDigest.sha1Hex(file)
        Logger.verbose("cer文件下载成功！sha1: " + sha1)
        // A file whose hash differs from the server's is not kept in the certificate folder.
        if (!ObjectsCompat.equals(sha1, serverSha1)) file.delete()
    }
}
