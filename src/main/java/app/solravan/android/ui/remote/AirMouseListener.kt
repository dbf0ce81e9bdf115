/*
 * Turns gyroscope readings into pointer moves on a remote PC, but only while the pad is held. Each
 * event takes the frame time from the previous timestamp, maps the rotation rates to screen axes,
 * and applies a dead zone and exponential smoothing. It then scales the result by frame time and
 * sensitivity, sends it through core.remoteMove, and nudges aimOffset. The filter object keeps
 * lastTimestampNs, smoothX and smoothY between events, so one filter should belong to one
 * listener.
 */
package app.solravan.android.ui.remote

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.solravan.android.core.Core
import kotlin.math.abs
import kotlin.math.hypot

class AirMouseListener(
    private val filter: AirMouseFilter,
    private val core: Core,
    private val pcId: String,
    private val padHeld: MutableState<Boolean>,
    private val currentSensitivity: MutableState<Float>,
    private val aimOffset: MutableState<Offset>,
) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        // Events that arrive while the pad is released return before the timestamp is stored. The
        // first event after a pause therefore sees a large gap, which clamps dt to 0.1 s.
        if (!padHeld.value || event.sensor.type != Sensor.TYPE_GYROSCOPE) return
        if (event.values.size < 3) return
        val gyroX = event.values[0]
        val gyroY = event.values[1]
        val gyroZ = event.values[2]
        val timestampNs = event.timestamp
        val sensitivity = currentSensitivity.value
        // A timestamp of 0 means no earlier frame.
        val lastTimestampNs = filter.lastTimestampNs
        // Time since the previous frame, with a fallback for the first frame.
        val dt =
            if (lastTimestampNs != 0L && timestampNs > lastTimestampNs) {
                ((timestampNs - lastTimestampNs) * 1e-9f).coerceIn(0.001f, 0.1f)
            } else {
                // A gap of 16 ms gives dt 0.016. The first frame, or a timestamp that is not newer
                // than the last, uses 0.02 instead.
                0.02f
            }
        // The timestamp is stored before the finiteness check, so a non-finite sample still
        // advances the clock.
        filter.lastTimestampNs = timestampNs
        val (dx, dy) =
            if (gyroX.isFinite() && gyroY.isFinite() && gyroZ.isFinite() && dt.isFinite() && sensitivity.isFinite()) {
                val clampedDt = dt.coerceIn(0.001f, 0.1f)
                val clampedSensitivity = sensitivity.coerceIn(0.1f, 5f)
                // Horizontal motion sums the Z and Y rates and vertical motion uses X, with both
                // negated.
                val rawX = -(gyroZ + gyroY)
                val rawY = -gyroX
                val magnitude = hypot(rawX, rawY)
                // Dead zone: rates below the threshold are dropped, larger ones are shortened by it.
                val (deadX, deadY) =
                    if (magnitude <= 0.04f || magnitude == 0f) {
                        0f to 0f
                    } else {
                        // The vector keeps its direction and loses 0.04 of length, so a magnitude
                        // of 0.14 scales by 0.10/0.14 ≈ 0.714.
                        val scale = (magnitude - 0.04f) / magnitude
                        rawX * scale to rawY * scale
                    }
                // Exponential smoothing.
                val alpha = 0.35f.coerceIn(0.05f, 1f)
                // With alpha 0.35, a steady input of 1 from rest gives 0.35, then 0.5775, and so
                // on towards 1.
                filter.smoothX = (deadX - filter.smoothX) * alpha + filter.smoothX
                filter.smoothY = (deadY - filter.smoothY) * alpha + filter.smoothY
                // When input has stopped and the smoothed speed is under 0.005, the leftover decay
                // is zeroed so no endless tail of tiny moves is sent.
                if (deadX == 0f && deadY == 0f && hypot(filter.smoothX, filter.smoothY) < 0.005f) {
                    filter.smoothX = 0f
                    filter.smoothY = 0f
                    0f to 0f
                } else {
                    // At dt 0.02 and sensitivity 1 the gain is 36, so a smoothed rate of 0.5 moves
                    // 18 units, capped at ±4000.
                    val gain = clampedDt * 1800f * clampedSensitivity
                    (filter.smoothX * gain).coerceIn(-4000f, 4000f) to
                        (filter.smoothY * gain).coerceIn(-4000f, 4000f)
                }
            } else {
                0f to 0f
            }
        // Moves under 0.05 on both axes are not sent and leave the aim dot where it is.
        if (abs(dx) >= 0.05f || abs(dy) >= 0.05f) {
            core.remoteMove(pcId, dx, dy)
            // Move the aim dot by a fraction of the sent delta, clamped inside the pad.
            aimOffset.value =
                Offset(
                    (dx * 0.35f + aimOffset.value.x).coerceIn(-120f, 120f),
                    (dy * 0.35f + aimOffset.value.y).coerceIn(-120f, 120f),
                )
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit
}
