package app.solravan.android.ui.watch

import androidx.compose.runtime.MutableState
import app.solravan.android.ui.remote.PcZoom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Hides the shown controls after three seconds. */
class ControlsAutoHide(
    private val controls: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When the controls are already hidden, return at once without waiting.
        if (!controls.value) return
        // Cancellation during this wait skips the hide, so a restarted effect starts a fresh three
        // seconds.
        delay(3000L)
        controls.value = false
    }
}

/** Resets [zoom] to a fresh [PcZoom] when [active] is set. */
class ZoomReset(
    private val active: Boolean,
    private val zoom: MutableState<PcZoom>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When inactive, the current zoom is left untouched.
        if (active) {
            zoom.value = PcZoom()
        }
    }
}
