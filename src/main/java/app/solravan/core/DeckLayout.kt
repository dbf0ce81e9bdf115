/*
 * Holds the deck's pages as an ordered list.
 */
package app.solravan.core

data class DeckLayout(
    var `pages`: List<DeckPage>
) {
    companion object
}
