package app.vo

import com.lantavo.en.latam.ktx.entity.FilterEntityKt

/**
 * 选择过的筛条件暂存对象
 */
class FilterState(
    val userClickToRetrieved: Boolean,
    val filterList: List<FilterEntityKt>?
)
