/*
 * Callbacks the terminal view model sends to its view, one for a clicked item and one for a
 * confirmed choice.
 */
package com.lantavo.en.latam.ktx.ui.dialog.terminal

interface TerminalView {

    fun onTerminalChanged(terminal: String?)

    fun onTerminalConfirmed(selectedTerminal: String?)
}
