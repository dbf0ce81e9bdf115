package app.solravan.android.camera

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The continuity-camera request a PC has pending on this phone, if any; the UI shows it while it is set.
 */
internal object ContinuityCameraRequests {
  val _active: MutableStateFlow<ContinuityCameraRequest?> = MutableStateFlow(null)
  val active: StateFlow<ContinuityCameraRequest?> = _active.asStateFlow()
}
