/*
 * Holds three nullable upload-configuration strings, each defaulting to null, so any can be
 * omitted when constructing.
 */
package com.lantavo.en.latam.ktx.entity

data class AZureUploadConfig(var containerName: String? = null, var accountName: String? = null, var endPoint: String? = null)
