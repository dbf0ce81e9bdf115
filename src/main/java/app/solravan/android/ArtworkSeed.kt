package app.solravan.android

import android.graphics.Bitmap
import android.graphics.Color

/**
 * The seed colour (0xRRGGBB) of a piece of artwork: the average colour of its most common hue,
 * each pixel weighted by how saturated and bright it is; the plain average for grey artwork.
 * [key] names the artwork (callers cache the result under it).
 */
@Suppress("UNUSED_PARAMETER")
fun extractArtworkSeedColor(bitmap: Bitmap, key: String): UInt {
    val small = Bitmap.createScaledBitmap(bitmap, 24, 24, true)
    val weight = DoubleArray(12)
    val sums = Array(12) { DoubleArray(3) }
    val all = DoubleArray(3)
    val hsv = FloatArray(3)
    for (y in 0 until small.height) for (x in 0 until small.width) {
        val c = small.getPixel(x, y)
        val rgb = doubleArrayOf(Color.red(c).toDouble(), Color.green(c).toDouble(), Color.blue(c).toDouble())
        for (i in 0..2) all[i] += rgb[i]
        Color.colorToHSV(c, hsv)
        val w = (hsv[1] * hsv[2]).toDouble()
        if (w < 0.12) continue
        val bucket = (hsv[0] / 30f).toInt().coerceIn(0, 11)
        weight[bucket] += w
        for (i in 0..2) sums[bucket][i] += rgb[i] * w
    }
    val best = weight.indices.maxByOrNull { weight[it] }!!
    val (r, g, b) = if (weight[best] > 0.0) {
        sums[best].map { (it / weight[best]).toInt() }
    } else {
        all.map { (it / (small.width * small.height)).toInt() }
    }
    return ((r shl 16) or (g shl 8) or b).toUInt()
}
