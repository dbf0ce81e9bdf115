package app.solravan.android.ui.webcam

import android.content.Context
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import app.solravan.android.webcam.WebcamPreviewTarget

/**
 * A SurfaceView that publishes its Surface as the webcam preview target
 * while enabled and the surface is valid; it publishes null when hidden
 * or when the surface is destroyed.
 */
class WebcamPreviewView(
    context: Context,
    private val onTargetChanged: (WebcamPreviewTarget?) -> Unit,
) : SurfaceView(context), SurfaceHolder.Callback {

    private var surfaceWidth = 0
    private var surfaceHeight = 0
    private var enabled = false

    init {
        holder.addCallback(this)
        // Lets the outline set by setPreviewShape clip this view.
        clipToOutline = true
    }

    /**
     * Turns publishing of the preview target on or off.
     */
    fun setPreviewVisible(visible: Boolean) {
        enabled = visible
        // Republishes at once, so hiding drops the target without waiting for a surface event.
        publishTarget()
    }

    /** Clips the preview to the given Compose [Shape]. */
    fun setPreviewShape(shape: Shape, layoutDirection: LayoutDirection, density: Density) {
        outlineProvider = PreviewOutlineProvider(shape, layoutDirection, density)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Wait for surfaceChanged to learn the actual dimensions.
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
        publishTarget()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceWidth = 0
        surfaceHeight = 0
        // Reports null even while enabled, because the surface must not be used once this returns.
        onTargetChanged(null)
    }

    fun publishTarget() {
        // Sizes stay 0 until the first surfaceChanged and after destroy, so no target is published
        // then.
        val target = if (enabled && holder.surface.isValid && surfaceWidth > 0 && surfaceHeight > 0) {
            WebcamPreviewTarget(holder.surface!!, surfaceWidth, surfaceHeight)
        } else {
            null
        }
        // Called on every check, even when nothing changed, so listeners can receive the same
        // value twice.
        onTargetChanged(target)
    }
}
