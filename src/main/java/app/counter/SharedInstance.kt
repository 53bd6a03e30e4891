/*
 * Declares an empty singleton object; every reference to it yields the same instance.
 */
package app.counter

object SharedInstance
