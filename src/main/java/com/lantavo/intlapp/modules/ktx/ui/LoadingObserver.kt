/*
 * Callbacks a view exposes for back requests and loading-state display.
 */
package com.lantavo.intlapp.modules.ktx.ui

import app.state.LoadingVO

interface LoadingObserver {
    fun onBackPressed2(void: Any)
    fun showLoading(loadingVO: LoadingVO)
}
