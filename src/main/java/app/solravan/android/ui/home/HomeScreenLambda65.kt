package app.solravan.android.ui.home

import android.net.Uri

import app.solravan.android.core.Device

import kotlin.Unit

/**
 * Forwards a picker result together with the peer's id: kinds 0 and 1 take a list and skip
 * empty ones, kind 2 takes a nullable uri, the other kinds take a boolean.
 */
class HomeScreenLambda65(
    @JvmField val onSendFiles: Function2<Any?, Any?, *>,
    @JvmField val peer: Device,
    @JvmField val kind: Byte
) : Function1<Any?, Any?> {

    /**
     * The callback always receives peer.id first and the picker payload second.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val items = p1 as List<*>
                // An empty selection sends nothing.
                if (!items.isEmpty()) {
                    onSendFiles.invoke(peer.id, items)
                }
            }
            1 -> {
                val items = p1 as List<*>
                if (!items.isEmpty()) {
                    onSendFiles.invoke(peer.id, items)
                }
            }
            2 -> {
                val uri = p1 as Uri?
                if (uri != null) {
                    onSendFiles.invoke(peer.id, uri)
                }
            }
            3 -> {
                val value = p1 as Boolean
                // Booleans are forwarded unconditionally, false included.
                onSendFiles.invoke(peer.id, value)
            }
            else -> {
                val value = p1 as Boolean
                onSendFiles.invoke(peer.id, value)
            }
        }
        return Unit
    }
}
