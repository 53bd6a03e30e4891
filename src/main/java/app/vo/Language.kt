/*
 * Represents a language choice with observable selection and display text; setSelected updates the
 * flag and then rebuilds a styled label showing the name, bold when selected, with langName below
 * it.
 */
package app.vo

import android.graphics.Typeface
import androidx.lifecycle.MutableLiveData
import com.lantavo.en.latam.R
import com.lantavo.intlapp.utils.SpanUtils

data class Language(
        var title: String? = null,
        var name: String? = null,
        var langName: String? = null,
        var tag: Int = 0,
        var language: String? = null,
        var path: String? = null,
) {

    private val selected = MutableLiveData<Boolean>().apply {
        value = false
    }

    /**
     * Starts as the raw name read at construction and is only rebuilt by setSelected, so later
     * edits to name or langName are not shown until then.
     */
    private val displayText = MutableLiveData<CharSequence?>().apply {
        value = name
    }

    val selectedLiveData: MutableLiveData<Boolean>
        get() = selected

    val displayTextLiveData: MutableLiveData<CharSequence?>
        get() = displayText

    // Shows langName on a second line when it is set and differs from name
    private fun buildDisplayText(): CharSequence {
        // For example, an empty langName, or langName "English" with name "English", yields the
        // plain name with no styling, so selection shows no bold.
        if (langName.isNullOrEmpty() || langName == name) {
            return name ?: ""
        }
        val nameConfig = SpanUtils.SpanConfig.create()
            .setText(name ?: "")
            .setColorRes(R.color.color_111927)
            .setStyle(if (isSelected()) Typeface.BOLD else Typeface.NORMAL)
            .setTextSize(16)
        val langConfig = SpanUtils.SpanConfig.create()
            .setText(langName ?: "")
            .setColorRes(R.color.color_667077)
            .setTextSize(14)
        // With name "Español", langName "Spanish" and selection true, the name config is bold at
        // size 16 and the langName config is regular at size 14.
        return SpanUtils.buildSpanned("%@\n%@", nameConfig, langConfig)
    }

    fun isSelected() = selected.value ?: false

    fun setSelected(value: Boolean) = selected.run {
        this.value = value
        // Must run after the flag is set, because buildDisplayText reads isSelected() to pick bold
        // or normal.
        displayTextLiveData.value = buildDisplayText()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as Language
        if (title != other.title) return false
        if (name != other.name) return false
        if (langName != other.langName) return false
        if (tag != other.tag) return false
        if (language != other.language) return false
        if (path != other.path) return false
        if (selected != other.selected) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (langName?.hashCode() ?: 0)
        result = 31 * result + tag
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun toString(): String {
        return "LanguageVo(title=$title, name=$name, langName=$langName, tag=$tag, language=$language, path=$path, selected=$selected)"
    }

}
