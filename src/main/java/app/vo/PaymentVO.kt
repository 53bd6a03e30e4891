/*
 * Bundles payment values: passenger count, equity limits and the current equity, cost lines as
 * text pairs, totals, card data, unit prices, currency symbol and an order token.
 */
package app.vo

/**
 * As a data class, equals and hashCode cover every constructor property. This includes the vars
 * currentEquity, payDetails and totalToPay. Changing one of them after the instance is stored in a
 * hash set or map changes its hash.
 */
data class PaymentVO(
    val passengerNum: Int,
    val equityAvailableDesc: CharSequence?,
    val showEntitlementView: Boolean,
    val maxEquity: Int,
    val minEquity: Int,
    var currentEquity: Int,
    val showActionButton: Boolean,
    val totalToPayTitle: String?,
    var payDetails: List<Pair<CharSequence, CharSequence>>?,
    var totalToPay: CharSequence?,
    val cardOnFile: Boolean?,
    val cardInfo: CharSequence?,
    val unitPrice: String?,
    val equityUnitPrice: String?,
    val currencySymbol: String?,
    val orderToken: String?,
    val equityPerPerson: Int
) {
    /**
     * Overrides the generated toString, using the label FTPaymentVO.
     */
    override fun toString(): String {
        return "FTPaymentVO(passengerNum=$passengerNum, equityAvailableDesc=$equityAvailableDesc, showEntitlementView=$showEntitlementView, maxEquity=$maxEquity, minEquity=$minEquity, currentEquity=$currentEquity, showActionButton=$showActionButton, totalToPayTitle=$totalToPayTitle, payDetails=$payDetails, totalToPay=$totalToPay, cardOnFile=$cardOnFile, cardInfo=$cardInfo, unitPrice=$unitPrice, equityUnitPrice=$equityUnitPrice, currencySymbol=$currencySymbol, orderToken=$orderToken, equityPerPerson=$equityPerPerson)"
    }
}
