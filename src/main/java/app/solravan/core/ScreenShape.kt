/*
 * Mutable value holding aspect ratio, optional corners, cutout rectangles and an optional cutout
 * path.
 */
package app.solravan.core

data class ScreenShape (
    @get:JvmName("getV_pVg5ArA")
    var v: kotlin.UInt = 1u,
    var aspect: kotlin.Float,
    var corners: ScreenCorners? = null,
    var cutouts: List<ScreenRect> = listOf(),
    var cutoutPath: kotlin.String? = null
) {
    companion object
}
