package app.solravan.android.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import androidx.camera.core.ImageProxy

/**
 * Turns a captured [ImageProxy] into an upright bitmap: JPEG bytes are decoded directly, other
 * formats go through CameraX's own conversion; the frame is then rotated by its rotationDegrees
 * and, for the front camera, mirrored so it matches the preview the user saw.
 */
internal object ImageDecoder {
    fun decodeImageProxy(image: ImageProxy, isFront: Boolean): Bitmap? {
        val raw = runCatching {
            if (image.format == ImageFormat.JPEG) {
                val buffer = image.planes[0].buffer.duplicate().apply { rewind() }
                val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } else {
                image.toBitmap()
            }
        }.getOrNull() ?: return null
        val rotation = image.imageInfo.rotationDegrees
        if (rotation == 0 && !isFront) return raw
        val matrix = Matrix().apply {
            postRotate(rotation.toFloat())
            if (isFront) postScale(-1f, 1f)
        }
        return Bitmap.createBitmap(raw, 0, 0, raw.width, raw.height, matrix, true)
    }
}
