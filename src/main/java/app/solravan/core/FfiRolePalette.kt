/*
 * Holds one set of color roles, each an unsigned 32-bit value in a mutable field. FfiThemeScheme
 * keeps one set for light mode and one for dark. As a data class, equals, hashCode and copy use
 * all fifteen fields.
 */
package app.solravan.core

/**
 * UInt is an inline value class, so each getter's JVM name is set explicitly here rather than left
 * to Kotlin's name mangling.
 */
data class FfiRolePalette(
    @get:JvmName("getPrimary_pVg5ArA")
    var primary: UInt,
    @get:JvmName("getOnPrimary_pVg5ArA")
    var onPrimary: UInt,
    @get:JvmName("getPrimaryContainer_pVg5ArA")
    var primaryContainer: UInt,
    @get:JvmName("getOnPrimaryContainer_pVg5ArA")
    var onPrimaryContainer: UInt,
    @get:JvmName("getSecondaryContainer_pVg5ArA")
    var secondaryContainer: UInt,
    @get:JvmName("getOnSecondaryContainer_pVg5ArA")
    var onSecondaryContainer: UInt,
    @get:JvmName("getSurface_pVg5ArA")
    var surface: UInt,
    @get:JvmName("getSurfaceContainerLow_pVg5ArA")
    var surfaceContainerLow: UInt,
    @get:JvmName("getSurfaceContainer_pVg5ArA")
    var surfaceContainer: UInt,
    @get:JvmName("getSurfaceContainerHigh_pVg5ArA")
    var surfaceContainerHigh: UInt,
    @get:JvmName("getSurfaceContainerHighest_pVg5ArA")
    var surfaceContainerHighest: UInt,
    @get:JvmName("getOnSurface_pVg5ArA")
    var onSurface: UInt,
    @get:JvmName("getOnSurfaceVariant_pVg5ArA")
    var onSurfaceVariant: UInt,
    @get:JvmName("getOutline_pVg5ArA")
    var outline: UInt,
    @get:JvmName("getOutlineVariant_pVg5ArA")
    var outlineVariant: UInt,
) {
    /**
     * Empty, so extensions can be attached to FfiRolePalette.Companion.
     */
    companion object
}
