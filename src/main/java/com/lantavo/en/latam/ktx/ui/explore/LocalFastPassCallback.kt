/*
 * Single-method callback that passes on a BannerPromptVo, which may be null.
 */
package com.lantavo.en.latam.ktx.ui.explore

import app.vo.BannerPromptVo

fun interface LocalFastPassCallback {
    fun onLocalFastPass(localFassPassVo: BannerPromptVo?)
}
