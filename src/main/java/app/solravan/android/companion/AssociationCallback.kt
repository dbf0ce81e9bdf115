package app.solravan.android.companion

import android.app.Activity
import android.companion.AssociationInfo
import android.companion.CompanionDeviceManager
import android.content.IntentSender

/**
 * CDM association callback: a pending association's IntentSender goes to onLauncherFallback;
 * a created association starts presence observation and reports success.
 */
class AssociationCallback(
    private val onLauncherFallback: (IntentSender) -> Unit,
    private val activity: Activity,
    private val onResult: (Boolean) -> Unit
) : CompanionDeviceManager.Callback() {

    /**
     * The caller must launch this sender to show the system confirmation.
     */
    override fun onAssociationPending(sender: IntentSender) {
        onLauncherFallback(sender)
    }

    override fun onAssociationCreated(info: AssociationInfo) {
        // Observation starts only after creation, so the new device's appearance can wake
        // PcCompanionService.
        PcCompanion.startObservingPresence(activity)
        onResult(true)
    }

    /**
     * The failure text is ignored.
     */
    override fun onFailure(sequence: CharSequence?) {
        onResult(false)
    }
}
