package app.counter

/**
 * Marks the one owner (a builder) that may change a node in place; compared by identity only.
 */
class OwnerToken
