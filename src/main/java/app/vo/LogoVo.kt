/*
 * Holds a logo image URL together with drawable ids for the placeholder and error images, both
 * home logo by default. Assigning url also pushes the new value to urlData for observers. Equality
 * and hashing cover url and both ids.
 */
package app.vo

import androidx.lifecycle.MutableLiveData
import com.lantavo.en.latam.R

class LogoVo(
    url: String?,
    val placeholder: Int = R.drawable.logo_home,
    val error: Int = R.drawable.logo_home,
) {
    /**
     * url is part of equals and hashCode, so assigning it changes the hash; setValue must run on
     * the main thread.
     */
    var url: String? = url
        set(value) {
            field = value
            urlData.setValue(value)
        }

    /**
     * Seeded with the constructor's url so that observers see a value at once.
     */
    val urlData: MutableLiveData<String> = MutableLiveData<String>().apply { setValue(url) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LogoVo

        if (url != other.url) return false
        if (placeholder != other.placeholder) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: null url with placeholder p and error e gives (0*31+p)*31+e.
        var result = url?.hashCode() ?: 0
        result = 31 * result + placeholder
        result = 31 * result + error
        return result
    }

    override fun toString(): String {
        return "LogoVO(url=$url, placeholder=$placeholder, error=$error)"
    }


}
