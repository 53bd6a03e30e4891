package focus

/** Told when the window of a screen gains or loses focus. */
fun interface WindowFocusListener {
    fun onWindowFocusChanged(hasFocus: Boolean)
}
