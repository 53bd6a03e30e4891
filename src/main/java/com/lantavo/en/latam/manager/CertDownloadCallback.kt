package com.lantavo.en.latam.manager

import android.content.Context
import com.lantavo.intlapp.utils.FileDigest
import com.example.dpnetword.callback.HttpDownloadCallBack
import logging.Logger
import java.io.File

class CertDownloadCallback internal constructor(context: Context) : HttpDownloadCallBack(context, false) {
    override fun onFileSuccess(file: File) {
        Logger.verbose("cer文件下载成功！sha1: " + FileDigest.sha1Hex(file))
    }
}
