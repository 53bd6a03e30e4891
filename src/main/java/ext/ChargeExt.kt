package ext

import java.math.BigDecimal

/**
 * 金额大于 0 时需要收费；非数字文本会抛出 NumberFormatException
 */
fun String.isChargeable(): Boolean = BigDecimal(trim()) > BigDecimal.ZERO
