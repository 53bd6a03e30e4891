/*
 * Groups a titled, described list of benefit entities with the ItemBinding and ItemDecoration used
 * to show them in a RecyclerView.
 */
package app.vo

import androidx.recyclerview.widget.RecyclerView
import me.tatarka.bindingcollectionadapter2.ItemBinding
import com.lantavo.en.latam.net.entity.BenefitsEntity

data class VisaBenefits(
        var itemBinding: ItemBinding<BenefitsEntity>,
        var itemDecoration: RecyclerView.ItemDecoration,
        var title: String?,
        var desc: String?,
        var benefits: List<BenefitsEntity>
) {

    /**
     * equals and hashCode both leave out itemBinding and itemDecoration, so values with the same
     * title, desc and benefits match even with different binding or decoration objects; the list
     * compares element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as VisaBenefits
        if (title != other.title) return false
        if (desc != other.desc) return false
        if (benefits != other.benefits) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + benefits.hashCode()
        return result
    }

    override fun toString(): String {
        return "VisaBenefitsVo(itemBinding=$itemBinding, itemDecoration=$itemDecoration, title=$title, desc=$desc, benefits=$benefits)"
    }

}
