package app.solravan.android.ui.deck

/**
 * Non-zero variants require a third item that is an Int.
 */
class DeckPagesInfo(
    private val items: List<*>,
    private val variant: Byte,
) : Function0<Any> {
    // Variant 0 yields the list's size, any other its third element
    override fun invoke(): Any {
        return when (variant.toInt()) {
            0 -> items.size
            else -> items[2] as Int
        }
    }
}
