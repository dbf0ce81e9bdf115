/*
 * Forwards unpair and per-device events for one id to a node the caller supplies.
 */
package app.solravan.android.core

import app.solravan.core.SolravanNode

internal class Unpair(private val id: String) {
    suspend fun unpair(node: SolravanNode) {
        // Unlike the calls in StopPcMirror, failures are not caught here and reach the caller.
        node.unpair(id)
    }

    suspend fun notificationRemoved(node: SolravanNode) {
        node.notificationRemoved(id)
    }

    suspend fun storageChanged(node: SolravanNode) {
        node.storageChanged(id)
    }

    suspend fun micStop(node: SolravanNode) {
        node.micStop(id)
    }
}
