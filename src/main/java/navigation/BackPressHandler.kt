package navigation

/** A screen that handles a back press, with a value from the one that raised it. */
interface BackPressHandler {
    fun onBackPressed2(value: Any)
}
