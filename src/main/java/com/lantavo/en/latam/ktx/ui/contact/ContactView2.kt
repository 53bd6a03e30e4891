package com.lantavo.en.latam.ktx.ui.contact

/**
 * desc   : 联系我们的 视图
 */
interface ContactView2 {
    /**
     * Called by ContactViewModel after each FAQ click the guard lets through.
     */
    fun refresh()
}
