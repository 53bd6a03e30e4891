/*
 * Holds a filter option, a numeric type and a name, together with an observable selected flag that
 * starts false and can be read directly or observed through its LiveData.
 */
package app.vo

import androidx.lifecycle.MutableLiveData

data class FilterType(
        var type: Int?,
        var name: String?
) {

    /**
     * Declared in the body, not the constructor, so copy() gives the new instance its own flag
     * reset to false.
     */
    private val selected = MutableLiveData<Boolean>().apply {
        value = false
    }

    val selectedLiveData: MutableLiveData<Boolean>
        get() = selected

    fun isSelected() = selected.value ?: false

    fun setSelected(value: Boolean) = selected.run { this.value = value }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as FilterType
        if (type != other.type) return false
        if (name != other.name) return false
        if (selected != other.selected) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun toString(): String {
        return "FilterTypeVO(type=$type, name=$name)"
    }

    companion object
}
