package app.solravan.android.core

import app.solravan.core.SolravanNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/*
 * Coroutine bodies that CoreLambda2 queues or launches. The (arity, completion) arguments are the
 * shape of the merged lambdas they came from; each body starts its own coroutine when invoked.
 */

/**
 * Node calls that tell the PCs to fetch a phone source again: 0 contacts, 2 photos, 3 call log,
 * 4 network, 6 stop ringing.
 */
class CoreSmsBlock(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (SolravanNode) -> Unit {
    override suspend fun invoke(node: SolravanNode) {
        when (kind) {
            0 -> node.contactsChanged()
            2 -> node.photosChanged()
            3 -> node.callLogChanged()
            4 -> node.networkChanged()
            6 -> node.stopRinging()
            else -> throw IllegalArgumentException("CoreSmsBlock: unknown kind $kind")
        }
    }
}

/** Runs [CoreNetworkLambda] body [kind] (0 settles and tells the node the network changed). */
class CoreNetworkBlock(
    private val core: Core,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { CoreNetworkLambda(core, kind.toByte()).invoke(scope) }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }
}

/** Kind 1 stops the phone's view of the screen of PC [pcId], or of every paired PC when null. */
class CorePcMirrorBlock(
    private val core: Core,
    private val pcId: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = {
            val ids = pcId?.let { listOf(it) } ?: core._state.value.devices.map { it.id }
            for (id in ids) StopPcMirror(core, id).stopMirror()
        }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }
}

/** Kind 3 asks the node for the LocalSend peers again and publishes them. */
class CorePlatformBlock(
    private val core: Core,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { CorePlatformTasks(core).refreshLocalSend() }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }
}
