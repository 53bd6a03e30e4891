/*
 * Holds a user's name, email and phone number and shows them through three LiveData fields, each
 * in either a formatted or a raw form. An editing flag picks the form. toggleEditing flips the
 * flag and updateUser swaps the raw values. Both then call updateDisplay, which rebuilds all three
 * displayed values from the raw fields. Equality uses the raw values and region, never the
 * LiveData.
 */
package app.vo

import androidx.lifecycle.MutableLiveData
import com.lantavo.en.latam.ktx.util.formatAccountText
import com.lantavo.en.latam.ktx.util.maskName
import com.lantavo.en.latam.ktx.util.maskPhone
import com.lantavo.en.latam.ktx.util.isSameText

class AccountUserVo(
    name: String?,
    email: String?,
    areaCode: String?,
    phone: String?,
    val region: CharSequence?,
) {
    /**
     * Private raw values are the only source the display fields are rebuilt from, while region is
     * fixed at construction.
     */
    private var name = name
    private var email = email
    private var areaCode = areaCode
    private var phone = phone

    /**
     * At construction the display uses the non-editing forms: the masked name, the formatted email
     * and maskPhone with true.
     */
    val nameData: MutableLiveData<CharSequence> = MutableLiveData<CharSequence>().apply { setValue(maskName(name)) }
    val emailData: MutableLiveData<CharSequence> = MutableLiveData<CharSequence>().apply { setValue(formatAccountText(email)) }
    val phoneData: MutableLiveData<CharSequence> = MutableLiveData<CharSequence>().apply { setValue(maskPhone(areaCode, phone, true)) }
    val editing: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { setValue(false) }

    // While editing, raw values are shown where present; otherwise the formatted ones
    private fun updateDisplay() {
        // A null raw name falls back to maskName even in editing mode. For example, editing with
        // name "Ana" shows "Ana", but editing with name null shows maskName(null).
        nameData.setValue((if (editing.value == true) name else null) ?: maskName(name))
        emailData.setValue((if (editing.value == true) email else null) ?: formatAccountText(email))
        // The flag passed is true outside editing, the same value the constructor uses, and false
        // while editing.
        phoneData.setValue(maskPhone(areaCode, phone, editing.value != true))
    }

    /**
     * 切换编辑模式
     */
    fun toggleEditing() {
        // A null flag counts as false, so the first toggle always turns editing on.
        editing.setValue(editing.value != true)
        // Must run after the flag changes, because updateDisplay reads editing.value to choose
        // each form.
        updateDisplay()
    }

    /**
     * 更新用户信息
     */
    fun updateUser(name: String?, email: String?, areaCode: String?, phone: String?) {
        // Leaves editing and region as they are; the display keeps the current mode.
        this.name = name
        this.email = email
        this.areaCode = areaCode
        this.phone = phone
        updateDisplay()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AccountUserVo

        if (name != other.name) return false
        if (email != other.email) return false
        if (areaCode != other.areaCode) return false
        if (phone != other.phone) return false
        if (!region.isSameText(other.region)) return false

        return true
    }

    override fun hashCode(): Int {
        // hashCode on a nullable name gives 0 for null, like the explicit elvis forms below.
        var result = name.hashCode()
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (areaCode?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        // region is hashed through its String form, so CharSequences of different types with the
        // same characters hash alike.
        result = 31 * result + (region?.toString()?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AccountUserVO(name=$name, email=$email, areaCode=$areaCode, phone=$phone, region=$region)"
    }


}
