/*
 * Serves as two unrelated callbacks chosen by the kind byte, with the untyped fields cast to what
 * each callback needs. Kind 0 is a disposable-effect body. When enabled, it finds a rotation
 * sensor, builds a listener around fresh buffers, the beta and deadzone states, the core and a
 * field name, registers it, and returns a disposer. Any other kind is a box placement pass that
 * places each child at the stored width and height.
 */
package app.solravan.android.ui.remote

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

import androidx.activity.compose.`BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxMeasurePolicy
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

import app.solravan.android.core.Core

import kotlin.jvm.internal.Ref

/**
 * The field names fit only the sensor case. In the placement case the same slots hold the
 * placeables, measurables, measure scope, width and height refs, and box policy.
 */
class SensorListenerEffect(
     val context: Any?,
     val smoothingEnabled: Any?,
     val beta: Any?,
     val deadzone: Any?,
     val core: Any?,
     val toField: Any?,
    val kind: Byte,
) : Function1<Any, Any> {
    override fun invoke(
        argument: Any,
    ): Any {
        when (kind.toInt()) {
            0 -> {
                // Disposable effect: listens to the rotation sensor while enabled.
                val sensorContext = context as Context
                val enabledState = smoothingEnabled as MutableState<*>
                val betaState = beta as MutableFloatState
                val deadzoneState = deadzone as MutableFloatState
                val targetCore = core as Core
                val targetField = toField as String
                val result: Any
                // When disabled, nothing is registered and the returned disposer carries no
                // manager or listener.
                if (!(enabledState.value as Boolean)) {
                    result = `RemoteScreenKt$AirMouseView$lambda$10$0$$inlined$onDispose$1`(1.toByte())
                } else {
                    val systemService = sensorContext.getSystemService("sensor")
                    var sensor: Sensor? = null
                    // If the service is missing or is not a SensorManager, manager stays null and
                    // no sensor is looked up.
                    val manager: SensorManager? = if (systemService is SensorManager) {
                        systemService
                    } else {
                        null
                    }
                    if (manager != null) {
                        // Prefer the game rotation vector, fall back to the rotation vector.
                        sensor = manager.getDefaultSensor(15)
                        if (sensor == null) {
                            sensor = manager.getDefaultSensor(11)
                        }
                    }
                    // The buffers and refs are allocated on each effect run and handed to the
                    // listener, so each registration starts with its own state.
                    val firstRef = Ref.ObjectRef<Any?>()
                    val secondRef = Ref.ObjectRef<Any?>()
                    val rotationMatrix = FloatArray(9)
                    val orientation = FloatArray(3)
                    val listener = `RemoteScreenKt$PresentationView$2$1$listener$1`(
                        rotationMatrix,
                        orientation,
                        firstRef,
                        secondRef,
                        betaState,
                        deadzoneState,
                        targetCore,
                        targetField
                    )
                    // If neither rotation sensor exists, the listener is built but never
                    // registered.
                    if (sensor != null && manager != null) {
                        manager.registerListener(listener, sensor, 1)
                    }
                    // The disposer receives the manager and listener even when registration was
                    // skipped, and manager may then be null.
                    result = `BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`(manager, listener, 13.toByte())
                }
                return result
            }
            else -> {
                // Places each measured child inside the box.
                @Suppress("UNCHECKED_CAST")
                val placeables = context as Array<Placeable>
                val measurables = smoothingEnabled as List<*>
                val measureScope = beta as MeasureScope
                val boxWidth = deadzone as Ref.IntRef
                val boxHeight = core as Ref.IntRef
                val policy = toField as BoxMeasurePolicy
                val placementScope = argument as Placeable.PlacementScope
                // Placeables and measurables are matched by position. Both must be in the same
                // order, and the list must be at least as long as the array.
                var index = 0
                for (placeable in placeables) {
                    // Width and height are read from the refs at placement time, so values written
                    // to them after this callback was built still apply.
                    BoxKt.placeInBox(
                        placementScope,
                        placeable,
                        measurables[index] as Measurable,
                        measureScope.layoutDirection,
                        boxWidth.element,
                        boxHeight.element,
                        policy.alignment
                    )
                    index++
                }
                return Unit
            }
        }
    }
}
