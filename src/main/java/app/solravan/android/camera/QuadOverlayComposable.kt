/*
 * Wraps a QuadCornerEditorOverlay call with a fixed size, color, corners and change callback into
 * a composable lambda object.
 */
package app.solravan.android.camera

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private class QuadOverlayComposable(
    private val viewWidth: Int,
    private val viewHeight: Int,
    private val color: Color,
    private val corners: QuadCorners,
    private val onChange: (QuadCorners) -> Unit,
) : @Composable () -> Unit {
    /**
     * Arguments are captured at construction, so new corners need a new instance.
     */
    @Composable
    override fun invoke() = QuadCornerEditorOverlay(viewWidth, viewHeight, color, corners, onChange)
}
