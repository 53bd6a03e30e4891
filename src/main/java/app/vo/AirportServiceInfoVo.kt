/*
 * Holds an airport service block: a title, a description, a service list and a remark. The fields
 * can only be assigned inside this class. Equality compares the CharSequence fields with
 * isSameText and the others with plain equality.
 */
package app.vo

import com.lantavo.en.latam.ktx.util.isSameText
import com.lantavo.en.latam.net.entity.AirportServiceEntity

class AirportServiceInfoVo {
    /**
     * Setters are private, so callers outside can only read these values.
     */
    var title: CharSequence? = null
        private set
    var description: CharSequence? = null
        private set
    var services: List<AirportServiceEntity>? = null
        private set
    var remark: String? = null
        private set
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AirportServiceInfoVo
        if (!title.isSameText(other.title)) return false
        if (!description.isSameText(other.description)) return false
        if (services != other.services) return false
        if (remark != other.remark) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds in each field's hash with a multiply by 31 between steps. Text fields go through
        // toString, and nulls count as 0.
        var result = title?.toString().hashCode() * 31
        result = (result + description?.toString().hashCode()) * 31
        result = (result + services.hashCode()) * 31
        result += remark.hashCode()
        return result
    }
}
