package app.solravan.core

/**
 * usbPort defaults to 53319, because -12217 read as an unsigned 16-bit value is 65536 - 12217. It
 * may also be set to null.
 */
data class NodeOptions(
    var dataDir: kotlin.String, 
    var device: app.solravan.core.DeviceInfo, 
    var appVersion: kotlin.String, 
    var power: app.solravan.core.PowerLevel, 
    var awayMode: kotlin.Boolean, 
    var downloadsDir: kotlin.String, 
    var usbPort: kotlin.UShort? = (-12217).toShort().toUShort()
) {
    
    
    companion object
}
