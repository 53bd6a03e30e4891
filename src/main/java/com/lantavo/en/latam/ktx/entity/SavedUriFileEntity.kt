/*
 * Pairs a File with flags for size validity and saving.
 */
package com.lantavo.en.latam.ktx.entity

import java.io.File

data class SavedUriFileEntity(var fileSizeValid: Boolean, var file: File, var savedFlag: Boolean)
