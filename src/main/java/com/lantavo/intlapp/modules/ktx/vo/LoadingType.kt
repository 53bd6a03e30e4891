package com.lantavo.intlapp.modules.ktx.vo

/** How a screen shows that something loads: a dialog, its loading view, or not at all. */
enum class LoadingType {
    DIALOG,
    LOAD_VIEW,
    NONE
}
