/*
 * Single check of whether a possibly null response matches.
 */
package app.ext

interface ResponseMatcher {

    fun matches(response: Any?): Boolean
}
