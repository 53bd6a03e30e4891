/*
 * Names the two buttons a dialog reports: positive or negative.
 */
package com.lantavo.intlapp.modules.ktx.ui

enum class DialogAction {
    POSITIVE,
    NEGATIVE,
}
