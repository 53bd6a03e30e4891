package com.lantavo.intlapp.modules.ktx.ui.flow

/**
 * A screen that receives the UI intents its FlowViewModel sends.
 */
interface UIIntentHandler {
    fun getViewModel(): FlowViewModel

    fun handleIntent(intent: UIIntent)
}
