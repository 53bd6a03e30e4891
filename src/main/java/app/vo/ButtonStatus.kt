package app.vo

/**
 * 操作按钮的状态：是否显示、是否可点
 */
data class ButtonStatus(
    val visible: Boolean,
    val enabled: Boolean? = false
)
