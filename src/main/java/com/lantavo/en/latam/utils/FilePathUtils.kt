/*
 * Stateless path helpers: one wraps a path in a File marked readable, writable and not executable;
 * the other returns the canonical path, or null on failure.
 */
package com.lantavo.en.latam.utils

import com.lantavo.intlapp.utils.FileUtils
import java.io.File

object FilePathUtils {

    @JvmStatic
    fun createReadableFile(path: String): File {
        return File(path).apply {
            setExecutable(false)
            setReadable(true)
            setWritable(true)
        }
    }

    @JvmStatic
    fun canonicalPathOrNull(path: String?): String? {
        return try {
            // A null path fails at !! and is caught, so it also yields null.
            File(path!!).canonicalFile.toString()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

}
