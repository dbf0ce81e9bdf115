/*
 * Runs one of ten small actions on the captured value, picked by id: counting online devices,
 * choosing a flash-capable camera id, scaling a percentage, creating Compose state, opening a web
 * page, bumping a counter, computing download progress, or stopping a webcam stream. Each branch
 * casts function to the type it expects, so pairing an id with the wrong value throws
 * ClassCastException. Any unknown id returns the value unchanged.
 */
package app.solravan.android.ui

import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.os.Build
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AndroidUriHandler
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.toggles.PhoneToggles
import app.solravan.android.ui.remote.RemoteMode
import app.solravan.android.update.AppUpdater
import app.solravan.android.webcam.WebcamService
import app.solravan.core.Link

/**
 * Shared body of several small MainActivity lambdas; [id] selects which one runs
 * on the captured [function] value.
 */
class MainActivityLambda46(@JvmField val function: Any?, @JvmField val id: Byte) : () -> Any? {
    override fun invoke(): Any? { return when (id.toInt()) {
        0 -> {
            val devices: List<Device> = (function as CoreState).devices
            // Counts the devices whose link is Link.Online. For example, two online devices out of
            // three gives 2, and an empty list gives 0.
            var onlineDevices: Int = 0
            if (devices.isNotEmpty()) {
                for (element: Device in devices) {
                    val it: Device = element
                    if (it.link is Link.Online) {
                        // A negative result after the pre-increment can only come from Int
                        // overflow, so it is reported as an error instead of wrapping.
                        if (++onlineDevices < 0) {
                            throw ArithmeticException("Count overflow has happened.")
                        }
                    }
                }
            }
            onlineDevices
        }
        1 -> function as Bitmap
        2 -> {
            val toggles: PhoneToggles = function as PhoneToggles
            // Skips emulators; prefers a back-facing camera with a flash unit.
            try {
                val hardware = Build.HARDWARE
                if (hardware == "ranchu" || hardware == "goldfish") {
                    return null
                }
                if (Build.MODEL.contains("sdk_gphone")) {
                    return null
                }
                // Without a camera service from the toggles there is nothing to query, so the
                // result is null.
                val camera = toggles.camera ?: return null
                var fallback: String? = null
                for (cameraId in camera.cameraIdList) {
                    val characteristics = camera.getCameraCharacteristics(cameraId)
                    // Only cameras that report a flash are considered. The first back-facing one
                    // is returned at once. Otherwise the first flash camera of any facing is kept
                    // as the fallback.
                    if (characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true) {
                        val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                        if (facing != null && facing == CameraMetadata.LENS_FACING_BACK) {
                            return cameraId
                        }
                        if (fallback == null) {
                            fallback = cameraId
                        }
                    }
                }
                // This is null when no camera has a flash.
                fallback
            } catch (e: Throwable) {
                null
            }
        }
        // Turns a percentage into a fraction, so 75 becomes 0.75f.
        3 -> (function as Int) / 100f
        // The state starts true for any non-null string and false for null.
        4 -> mutableStateOf((function as String?) != null)
        5 -> mutableStateOf(function as RemoteMode)
        6 -> {
            val context: AndroidUriHandler = function as AndroidUriHandler
            try {
                context.openUri("https://buymeacoffee.com/example")
            } catch (e: Throwable) {
                // Opening the page is best effort.
            }
            // Returns Unit whether or not the page opened.
            Unit
        }
        7 -> {
            val counter: MutableIntState = function as MutableIntState
            // Each call raises the count by exactly one, and writing intValue notifies readers of
            // the state.
            counter.intValue = counter.intValue + 1
            Unit
        }
        8 -> {
            // Gives progress as a fraction clamped to the range 0 to 1. For example, done 30 of
            // total 120 gives 0.25f, and done above total is capped at 1f.
            val downloading: AppUpdater.State.Downloading = function as AppUpdater.State.Downloading
            (downloading.done.toFloat() / downloading.total.toFloat()).coerceIn(0f, 1f)
        }
        9 -> {
            val webcamService: WebcamService = function as WebcamService
            // Stops the stream only when this instance is still the current service, so an older
            // instance cannot stop a newer one's stream.
            if (WebcamService.current === webcamService) {
                webcamService.stopStreaming()
            }
            Unit
        }
        else -> function
    } }
}
