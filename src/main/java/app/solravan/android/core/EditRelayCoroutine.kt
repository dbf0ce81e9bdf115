@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.solravan.android.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import androidx.compose.runtime.MutableState
import app.solravan.android.camera.QuadCorners
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.math.hypot
import kotlin.math.roundToInt

/**
 * Suspend lambda bodies selected by [lambdaId]; its one body (id 2) encodes a continuity-camera
 * capture for sending ([StartCoroutine] id 7 runs it on Dispatchers.Default). In scan mode, with
 * corners set, the page inside the quad is straightened to a rectangle first. The result is a
 * Triple of the file name, Pair(width, height) and the JPEG bytes (null when encoding failed).
 * [busy] is true while it runs.
 */
class EditRelayCoroutine(
    private val bitmap: Bitmap?,
    private val mode: MutableState<*>?,
    private val quad: MutableState<*>?,
    private val busy: MutableState<*>?,
    continuation: Continuation<Any?>?,
    private val lambdaId: Byte,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        EditRelayCoroutine(bitmap, mode, quad, busy, completion as Continuation<Any?>, lambdaId)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as EditRelayCoroutine).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        check(lambdaId.toInt() == 2) { "no body $lambdaId" }
        val busyState = busy as MutableState<Boolean>?
        busyState?.value = true
        try {
            val source = bitmap!!
            val scan = mode?.value == "scan"
            val corners = if (scan) quad?.value as QuadCorners? else null
            val image = if (corners != null) rectify(source, corners.ordered()) else source
            val bytes = ByteArrayOutputStream().use { out ->
                if (image.compress(Bitmap.CompressFormat.JPEG, 90, out)) out.toByteArray() else null
            }
            val stamp = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date())
            val name = (if (scan) "scan-" else "photo-") + stamp + ".jpg"
            return Triple(name, Pair(image.width, image.height), bytes)
        } finally {
            busyState?.value = false
        }
    }
}

/** The part of [source] inside [q] (corners in 0..1) mapped onto an upright rectangle. */
internal fun rectify(source: Bitmap, q: QuadCorners): Bitmap {
    val w = source.width.toFloat()
    val h = source.height.toFloat()
    val src = floatArrayOf(
        q.topLeft.x * w, q.topLeft.y * h, q.topRight.x * w, q.topRight.y * h,
        q.bottomRight.x * w, q.bottomRight.y * h, q.bottomLeft.x * w, q.bottomLeft.y * h,
    )
    fun dist(i: Int, j: Int) = hypot(src[i] - src[j], src[i + 1] - src[j + 1])
    // The page's size is the mean of its opposite edges.
    val outW = ((dist(0, 2) + dist(6, 4)) / 2).roundToInt().coerceAtLeast(1)
    val outH = ((dist(0, 6) + dist(2, 4)) / 2).roundToInt().coerceAtLeast(1)
    val dst = floatArrayOf(0f, 0f, outW.toFloat(), 0f, outW.toFloat(), outH.toFloat(), 0f, outH.toFloat())
    val matrix = Matrix()
    if (!matrix.setPolyToPoly(src, 0, dst, 0, 4)) return source
    val out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888)
    Canvas(out).drawBitmap(source, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
    return out
}
