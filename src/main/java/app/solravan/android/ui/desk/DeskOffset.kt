/*
 * Adapts a fixed pair of integer coordinates to an offset function that takes a density; the
 * density argument is ignored.
 */
package app.solravan.android.ui.desk

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

private class DeskOffset(
    private val x: Int,
    private val y: Int,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset = IntOffset(x, y)
}
