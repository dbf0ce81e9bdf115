/*
 * Identifies a deck page by id and name, with its tiles.
 */
package app.solravan.core

data class DeckPage(
    var `id`: kotlin.String,
    var `name`: kotlin.String,
    var `tiles`: List<DeckTile>
) {
    companion object
}
