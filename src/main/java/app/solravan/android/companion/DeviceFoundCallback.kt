/*
 * Adapts CompanionDeviceManager discovery to two lambdas; no path here reports success, so a true
 * result must come from elsewhere.
 */
package app.solravan.android.companion

import android.companion.CompanionDeviceManager
import android.content.IntentSender

/** CDM callback forwarding the found-device IntentSender to onLauncherFallback. */
class DeviceFoundCallback(
    private val onLauncherFallback: (IntentSender) -> Unit,
    private val onResult: (Boolean) -> Unit,
) : CompanionDeviceManager.Callback() {

    override fun onDeviceFound(sender: IntentSender) {
        onLauncherFallback(sender)
    }

    override fun onFailure(sequence: CharSequence?) {
        // Failure always reports false and the failure text is ignored.
        onResult(false)
    }
}
