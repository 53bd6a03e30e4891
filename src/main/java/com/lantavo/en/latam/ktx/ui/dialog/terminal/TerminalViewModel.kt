/*
 * Holds the terminal list shown by the dialog and turns item clicks and the apply button into
 * TerminalView callbacks. Item clicks post a name to clickedTerminal, and apply posts the first
 * selected name to selectedTerminal. Both LiveData are observed in initialize, so that call must
 * come first. setTerminals decides which entries are selected and replaces the observable list
 * that the adapter shows.
 */
package com.lantavo.en.latam.ktx.ui.dialog.terminal

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import app.ext.replaceContents
import app.ext.toMutableArrayList
import trace.ClickTrace
import app.binding.AdapterState
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.TerminalEntity
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import javax.inject.Inject
import guard.ClickGuard

class TerminalViewModel @Inject constructor() : AppViewModel() {

    /**
     * Observable, so replacing its contents updates the bound list.
     */
    val terminals = ObservableArrayList<TerminalEntity>()
    private val clickedTerminal = MutableLiveData<String>()
    private val selectedTerminal = MutableLiveData<String>()

    /**
     * The guard is created on the first click and then shared through the companion.
     */
    val onApplyClickListener = View.OnClickListener { view ->
        if (tracer == null) {
            tracer = ClickGuard()
        }
        val trace = ClickTrace.create(
            "com/lantavo/en/latam/ktx/ui/dialog/terminal/TerminalViewModel",
            "onApplyClickListener\$lambda\$1",
            arrayOf<Any?>(view)
        )
        // the click guard may swallow this click
        if (tracer!!.shouldIntercept(trace)) return@OnClickListener
        val entity = terminals.filter { it.selected }
        // Posts null when no entry is selected. postValue delivers the value to observers on the
        // main thread.
        selectedTerminal.postValue(entity.firstOrNull()?.terminal)
    }

    fun initialize(view: TerminalView) {
        // Callbacks are wired only when the view is also a LifecycleOwner. Otherwise item clicks and apply
        // never reach the view.
        if (view is LifecycleOwner) {
            clickedTerminal.observe(view) {
                view.onTerminalChanged(it)
            }
            selectedTerminal.observe(view) {
                view.onTerminalConfirmed(it)
            }
        }
    }

    /**
     * With [A, B, C], a selection of "B" selects only B, while a null or empty selection selects
     * A. A name that is not in the list leaves nothing selected.
     */
    fun setTerminals(list: List<TerminalEntity>?, selectedTerminal: String?) {
        val terminalList = list.toMutableArrayList()
        for ((index, entity) in terminalList.withIndex()) {
            entity.selected = if (selectedTerminal.isNullOrEmpty()) {
                index == 0
            } else {
                entity.terminal == selectedTerminal
            }
        }
        terminals.replaceContents(terminalList, true)
    }

    fun createTerminalAdapter(): AdapterState {
        // 32 and 16 are the data binding variable ids of the item and its click listener
        return AdapterState.of(32, R.layout.item_terminal_v2)
            .bindExtra(16, OnItemClickListener { terminal ->
                clickedTerminal.postValue(terminal?.terminal)
            })
    }

    fun interface OnItemClickListener {
        fun onItemClick(terminal: TerminalEntity?)
    }

    companion object {

        /**
         * One guard for all instances of this view model.
         */
        private var tracer: ClickGuard? = null
    }
}
