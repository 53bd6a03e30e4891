/*
 * Generates random blob names that keep a file's extension, and uploads a local file as a block
 * blob to a container addressed by an endpoint URL plus a SAS query string. Both methods catch
 * every Throwable and signal failure through their return value instead of throwing.
 */
package com.lantavo.en.latam.ktx.util

import logging.Logger
import com.microsoft.azure.storage.blob.CloudBlobContainer
import java.io.File
import java.io.FileInputStream
import java.net.URI
import java.util.UUID

object AzureBlobHelper {
    /**
     * 生成上传文件名称
     * fileName 需包含文件后缀
     */
    fun createBlobFileName(fileName: String?): String? {
        if (fileName == null) return null
        try {
            // With no dot, lastIndexOf gives -1 and substring throws, so the outer catch returns
            // fileName unchanged; "a.b.jpg" keeps ".jpg".
            val fileSuffix = fileName.substring(fileName.lastIndexOf("."))
            // 去除掉 UUID “-”字符
            val blobFilename = String.format("%s%s", UUID.randomUUID().toString().replace("-", ""), fileSuffix)
            try {
                Logger.log("blobFileName:$blobFilename")
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return blobFilename
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return fileName
    }

    /**
     * 上传文件至容器
     * @param sasToken 获取到的 SAS Token CONTAINER
     * @param file     本地文件
     * @return true 为上传成功
     */
    fun uploadToContainer(endPoint: String?, containerName: String?, sasToken: String?, file: File): Boolean {
        try {
            // A null endPoint or sasToken is formatted as the text "null".
            val dir = URI(String.format("%s?%s", endPoint, sasToken))
            // 不记录 SAS Token
            Logger.log("containerSasUri:$endPoint")
            val container = CloudBlobContainer(dir)
            // The blob is named after the local file's own name, and use closes the stream even
            // when upload throws.
            FileInputStream(file).use { container.getBlockBlobReference(file.name).upload(it, file.length()) }
            return true
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }
}
