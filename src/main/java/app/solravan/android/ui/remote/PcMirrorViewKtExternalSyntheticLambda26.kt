/*
 * Runs one remote action for a PC id, chosen by kind: 0 sends a right-button click through
 * remoteButton, and 1 or any other value sends the recents key as mirror input.
 */
package app.solravan.android.ui.remote

import app.solravan.android.core.Core
import app.solravan.core.MirrorInputEvent

class PcMirrorViewKtExternalSyntheticLambda26(
    val core: Core,
    val pcId: String,
    val kind: Byte
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind.toInt()) {
            0 -> core.remoteButton(pcId, "right", "click", null)
            1 -> core.sendPcMirrorInput(pcId, MirrorInputEvent.Key("recents"))
            else -> core.sendPcMirrorInput(pcId, MirrorInputEvent.Key("recents"))
        }
        return Unit
    }
}
