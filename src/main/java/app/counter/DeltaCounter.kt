/*
 * Mutable running total that add() changes by the given amount, which may be negative.
 */
package app.counter

data class DeltaCounter(var count: Int = 0) {
  fun add(that: Int) {
    count += that
  }
}
