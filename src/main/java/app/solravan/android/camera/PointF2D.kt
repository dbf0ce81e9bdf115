package app.solravan.android.camera

import androidx.compose.ui.geometry.Offset

/** A point in normalized 0..1 image coordinates (x to the right, y down). */
internal data class PointF2D(val x: Float, val y: Float) {
    /** Screen position of this point for an image drawn at (originX, originY) with size scaleX × scaleY. */
    fun toScreen(originX: Float, scaleX: Float, originY: Float, scaleY: Float): Offset =
        Offset(originX + x * scaleX, originY + y * scaleY)
}
