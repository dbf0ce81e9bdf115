package app.solravan.core

/** State of the connection to a peer. Wire tags: 1 Offline, 2 Connecting, 3 Online. */
sealed class Link {
    data class Offline(val lastSeen: Long?) : Link() {
        companion object
    }

    object Connecting : Link()

    data class Online(
        val relayed: Boolean,
        val usb: Boolean,
        @get:JvmName("getRttMs_pVg5ArA")
        val rttMs: UInt,
    ) : Link() {
        companion object
    }

    companion object
}
