// Stand-in for the "Evtetra" APM/crash-reporting SDK (com.evtetra.android), an unknown vendor's SDK that
// no registry here serves. Its real member names are not known, so the stand-in keeps the names the
// callers write. Nothing is sent anywhere: beacons are kept in memory and logged.
// view.b_2: the screen tracker; f() records the screen a model names (its viewName, when it has one) as
// the current view.
package com.evtetra.android.view

import com.evtetra.android.Evtetra

object b_2 {
    @JvmStatic
    fun f(viewModel: Any) {
        val name = try {
            viewModel.javaClass.getMethod("getViewName").invoke(viewModel) as? String
        } catch (e: ReflectiveOperationException) {
            null
        }
        Evtetra.setCurrentView(name ?: viewModel.toString())
    }
}
