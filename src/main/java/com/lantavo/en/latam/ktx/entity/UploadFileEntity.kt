/*
 * Bundles an upload's Uri, an optional file name and its local File.
 */
package com.lantavo.en.latam.ktx.entity

import android.net.Uri
import java.io.File

data class UploadFileEntity(var uri: Uri, var fileName: String?, var file: File)
