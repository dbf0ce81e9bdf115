/*
 * Pairs a seed value and an achromatic flag with a light and a dark FfiRolePalette; the palettes
 * are held by reference.
 */
package app.solravan.core

data class FfiThemeScheme(
    @get:JvmName("getSeedRgb_pVg5ArA")
    var seedRgb: UInt,
    var achromatic: kotlin.Boolean,
    var light: FfiRolePalette,
    var dark: FfiRolePalette,
) {
    companion object
}
