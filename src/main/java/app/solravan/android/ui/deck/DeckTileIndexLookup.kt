package app.solravan.android.ui.deck

import app.solravan.core.DeckTile

/** No content type for a tile; the index is only looked up. */
class DeckTileIndexLookup(
    private val items: List<DeckTile>,
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        // Indexing still runs, so an out-of-range index throws; the result is always null.
        items[(index as Number).toInt()]
        return null
    }
}
