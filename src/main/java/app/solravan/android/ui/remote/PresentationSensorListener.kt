/*
 * Turns each rotation-vector event into an absolute laser position. Yaw and pitch are measured
 * against baselines kept in shared refs, scaled into 0..1, then written to the shared float states
 * and sent to the PC. Setting a baseline ref back to null re-centres on the next event.
 */
package app.solravan.android.ui.remote

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import androidx.compose.runtime.MutableFloatState

import app.solravan.android.core.Core

import kotlin.jvm.internal.Ref

/** Presentation laser pointer: phone orientation -> laser dot on the PC.
 *  Pitch (tilt up/down) -> Y, Yaw (turn left/right) -> X. The first reading is
 *  the zero reference, so the dot starts at the center. */
class PresentationSensorListener(
    private val rotationMatrix: FloatArray,
    private val orientation: FloatArray,
    private val baseYaw: Ref.ObjectRef<Float?>,
    private val basePitch: Ref.ObjectRef<Float?>,
    private val laserXState: MutableFloatState,
    private val laserYState: MutableFloatState,
    private val core: Core,
    private val pcId: String,
) : SensorEventListener {
    override fun onSensorChanged(e: SensorEvent) {
        // Both arrays are caller-owned buffers overwritten on every event, and orientation
        // receives yaw, pitch and roll in radians.
        SensorManager.getRotationMatrixFromVector(rotationMatrix, e.values)
        SensorManager.getOrientation(rotationMatrix, orientation)
        val yaw = orientation[0]
        val pitch = orientation[1]
        if (baseYaw.element == null) baseYaw.element = yaw
        if (basePitch.element == null) basePitch.element = pitch
        fun wrap(a: Float): Float {
            var r = a
            if (r > Math.PI.toFloat()) r -= (2 * Math.PI).toFloat()
            if (r < -Math.PI.toFloat()) r += (2 * Math.PI).toFloat()
            return r
        }

        // Yaw is wrapped so crossing ±π does not jump: base 3.0 and yaw -3.0 give -6.0, wrapped to
        // about 0.28.
        val dy = wrap(yaw - baseYaw.element!!)
        val dp = pitch - basePitch.element!!
        // ±0.325 rad of yaw spans the width, so a dy of 0.13 gives 0.7.
        val x = (dy / 0.65f + 0.5f).coerceIn(0f, 1f)
        val y = (dp / 0.5f + 0.5f).coerceIn(0f, 1f)
        laserXState.floatValue = x
        laserYState.floatValue = y
        core.remoteLaser(pcId, true, x, y)
    }

    override fun onAccuracyChanged(s: Sensor?, a: Int) {}
}
