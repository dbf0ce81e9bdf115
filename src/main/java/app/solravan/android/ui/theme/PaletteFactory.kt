package app.solravan.android.ui.theme

import androidx.compose.ui.graphics.Color

/** Builds a [Palette] from Compose colours, by role name, packing each colour as Palette keeps it. */
fun Palette(
    primary: Color,
    onPrimary: Color,
    primaryContainer: Color,
    onPrimaryContainer: Color,
    secondaryContainer: Color,
    onSecondaryContainer: Color,
    surface: Color,
    surfaceContainerLow: Color,
    surfaceContainer: Color,
    surfaceContainerHigh: Color,
    surfaceContainerHighest: Color,
    onSurface: Color,
    onSurfaceVariant: Color,
    outline: Color,
    outlineVariant: Color,
): Palette = Palette(
    primary.value.toLong(), onPrimary.value.toLong(), primaryContainer.value.toLong(),
    onPrimaryContainer.value.toLong(), secondaryContainer.value.toLong(), onSecondaryContainer.value.toLong(),
    surface.value.toLong(), surfaceContainerLow.value.toLong(), surfaceContainer.value.toLong(),
    surfaceContainerHigh.value.toLong(), surfaceContainerHighest.value.toLong(), onSurface.value.toLong(),
    onSurfaceVariant.value.toLong(), outline.value.toLong(), outlineVariant.value.toLong(),
)
