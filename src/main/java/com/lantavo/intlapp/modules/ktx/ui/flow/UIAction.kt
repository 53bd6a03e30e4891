/*
 * Marker type for actions a FlowViewModel queues and passes to handleAction.
 */
package com.lantavo.intlapp.modules.ktx.ui.flow

import androidx.annotation.Keep

@Keep
interface UIAction
