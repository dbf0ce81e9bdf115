package app.solravan.android.camera

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import kotlin.math.min

/**
 * Draggable quad over an image of viewWidth × viewHeight pixels shown fitted (centred, aspect kept)
 * in the space this overlay fills. Each drag step reports the raw quad through [onChange], and the
 * end of a drag reports it reordered; a new [corners] value from outside replaces the edited quad
 * when no corner is being dragged.
 */
@Composable
internal fun QuadCornerEditorOverlay(
    viewWidth: Int,
    viewHeight: Int,
    color: Color,
    corners: QuadCorners,
    onChange: (QuadCorners) -> Unit,
) {
    val quad = remember { mutableStateOf(corners) }
    val activeCorner = remember { mutableStateOf<String?>(null) }
    val currentOnChange by rememberUpdatedState(onChange)
    var size by remember { mutableStateOf(IntSize.Zero) }
    LaunchedEffect(corners) {
        if (activeCorner.value == null) quad.value = corners
    }
    val scale =
        if (viewWidth > 0 && viewHeight > 0) {
            min(size.width.toFloat() / viewWidth, size.height.toFloat() / viewHeight)
        } else {
            0f
        }
    val drawW = if (scale > 0f) viewWidth * scale else size.width.toFloat()
    val drawH = if (scale > 0f) viewHeight * scale else size.height.toFloat()
    val area = Rect((size.width - drawW) / 2f, (size.height - drawH) / 2f, (size.width + drawW) / 2f, (size.height + drawH) / 2f)
    val handler = remember(area) {
        QuadCornerEditorPointerHandler(area.left, drawW, area.top, drawH, quad, activeCorner) { currentOnChange(it) }
    }
    val drawer = remember(area, color) {
        QuadOverlayDrawer(color, Color.White, quad, area.left, drawW, area.top, drawH)
    }
    Canvas(Modifier.fillMaxSize().onSizeChanged { size = it }.pointerInput(area, handler)) { drawer(this) }
}
