package app.tracking

/** The screen reported to the crash/performance SDK when an activity or fragment is shown. */
data class FragmentActivityViewDataModel(
    val screenName: String,
    val viewName: String,
    val contentDescription: String
)
