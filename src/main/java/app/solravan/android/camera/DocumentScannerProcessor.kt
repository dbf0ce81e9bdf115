package app.solravan.android.camera

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import java.util.concurrent.Executor
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Estimates the outline of a document in a frame. The luminance is sampled on a coarse grid (about
 * 96 cells on the long side) and split into light and dark by Otsu's threshold; the largest light or
 * dark region that does not touch all four frame edges is taken as the page, and its extreme points
 * along the two diagonals become the corners. A frame without enough contrast, or without such a
 * region covering at least a tenth of it, gives null. Corners are normalized to 0..1.
 */
internal object DocumentScannerProcessor {
    private const val GRID = 96
    private const val MIN_CONTRAST = 40.0
    private const val MIN_AREA = 0.1f

    /**
     * Analyses one camera frame from its luminance plane, closes it, and reports the quad (in the
     * upright orientation given by the frame's rotation) on the executor [onMain] returns.
     */
    fun detectFromImageProxy(image: ImageProxy, onMain: () -> Executor, onResult: (QuadCorners?) -> Unit) {
        val quad = try {
            val plane = image.planes[0]
            val buffer = plane.buffer
            val step = max(1, max(image.width, image.height) / GRID)
            val w = image.width / step
            val h = image.height / step
            val lum = IntArray(w * h) { i ->
                buffer.get((i / w) * step * plane.rowStride + (i % w) * step * plane.pixelStride).toInt() and 0xff
            }
            detect(lum, w, h)?.let { rotate(it, image.imageInfo.rotationDegrees) }
        } catch (e: Exception) {
            null
        } finally {
            image.close()
        }
        onMain().execute { onResult(quad) }
    }

    /** Detects the document in an upright bitmap, such as a snapshot of the preview. */
    fun detectDocumentQuad(bitmap: Bitmap): QuadCorners? {
        val step = max(1f, max(bitmap.width, bitmap.height) / GRID.toFloat())
        val w = max(1, (bitmap.width / step).roundToInt())
        val h = max(1, (bitmap.height / step).roundToInt())
        val small = Bitmap.createScaledBitmap(bitmap, w, h, true)
        val pixels = IntArray(w * h)
        small.getPixels(pixels, 0, w, 0, 0, w, h)
        if (small !== bitmap) small.recycle()
        val lum = IntArray(w * h) { i ->
            val c = pixels[i]
            ((c shr 16 and 0xff) * 299 + (c shr 8 and 0xff) * 587 + (c and 0xff) * 114) / 1000
        }
        return detect(lum, w, h)
    }

    /** [lum] holds w × h luminance values (0..255), row by row. */
    internal fun detect(lum: IntArray, w: Int, h: Int): QuadCorners? {
        if (w < 8 || h < 8) return null
        val n = w * h
        val hist = IntArray(256)
        lum.forEach { hist[it]++ }
        val total = lum.sumOf { it.toLong() }
        // Otsu: the threshold that maximizes the between-class variance.
        var threshold = 0
        var bestVariance = -1.0
        var contrast = 0.0
        var countLow = 0L
        var sumLow = 0L
        for (t in 0 until 255) {
            countLow += hist[t]
            sumLow += t.toLong() * hist[t]
            val countHigh = n - countLow
            if (countLow == 0L || countHigh == 0L) continue
            val meanLow = sumLow.toDouble() / countLow
            val meanHigh = (total - sumLow).toDouble() / countHigh
            val variance = countLow.toDouble() * countHigh * (meanHigh - meanLow) * (meanHigh - meanLow)
            if (variance > bestVariance) {
                bestVariance = variance
                threshold = t
                contrast = meanHigh - meanLow
            }
        }
        if (contrast < MIN_CONTRAST) return null

        // Flood-fill the regions of each class; keep the largest that isn't the surrounding background.
        val seen = BooleanArray(n)
        val queue = IntArray(n)
        var best: IntArray? = null
        var bestSize = (n * MIN_AREA).toInt()
        for (start in 0 until n) {
            if (seen[start]) continue
            val light = lum[start] > threshold
            var head = 0
            var tail = 0
            queue[tail++] = start
            seen[start] = true
            var edges = 0
            // Cells furthest towards top-left, top-right, bottom-right and bottom-left.
            val corners = IntArray(4) { start }
            while (head < tail) {
                val i = queue[head++]
                val x = i % w
                val y = i / w
                if (x == 0) edges = edges or 1
                if (y == 0) edges = edges or 2
                if (x == w - 1) edges = edges or 4
                if (y == h - 1) edges = edges or 8
                for (k in 0..3) if (score(i, w, k) > score(corners[k], w, k)) corners[k] = i
                for (j in intArrayOf(if (x > 0) i - 1 else -1, if (x < w - 1) i + 1 else -1, if (y > 0) i - w else -1, if (y < h - 1) i + w else -1)) {
                    if (j >= 0 && !seen[j] && (lum[j] > threshold) == light) {
                        seen[j] = true
                        queue[tail++] = j
                    }
                }
            }
            if (edges != 15 && tail > bestSize) {
                bestSize = tail
                best = corners
            }
        }
        val c = best ?: return null
        fun point(i: Int) = PointF2D((i % w + 0.5f) / w, (i / w + 0.5f) / h)
        val quad = QuadCorners(point(c[0]), point(c[1]), point(c[2]), point(c[3]))
        return if (area(quad) >= MIN_AREA) quad else null
    }

    private fun score(i: Int, w: Int, corner: Int): Int {
        val x = i % w
        val y = i / w
        return when (corner) {
            0 -> -x - y
            1 -> x - y
            2 -> x + y
            else -> y - x
        }
    }

    private fun area(q: QuadCorners): Float {
        val p = listOf(q.topLeft, q.topRight, q.bottomRight, q.bottomLeft)
        var sum = 0f
        for (i in 0..3) {
            val a = p[i]
            val b = p[(i + 1) % 4]
            sum += a.x * b.y - b.x * a.y
        }
        return abs(sum) / 2
    }

    /** Turns a quad found in a sensor-oriented frame clockwise by [degrees] into the upright frame. */
    private fun rotate(q: QuadCorners, degrees: Int): QuadCorners {
        fun turn(p: PointF2D) = when ((degrees % 360 + 360) % 360) {
            90 -> PointF2D(1 - p.y, p.x)
            180 -> PointF2D(1 - p.x, 1 - p.y)
            270 -> PointF2D(p.y, 1 - p.x)
            else -> p
        }
        return QuadCorners(turn(q.topLeft), turn(q.topRight), turn(q.bottomRight), turn(q.bottomLeft)).ordered()
    }
}
