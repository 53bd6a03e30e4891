package com.lantavo.intlapp.modules.ktx.ui.flow

import androidx.annotation.Keep

/**
 * An intent a FlowViewModel sends to its screen (see UIIntentHandler). Kept so that code shrinking
 * does not remove or rename it.
 */
@Keep
interface UIIntent
