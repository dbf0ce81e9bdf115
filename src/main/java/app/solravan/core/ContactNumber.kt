/*
 * Pairs a number string with an optional, nullable label.
 */
package app.solravan.core

data class ContactNumber(
    var `number`: kotlin.String,
    var `label`: kotlin.String?
) {
    companion object
}
