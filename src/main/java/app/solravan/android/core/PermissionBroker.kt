package app.solravan.android.core

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Hands [PermissionRequestEvent]s to the screens that show permission prompts for the PCs'
 * requests, so a prompt closes when its request is gone. Used on the main thread.
 */
class PermissionBroker {
    private val _events = MutableSharedFlow<PermissionRequestEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<PermissionRequestEvent> = _events.asSharedFlow()

    /** Passes [event] on to the prompts showing now; with none, it is dropped. */
    fun onEvent(event: PermissionRequestEvent) {
        _events.tryEmit(event)
    }
}
