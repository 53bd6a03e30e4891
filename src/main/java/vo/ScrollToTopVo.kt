package vo

/**
 * The "scroll to top" row that ends a non-empty explore list.
 */
class ScrollToTopVo
