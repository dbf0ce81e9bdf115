package app.solravan.android.ui.remote

import android.hardware.SensorManager

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** Unregisters the sensor listener on dispose, and resets the filter and the aim offset. */
class AirMouseSensorDisposeEffect(
    private val sensorManager: SensorManager,
    private val listener: AirMouseSensorListener,
    private val filter: AirMouseFilter,
    private val aimOffsetDelegate: MutableState<Offset>,
) : DisposableEffectResult {
    override fun dispose() {
        // Unregister first so no later reading from this listener updates the filter or aim offset
        // after they are reset.
        sensorManager.unregisterListener(listener)
        filter.reset()
        aimOffsetDelegate.value = Offset.Zero
    }
}
