/*
 * Records a paired device: its id, info, pairing time, link and two flags.
 */
package app.solravan.core

data class PairedDevice (
    var id: String,
    var info: DeviceInfo,
    var pairedAt: Long,
    var link: Link,
    var canWake: Boolean,
    var reconnect: Boolean
) {
    companion object
}
