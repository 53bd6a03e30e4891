package vo

/**
 * A list item that belongs to one benefit type (lounge, dining, ...), given by itemType.
 */
interface BenefitTypeItem {
    val itemType: String?
}
