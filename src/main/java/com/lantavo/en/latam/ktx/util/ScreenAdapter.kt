/*
 * Configures AndroidAutoSize density scaling from a design width read once from manifest
 * meta-data, falling back to 393 dp. Whether the screen is tall decides if scaling is based on
 * width.
 */
package com.lantavo.en.latam.ktx.util

import logging.Logger
import android.content.Context
import android.content.res.Resources
import android.os.Looper
import app.ext.getMetaDataInt
import app.ext.getStatusBarHeight
import app.ext.getNavigationBarHeight
import com.lantavo.intlapp.utils.DeviceInfo
import kotlin.jvm.JvmStatic
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig

object ScreenAdapter {

    private var designWidthInDp: Float? = null

    private fun readDesignWidth(context: Context) {
        // A missing or unreadable meta-data value leaves the field null, so the lookup is retried
        // on every call.
        if (designWidthInDp == null) {
            val meteData = context
                .runCatching { getMetaDataInt("design_width_in_dp")?.toFloat() }
                .getOrNull()
            Logger.e("basedOnWidthInDp:$meteData")
            designWidthInDp = meteData
        }
    }

    @JvmStatic
    fun adaptDensity(context: Context, resource: Resources) {
        readDesignWidth(context)
        // Density is only converted on the main thread; other threads just log the device.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensity(
                resource,
                designWidthInDp ?: 393F,
                AutoSizeConfig.getInstance().run { isTallScreen(screenWidth, screenHeight) }
            )
        } else {
            Logger.e(
                "当前Looper并非MainLooper，忽略AutoSizeCompat#autoConvertDensity，device:%s",
                DeviceInfo.describe()
            )
        }
    }

    /**
     * For 1080x2340 the ratio is about 2.17, so the screen is tall; 1200x1600 gives 1.33, which is
     * not.
     */
    private fun isTallScreen(width: Int, height: Int) =
        height * 1f / width > 1.5

    @JvmStatic
    fun setupAutoSize(context: Context) {
        readDesignWidth(context)
        val isTallScreen =
            context.resources.displayMetrics.run { isTallScreen(widthPixels, heightPixels) }
        AutoSizeConfig.getInstance().setBaseOnWidth(isTallScreen)
    }
}
