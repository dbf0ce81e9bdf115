/*
 * Describes one tile by id, label, icon, color and kind, all as strings.
 */
package app.solravan.core

data class DeckTile(
    var `id`: kotlin.String,
    var `label`: kotlin.String,
    var `icon`: kotlin.String,
    var `color`: kotlin.String,
    var `kind`: kotlin.String
) {
    companion object
}
