package app.solravan.android.media

import app.solravan.android.elevated.ConnectPortLambda
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A merged coroutine body run inside `coroutineScope`: kind 11 returns those of [ports] that are
 * in use on loopback (where wireless debugging may listen), as [ConnectPortLambda] kind 1 finds them.
 */
class PcMedia3(
    private val ports: List<Int>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = ConnectPortLambda(ports, 1).invoke(scope)
}
