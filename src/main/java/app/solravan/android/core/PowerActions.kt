package app.solravan.android.core

import app.solravan.R
import app.solravan.core.SolravanException
import app.solravan.core.SolravanNode

internal suspend fun Core.pcPower(id: String, sleep: Boolean) {
    // Wait for startup to finish before using the node.
    startJob?.join()
    // If startup left no node, return without emitting a message.
    val n = node ?: return
    // Resolve the display name before the call, for use in the reply.
    val name = _state.value.nameOf(id).orEmpty()
    val reply =
        try {
            n.pcPower(id, sleep)
            context.getString(if (sleep) R.string.pc_sleeping else R.string.pc_locked, name)
        } catch (e: SolravanException) {
            // Denied gets its own message naming the PC; other failures use describe.
            if (e is SolravanException.Denied) {
                context.getString(R.string.pc_actions_off, name)
            } else {
                describe(e)
            }
        }
    _messages.tryEmit(reply)
}

internal suspend fun Core.applyPower(
    node: SolravanNode,
    enabled: Boolean,
    excluded: List<app.solravan.core.Notification>,
) {
    // Push the power level and capabilities, then the excluded-app notification list.
    node.updatePower(Core.powerLevel(), capabilities(enabled))
    node.notificationsReset(excluded)
}
