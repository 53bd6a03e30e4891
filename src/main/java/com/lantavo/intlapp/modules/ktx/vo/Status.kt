package com.lantavo.intlapp.modules.ktx.vo

/** The state of a loading operation. */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
