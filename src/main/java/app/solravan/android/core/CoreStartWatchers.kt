package app.solravan.android.core

import app.solravan.core.Link
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The collector that maps a state value by its id (see [CoreFlowCollector]) for the special map flows. */
typealias CoreSpecialMapCollector = CoreFlowCollector

/** The same mapping collector, chosen by an Int command. */
@Suppress("FunctionName")
internal fun MapCollector(collector: FlowCollector<Any?>, command: Int): FlowCollector<Any?> =
    CoreFlowCollector(collector, command.toByte())

/**
 * The part of the core state one start watcher follows ([CoreStartJob5]): 0 is whether
 * notification access is held, 2 whether local network access is held, anything else the ids of
 * the PCs online.
 */
class CoreStartJob5FlowMap(private val source: StateFlow<CoreState>, private val id: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { state ->
            collector.emit(
                when (id) {
                    0 -> state.notificationAccess
                    2 -> state.localNetwork
                    else -> state.devices.filter { it.link is Link.Online }.map { it.id }.toSet()
                },
            )
        }
    }
}

/**
 * Acts on a changed watcher value: 0 starts or stops following the phone's media sessions (they
 * need notification access), anything else tells the node that the network paths changed.
 */
class CoreStartJob5Collector(private val core: Core, private val id: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val body = if (id == 0) CoreStartJob5(core, null, value as Boolean) else CoreStartJob5(core, null, 2.toByte())
        core.scope.launch(block = body as suspend CoroutineScope.() -> Unit)
    }
}

/**
 * Re-advertises this phone's power level and features whenever the set of PCs online changes,
 * skipping the first value (the start itself advertised them already).
 */
class CoreStartJob5RefCollector(
    private val first: BooleanRef,
    private val core: Core,
    @Suppress("unused") private val id: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        emitResult()
    }

    suspend fun emitResult() {
        if (first.element) {
            first.element = false
            return
        }
        val node = core.node ?: return
        runCatching {
            node.updatePower(core.powerLevel(), core.capabilities(core._state.value.notificationAccess))
        }
    }
}

/** Follows away mode: the node looks for its PCs on other paths when it changes. */
class CoreStartCollector(private val core: Core) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val node = core.node ?: return
        runCatching { node.networkChanged() }
    }
}
