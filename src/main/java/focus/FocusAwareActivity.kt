package focus

/**
 * An activity that reports its window focus changes to one listener.
 */
interface FocusAwareActivity {
    fun setOnWindowFocusChangedListener(onWindowFocusChangedListener: WindowFocusListener?)
}
