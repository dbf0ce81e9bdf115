package app.solravan.android.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The job [Core.wake] launches: asks the node to wake PC [id] ([CoreWakeSuspend.wakeNode]). */
class CoreWake2(
    private val core: Core,
    private val id: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(CoreWakeSuspend) { core.wakeNode(id) }
}
