package app.solravan.android.ui.remote

import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.compose.runtime.DisposableEffectResult

import app.solravan.android.core.Core
import app.solravan.android.core.Device

/** Restores the view's keep-screen-on state, clears the window's keep-screen-on flag
 *  and turns the laser off when the remote screen is left. */
class RemoteScreenDisposeEffect(
    private val view: View,
    private val prevKeepOn: Boolean,
    private val window: Window?,
    private val core: Core,
    private val device: Device,
) : DisposableEffectResult {
    override fun dispose() {
        // Restores the earlier view value rather than forcing false.
        view.keepScreenOn = prevKeepOn
        // The window may be null; its flag is cleared whatever prevKeepOn was.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Laser off on every exit path.
        core.remoteLaser(device.id, false, 0.5f, 0.5f)
    }
}
