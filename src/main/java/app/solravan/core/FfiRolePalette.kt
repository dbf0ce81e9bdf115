package app.solravan.core

/**
 * All fields are var, so a palette can change in place; copy() first if one instance is shared.
 */
data class FfiRolePalette(
    var primary: UInt,
    var onPrimary: UInt,
    var primaryContainer: UInt,
    var onPrimaryContainer: UInt,
    var secondaryContainer: UInt,
    var onSecondaryContainer: UInt,
    var surface: UInt,
    var surfaceContainerLow: UInt,
    var surfaceContainer: UInt,
    var surfaceContainerHigh: UInt,
    var surfaceContainerHighest: UInt,
    var onSurface: UInt,
    var onSurfaceVariant: UInt,
    var outline: UInt,
    var outlineVariant: UInt,
) {
    companion object
}
