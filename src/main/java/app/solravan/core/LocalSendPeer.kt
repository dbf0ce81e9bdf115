/*
 * Holds one peer's identity, device details and network address in a mutable data class whose
 * UShort port spans 0 to 65535.
 */
package app.solravan.core

/**
 * A LocalSend peer record.
 */
public data class LocalSendPeer(
    public var `id`: String,
    public var `alias`: String,
    public var `deviceModel`: String?,
    public var `deviceType`: String,
    public var `fingerprint`: String,
    public var `ip`: String,
    public @get:JvmName("getPort_Mh2AYeg") var `port`: UShort,
    public var `protocol`: String
) {
    public companion object
}
