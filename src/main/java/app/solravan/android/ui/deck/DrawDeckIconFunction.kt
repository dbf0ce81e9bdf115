package app.solravan.android.ui.deck

internal class DrawDeckIconFunction(private val w: Float, private val classId: Byte) : Function1<Any?, Any?> {
    // Even ids scale along x, odd ids along y; ids above 4 use y.
    override fun invoke(value: Any?): Any? {
        // Negative ids also reach the else branch, so they scale along y.
        return when (classId.toInt()) {
            // A null or non-Number value fails this cast and throws.
            0 -> sx(w, (value as Number).toFloat())
            1 -> sy(w, (value as Number).toFloat())
            2 -> sx(w, (value as Number).toFloat())
            3 -> sy(w, (value as Number).toFloat())
            4 -> sx(w, (value as Number).toFloat())
            else -> sy(w, (value as Number).toFloat())
        }
    }
}
