package app.solravan.core

/** A rectangle on a screen, such as a display cutout. */
data class ScreenRect(
    var x: Float,
    var y: Float,
    var w: Float,
    var h: Float,
) {
    companion object
}
