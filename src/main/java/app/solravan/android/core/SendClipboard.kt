/*
 * Sends clipboard text and optional HTML to a peer through a node the caller supplies.
 */
package app.solravan.android.core

import app.solravan.core.SolravanNode

internal class SendClipboard(
    private val text: String,
    private val html: String?,
) {
    suspend fun send(node: SolravanNode, pcId: String) {
        node.sendClipboardRich(pcId, text, html, null)
    }
}
