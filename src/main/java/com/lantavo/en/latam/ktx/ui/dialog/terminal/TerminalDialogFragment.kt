/*
 * Lets the user pick one terminal from a list in a bottom sheet and reports the confirmed choice
 * to a listener. newInstance wraps each terminal name in a TerminalEntity and stores the list and
 * the preselected name in arguments. initData registers this fragment as the view model's
 * TerminalView and hands it the list. Item clicks come back through onTerminalChanged, which
 * recomputes the selection, and apply comes back through onTerminalConfirmed, which notifies the
 * listener and dismisses the sheet.
 */
package com.lantavo.en.latam.ktx.ui.dialog.terminal

import android.os.Bundle
import app.databinding.TerminalDialogBinding
import app.ext.getParcelableArrayListCompat
import app.ext.getStatusBarHeight
import app.ext.toMutableArrayList
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.TerminalEntity
import com.lantavo.en.latam.ktx.ui.dialog.VACArchBottomSheetDialogFragment
import helper.setUp

class TerminalDialogFragment : VACArchBottomSheetDialogFragment<TerminalDialogBinding, TerminalViewModel>(), TerminalView {

    /**
     * Kept only in this field, not in arguments, so it is set only by setOnTerminalSelectListener.
     */
    private var listener: OnTerminalSelectListener? = null

    override fun onBackPressed2(event: Any) {
        super.onBackPressed2(event)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_terminal
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val recyclerView = viewBinding.terminalList
        recyclerView.setUp()
        // Without an animator, replacing the list contents on each click redraws the rows without
        // change animations.
        recyclerView.itemAnimator = null
        // This must run before the list is set so the view model's LiveData is observed by this
        // fragment.
        viewModel.initialize(this)

        val terminals = arguments?.getParcelableArrayListCompat(TERMINALS, TerminalEntity::class.java)
        viewModel.setTerminals(terminals, arguments?.getString(SELECT_TERMINAL))
        // With more than 8 terminals the list height is capped at half the screen, for example
        // 1200 px on a 2400 px tall display.
        if ((terminals?.size ?: 0) > 8) {
            val layoutParams = recyclerView.layoutParams
            layoutParams.height = recyclerView.resources.displayMetrics.heightPixels / 2
        }
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    fun setOnTerminalSelectListener(onTerminalSelectListener: OnTerminalSelectListener?): TerminalDialogFragment {
        listener = onTerminalSelectListener
        return this
    }

    override fun onTerminalChanged(terminal: String?) {
        // Starts again from the argument list, so only the clicked name ends up selected.
        viewModel.setTerminals(arguments?.getParcelableArrayListCompat(TERMINALS, TerminalEntity::class.java), terminal)
    }

    override fun onTerminalConfirmed(selectedTerminal: String?) {
        listener?.onTerminalSelected(selectedTerminal)
        dismiss()
    }

    fun interface OnTerminalSelectListener {
        fun onTerminalSelected(terminal: String?)
    }

    companion object Factory {

        private const val TERMINALS = "terminals"
        private const val SELECT_TERMINAL = "select_terminal"

        fun newInstance(terminalList: List<String>?, selectTerminal: String?): TerminalDialogFragment {
            return TerminalDialogFragment().apply {
                val terminals = ArrayList<TerminalEntity>()
                // Marks the first terminal as selected. setTerminals recomputes every flag anyway.
                terminalList.toMutableArrayList().forEachIndexed { index, terminal ->
                    terminals.add(TerminalEntity(terminal, index == 0))
                }
                val bundle = Bundle()
                bundle.putParcelableArrayList(TERMINALS, terminals)
                bundle.putString(SELECT_TERMINAL, selectTerminal)
                arguments = bundle
            }
        }
    }
}
