package app.solravan.android.ui

import androidx.compose.runtime.State
import app.solravan.android.core.CoreState
import app.solravan.android.core.CoreStatus
import app.solravan.android.service.ConnectionService

// Class 0 keeps the connection service running while any device is known and
// stops it once the core is Ready with no devices; class 1 opens the ring
// screen while a peer is ringing.
internal class MainActivityOnCreateLambda(
    private val activity: MainActivity,
    private val state: State<CoreState>,
    private val classId: Byte,
) {
    suspend operator fun invoke() {
        when (classId.toInt()) {
            // Known devices always start the service. With no devices it stops only once the
            // status is Ready; before that it is left as it is.
            0 -> if (state.value.devices.isNotEmpty()) {
                ConnectionService.start(activity)
            } else if (state.value.status is CoreStatus.Ready) {
                ConnectionService.stop(activity)
            }
            else -> if (state.value.ringingPeer != null) {
                // Each call made while a peer is ringing launches the ring screen again.
                activity.startActivity(RingActivity.intent(activity))
            }
        }
    }
}
