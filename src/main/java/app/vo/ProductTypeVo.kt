/*
 * Models one selectable product type with an icon, a benefits entry and a name. The displayed name
 * and the selection state live in LiveData that views can observe. The constructor name is kept in
 * a private field and also seeds typeNameLiveData. setTypeName changes only the LiveData, so the
 * private field keeps the initial name. Equality and hashing read the current LiveData values, so
 * the hash changes after setSelected or setTypeName.
 */
package app.vo

import androidx.lifecycle.MutableLiveData
import com.lantavo.en.latam.net.entity.BenefitsEntity

class ProductTypeVo(
    val iconUrl: String?,
    typeName: String?,
    val benefitsEntity: BenefitsEntity?,
) {
    private val typeName: String? = typeName
    /**
     * Both LiveData use setValue during construction, which LiveData allows only on the main
     * thread.
     */
    val typeNameLiveData = MutableLiveData<String>().apply { setValue(typeName) }
    val selectedLiveData = MutableLiveData<Boolean>().apply { setValue(false) }

    /**
     * Only an explicit true counts as selected; a null value reads as false.
     */
    val isSelected: Boolean get() = selectedLiveData.value == true

    fun setSelected(selected: Boolean) {
        selectedLiveData.setValue(selected)
    }

    fun setTypeName(typeName: String?) {
        typeNameLiveData.setValue(typeName)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProductTypeVo

        if (iconUrl != other.iconUrl) return false
        if (typeName != other.typeName) return false
        // Benefits compare only by type and name, so other BenefitsEntity fields do not affect
        // equality.
        if (benefitsEntity?.type != other.benefitsEntity?.type) return false
        if (benefitsEntity?.name != other.benefitsEntity?.name) return false

        if (typeNameLiveData.value != other.typeNameLiveData.value) return false
        if (selectedLiveData.value != other.selectedLiveData.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = iconUrl?.hashCode() ?: 0
        result = 31 * result + (typeName?.hashCode() ?: 0)
        result = 31 * result + (benefitsEntity?.type?.hashCode() ?: 0)
        result = 31 * result + (benefitsEntity?.name?.hashCode() ?: 0)
        result = 31 * result + (typeNameLiveData.value?.hashCode() ?: 0)
        result = 31 * result + (selectedLiveData.value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductTypeVO(iconUrl=$iconUrl, typeName=$typeName, benefitsEntity=$benefitsEntity)"
    }

}
