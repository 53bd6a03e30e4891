/*
 * Carries an optional maximum equity and note for an equity error.
 */
package app.vo

data class EquityErrorVo(
    val maxEquity: Int?,
    val note: String?
) {

    override fun toString(): String {
        return "EquityErrorVO(maxEquity=$maxEquity, note=$note)"
    }

}
