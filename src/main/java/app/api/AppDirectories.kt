/*
 * Builds the storage path strings under the app's files directory and creates the matching
 * folders. createDirectories makes the base folder, then the root, then the language and offline
 * folders inside the root, so each parent exists before its child.
 */
package app.api

import com.lantavo.en.latam.VACApp
import com.lantavo.intlapp.utils.SafeFileUtils

object AppDirectories {
    /**
     * Every path ends in a slash, so child paths are built by plain concatenation.
     */
    private val baseDir = VACApp.getApp().filesDir.path + "/lantavo-latam/"
    @JvmField
    val rootDir = baseDir + "tmpEN_Visa2.0/"
    @JvmField
    val offlineDir = rootDir + "offline/"
    val languageDir = rootDir + "language/"

    @JvmStatic
    fun createDirectories() {
        try {
            // Folders are made one level at a time, parent before child; reordering these steps
            // could leave a child without its parent.
            var file = SafeFileUtils.getSafeFile(baseDir)
            if (!file.exists()) {
                file.mkdir()
            }
            file = SafeFileUtils.getSafeFile(rootDir)
            if (!file.exists()) {
                file.mkdir()
            }
            file = SafeFileUtils.getSafeFile(languageDir)
            if (!file.exists()) {
                file.mkdir()
            }
            file = SafeFileUtils.getSafeFile(offlineDir)
            if (!file.exists()) {
                file.mkdir()
            }
        } catch (e: Exception) {
            // Any exception here is only printed, so callers get no sign that a folder is missing.
            e.printStackTrace()
        }
    }
}
