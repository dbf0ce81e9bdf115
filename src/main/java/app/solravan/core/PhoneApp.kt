/*
 * Describes a phone app by package name and label, with optional icon bytes.
 */
package app.solravan.core

data class PhoneApp (
    var pkg: String,
    var label: String,
    var icon: ByteArray?
) {
    companion object
}
