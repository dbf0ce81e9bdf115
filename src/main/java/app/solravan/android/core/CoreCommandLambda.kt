package app.solravan.android.core

import app.solravan.core.SolravanException
import app.solravan.core.SolravanNode
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block] on the node once the start job has finished; core errors become messages.
 */
class CoreCommandLambda(private val core: Core, private val block: suspend SolravanNode.() -> Unit) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(`this`: CoroutineScope) {
		core.startJob?.join()
		// Startup is awaited first; if it left no node, the block is skipped and no message is
		// emitted.
		val node = core.node ?: return
		try {
			block(node)
		} catch (e: SolravanException) {
			core._messages.tryEmit(core.describe(e))
		}
	}
}
