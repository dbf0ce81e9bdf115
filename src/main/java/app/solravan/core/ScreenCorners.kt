package app.solravan.core

/** Corner radii of a screen: top-left, top-right, bottom-right, bottom-left. */
data class ScreenCorners(
    var tl: Float,
    var tr: Float,
    var br: Float,
    var bl: Float,
) {
    companion object
}
