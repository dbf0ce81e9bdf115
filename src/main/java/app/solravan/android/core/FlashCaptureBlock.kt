/*
 * Builds a camera capture pipeline once the pending flash-mode update has finished, and passes it
 * to a future's completer. It reaches camera internals by reflection. Two helpers start at the
 * object's runtime class and walk up through its superclasses, make the first matching declared
 * field or method accessible, and read or invoke it. flashCaptureBlock uses them to get the
 * capture pipeline and the flash control.
 */
package app.solravan.android.core

import androidx.camera.camera2.adapter.CameraControlAdapter
import androidx.camera.camera2.impl.CapturePipeline
import androidx.camera.camera2.impl.FlashControl
import androidx.camera.camera2.impl.UseCaseCameraImpl
import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * Suspends until the pending flash-mode update completes, then completes the future with the
 * resulting pipeline for capture mode [controlMask] and [flashType].
 */
private suspend fun flashCaptureBlock(
    completer: CallbackToFutureAdapter.Completer<Any?>,
    impl: UseCaseCameraImpl,
    controlMask: Int,
    controlAdapter: CameraControlAdapter,
    flashType: Int,
) = completer.set(
    (impl.callHidden("getCapturePipeline") as CapturePipeline).getCameraCapturePipeline(
        controlMask,
        (controlAdapter.hidden("flashControl") as FlashControl).awaitFlashModeUpdate(),
        flashType,
    )
)

/**
 * Returns the value of the first field called name, checking the nearest class first. If no class
 * in the chain declares it, firstNotNullOf throws NoSuchElementException.
 */
private fun Any.hidden(name: String): Any? =
    generateSequence<Class<*>>(javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == name } }.apply { isAccessible = true }.get(this)

/**
 * Matches on name and argument count only, so among same-arity overloads it takes the first one
 * listed by declaredMethods.
 */
private fun Any.callHidden(name: String, vararg args: Any?): Any? =
    generateSequence<Class<*>>(javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredMethods.firstOrNull { it.name == name && it.parameterCount == args.size } }.apply { isAccessible = true }.invoke(this, *args)
