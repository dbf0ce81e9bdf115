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
    @get:JvmName("getUsbPort_XRpZGF0")
    var usbPort: kotlin.UShort? = (-12217).toShort().toUShort()
) {
    /**
     * The form the app's start code calls, with a null after usbPort that carries nothing (the
     * decompiled sources' constructor marker).
     */
    constructor(
        dataDir: String,
        device: DeviceInfo,
        appVersion: String,
        power: PowerLevel,
        awayMode: Boolean,
        downloadsDir: String,
        usbPort: UShort?,
        unused: Nothing?,
    ) : this(dataDir, device, appVersion, power, awayMode, downloadsDir, usbPort)

    companion object
}
