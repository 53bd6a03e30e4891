package vo

import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterState

/**
 * One titled section of benefits, shown with its own nested list.
 */
class BenefitsSection(
    val itemBinding: AdapterState?,
    val itemDecoration: RecyclerView.ItemDecoration?,
    val title: String?,
    val name: String?,
    val benefits: List<Any>?
)
