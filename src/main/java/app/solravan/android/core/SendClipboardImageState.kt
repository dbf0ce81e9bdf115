/*
 * Hands a stored image URI and name to the core for sending.
 */
package app.solravan.android.core

import android.net.Uri

class SendClipboardImageState(
    private val core: Core,
) {
    lateinit var uri: Uri
    lateinit var name: String

    /**
     * Set uri and name first, because reading an unset lateinit field throws.
     */
    suspend fun run() {
        core.sendClipboardImage(uri, name)
    }
}
