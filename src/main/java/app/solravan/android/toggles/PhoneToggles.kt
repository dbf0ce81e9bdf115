package app.solravan.android.toggles

import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.content.ContextCompat
import app.solravan.core.PhoneToggles as ToggleState

/**
 * Watches the phone's quick toggles (do not disturb, ringer mode, torch, media volume,
 * brightness, Wi-Fi, Bluetooth) while started, and calls [onChange] with the new state whenever
 * one of them changes (and once on start). Volume and brightness are reported in percent.
 */
class PhoneToggles(context: Context, private val onChange: (ToggleState) -> Unit) {
    private val context: Context = context.applicationContext ?: context
    private val main = Handler(Looper.getMainLooper())
    private val audio = this.context.getSystemService(AudioManager::class.java)
    private val notifications = this.context.getSystemService(NotificationManager::class.java)

    /** The camera service, for the torch; null on phones without one. */
    val camera: CameraManager? = this.context.getSystemService(CameraManager::class.java)

    private var running = false
    private var last: ToggleState? = null
    /** Torch state per camera id, as reported by the torch callback. */
    private val torches = HashMap<String, Boolean>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = emitIfChanged()
    }
    private val observer = object : ContentObserver(main) {
        override fun onChange(selfChange: Boolean) = emitIfChanged()
    }
    private val torchCallback = object : CameraManager.TorchCallback() {
        override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
            torches[cameraId] = enabled
            emitIfChanged()
        }
        override fun onTorchModeUnavailable(cameraId: String) {
            torches.remove(cameraId)
            emitIfChanged()
        }
    }

    /** Starts watching (on the main thread); a second call while running does nothing. */
    fun start() {
        main.post {
            if (running) return@post
            running = true
            val filter = IntentFilter().apply {
                addAction(AudioManager.RINGER_MODE_CHANGED_ACTION)
                addAction("android.media.VOLUME_CHANGED_ACTION")
                addAction(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED)
                addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            }
            runCatching { ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED) }
            runCatching {
                context.contentResolver.registerContentObserver(
                    Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, observer,
                )
            }
            runCatching { camera?.registerTorchCallback(torchCallback, main) }
            // The first state always goes out.
            last = null
            emitIfChanged()
        }
    }

    /** Stops watching; a call while stopped does nothing. */
    fun stop() {
        main.post {
            if (!running) return@post
            running = false
            runCatching { context.unregisterReceiver(receiver) }
            runCatching { context.contentResolver.unregisterContentObserver(observer) }
            runCatching { camera?.unregisterTorchCallback(torchCallback) }
            torches.clear()
        }
    }

    private fun emitIfChanged() {
        if (!running) return
        val now = runCatching { read() }.getOrNull() ?: return
        if (now != last) {
            last = now
            onChange(now)
        }
    }

    /** The toggles as they are now. */
    private fun read(): ToggleState {
        val dnd = notifications?.currentInterruptionFilter?.let {
            it != NotificationManager.INTERRUPTION_FILTER_ALL && it != NotificationManager.INTERRUPTION_FILTER_UNKNOWN
        } ?: false
        val ringer = when (audio?.ringerMode) {
            AudioManager.RINGER_MODE_SILENT -> "silent"
            AudioManager.RINGER_MODE_VIBRATE -> "vibrate"
            else -> "normal"
        }
        // Null when no camera has a flash unit; otherwise on while any torch is on.
        val hasFlash = runCatching {
            camera?.cameraIdList?.any {
                camera.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
            }
        }.getOrNull() == true
        val flashlight = if (hasFlash) torches.values.any { it } else null
        val volume = audio?.let {
            val max = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            if (max > 0) (it.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 + max / 2) / max else 0
        } ?: 0
        val brightness = runCatching {
            (Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS) * 100 + 127) / 255
        }.getOrDefault(0)
        val wifi = runCatching { context.getSystemService(WifiManager::class.java)?.isWifiEnabled }.getOrNull() == true
        val bluetooth = runCatching {
            context.getSystemService(BluetoothManager::class.java)?.adapter?.isEnabled
        }.getOrNull() == true
        return ToggleState(
            dnd, ringer, flashlight,
            volume.coerceIn(0, 100).toUByte(), brightness.coerceIn(0, 100).toUByte(),
            wifi, bluetooth,
        )
    }
}
