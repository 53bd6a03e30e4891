/*
 * Pairs a title with an optional status; equality is by identity.
 */
package app.vo

class TitleStatus(
        var title: CharSequence,
        var status: String?
)
