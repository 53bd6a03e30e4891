/*
 * Keeps the certificate files used to check request URLs and refreshes one of them from the
 * server. Bundled certificates are copied from assets into the app's files directory by
 * initCertFiles. Downloaded certificates live in a "dcl" subfolder. allCertFiles joins both sets
 * on every read and passes them to CertVerifier. checkCertUpdate asks the server for a hash and
 * compares it with the SHA-1 of the local file named after the returned URL. It downloads the file
 * only when the two differ, and CertDownloadCallback deletes a download whose hash does not match
 * the server's.
 */
package com.lantavo.en.latam.manager

import android.content.Context
import android.text.TextUtils
import androidx.core.util.ObjectsCompat
import app.api.ApiEndpoints
import com.lantavo.en.latam.ktx.util.getApp
import com.lantavo.en.latam.net.LacHttpCallback
import com.lantavo.en.latam.net.entity.CerSha1Entity
import com.lantavo.en.latam.utils.RegionManager
import com.lantavo.intlapp.utils.AssetUtils
import com.lantavo.intlapp.utils.CertVerifier
import com.lantavo.intlapp.utils.FileDigest
import com.lantavo.intlapp.utils.SafeFileUtils
import app.http.DownloadRequests
import app.http.HttpTask
import app.http.RequestParams
import logging.Logger
import java.io.File
import java.io.IOException

object CertManager {
    /**
     * Handle of the hash query, so that a repeated checkCertUpdate cancels the earlier query
     * before starting a new one.
     */
    private var certRequestTask: HttpTask? = null

    /**
     * Checks any URL, with no host filter, against all certificate files; any exception is printed
     * and turned into a null result.
     */
    @JvmStatic
    fun verifyRequest(requestParams: RequestParams): CertVerifier.VerifyResult? {
        return try {
            CertVerifier.verify(requestParams.url, allCertFiles)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Goes through verifyUrl, so only URLs on the current region host get a result; every other
     * URL yields null.
     */
    @JvmStatic
    fun verifyRequestUrl(requestParams: RequestParams): CertVerifier.VerifyResult? {
        return verifyUrl(
            requestParams.url
        )
    }
    /**
     * Handle of the certificate download, cancelled before a new download replaces it.
     */
    private var certDownloadTask: HttpTask? = null
    /**
     * Rebuilt on every read: bundled names resolved in filesDir come first, then each entry of the
     * "dcl" folder. A bundled name is added even if its copy is absent, and a missing folder adds
     * nothing.
     */
    private val allCertFiles: ArrayList<File>
        get() {
            val allFiles = ArrayList<File>()
            val certNames = this.certFileNames
            for (certName in certNames) {
                allFiles.add(getCertFile(certName))
            }
            val files = listCertFiles(getApp())
            if (files != null) {
                allFiles.addAll(files)
            }
            return allFiles
        }

    /**
     * The same names are copied from assets and looked up in filesDir, so a new bundled
     * certificate needs both an asset and an entry here.
     */
    private val certFileNames: List<String>
        get() = java.util.ArrayList<String>(
            listOf(
                "dp2025.cer",
                "vac2025.cer",
                "pegasus2025.crt",
                "pegasus2026.cer",
                "vac2026.der",
                "pegasus2026-2.der",
                "uz_20250523_20260624.cer",
                "vac_20250523_20260624.cer",
                "pegasus_20250523_20260624.cer"
            )
        )

    @JvmStatic
    fun initCertFiles(context: Context) {
        // Copies into the filesDir root, which is where getCertFile later resolves these names.
        AssetUtils.copyAssetFiles(context, context.filesDir.path, certFileNames)
    }

    @JvmStatic
    fun checkCertUpdate(context: Context) {
        DownloadRequests.cancelRequest(certRequestTask,"CerManager")
        val request = RequestParams(ApiEndpoints.publicCertV2)
        // Pinning is off for this query, so the query does not rely on the certificate files it
        // may replace.
        request.isOpenCertPinning = false
        certRequestTask = DownloadRequests.execute(context, null, "GET", request,
            object : LacHttpCallback<CerSha1Entity?>(context, false) {
                override fun shouldShowError(
                    ex: Throwable,
                    isOnCallback: Boolean
                ): Boolean {
                    // Errors from the hash query are never shown to the user.
                    return false
                }

                override fun onSuccess(result: CerSha1Entity?) {
                    try {
                        if (result?.data != null) {
                            val sha1 = result.data.hash
                            // Empty when hashing the local file throws, for example when it has
                            // not been downloaded yet.
                            val currentSha1 = getCertSha1(context, result.data.url)
                            Logger.verbose("current cert sha1: $currentSha1, server cert sha1: $sha1")
                            // An empty local hash always leads to a download, even when the server
                            // hash is empty too.
                            if (!TextUtils.isEmpty(currentSha1) && ObjectsCompat.equals(
                                    currentSha1,
                                    sha1
                                )
                            ) {
                                // hash相等，无需下载文件
                                Logger.verbose("hash相等，无须下载文件")
                            } else {
                                // hash不等，开始下载文件
                                Logger.verbose("hash不等，开始下载文件: ${result.data.url}")
                                if (TextUtils.isEmpty(result.data.url)) {
                                    Logger.error("cer文件下载地址为空！")
                                    // Returns from onSuccess only, so no download is started.
                                    return
                                }
                                val request = RequestParams(result.data.url)
                                request.isOpenCertPinning = false
                                DownloadRequests.cancelRequest(certDownloadTask,"CerManager")
                                // The target path is derived from the URL, so every later check of
                                // the same URL compares against this file, and listCertFiles picks
                                // it up for verification.
                                certDownloadTask = DownloadRequests.download(
                                    request,
                                    true,
                                    CertManager.getCertFileForUrl(
                                        context,
                                        result.data.url
                                    ),(CertDownloadCallback(context, sha1))
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

    }

    @JvmStatic
    fun getCertSha1(context: Context, url: String?): String? {
        // Starts as an empty string, so a failed hash reads as "no local file" in checkCertUpdate.
        var sha1: String? = ""
        try {
            sha1 = FileDigest.sha1Hex(getCertFileForUrl(context, url))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sha1
    }


    private fun getCertDir(context: Context): File {
        return SafeFileUtils.getSafeChildFile(context.filesDir.path, "dcl")
    }

    fun getCertFile(fileName: String): File {
        return SafeFileUtils.getSafeChildFile(getApp().filesDir.path, fileName)
    }

    @Throws(IOException::class)
    fun getCertFileForUrl(context: Context, url: String?): File {
        return SafeFileUtils.resolveChildFile(
            getCertDir(context), url?.replace("://", "_")?.replace("/", "_")
        )
    }

    /**
     * Null when the folder does not exist or cannot be listed.
     */
    fun listCertFiles(context: Context): Array<File>? {
        return getCertDir(context).listFiles()
    }

    /**
     * Strict check, only for URLs on the current host; a thrown error is printed and gives null.
     */
    fun verifyUrl(url: String): CertVerifier.VerifyResult? {
        var verifyResult: CertVerifier.VerifyResult? = null
        if (isTrustedHost(url)) {
            try {
                verifyResult = CertVerifier.verifyStrict(url, allCertFiles, true)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        return verifyResult
    }


    private fun isTrustedHost(url: String): Boolean {
        // Plain prefix test, so the URL must begin with exactly the string that RegionManager
        // returns.
        return !TextUtils.isEmpty(url) && url.startsWith(RegionManager.getCurrentHost())
    }
}
