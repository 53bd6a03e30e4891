/*
 * Holds one account menu entry: a fixed icon, name and type plus a count that can change.
 * Assigning count also pushes the value into countData, so a UI observing countData follows every
 * change. Equality and hashing cover the four plain values and ignore the LiveData holder.
 */
package app.vo

import androidx.lifecycle.MutableLiveData

class AccountFunctionVo(
    val icon: Int,
    val name: String?,
    val type: Int,
    count: String? = null,
) {
    /**
     * count takes part in equals and hashCode, so changing it also changes the hash; setValue must
     * run on the main thread.
     */
    var count: String? = count
        set(value) {
            field = value
            countData.setValue(value)
        }

    /**
     * Seeded with the constructor's count, so observers get a value before any assignment.
     */
    val countData: MutableLiveData<String> = MutableLiveData<String>().apply { setValue(count) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AccountFunctionVo

        if (icon != other.icon) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: icon 1, name null, type 2 and count null give ((1*31+0)*31+2)*31+0 = 29853.
        var result = icon
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (count?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AccountFunctionVO(icon=$icon, name=$name, type=$type, count=$count)"
    }
}
