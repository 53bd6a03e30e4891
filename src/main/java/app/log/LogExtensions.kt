package app.log

import logging.Logger

/** Writes this text to the app's log. */
fun String.logF() {
    Logger.info(this)
}
