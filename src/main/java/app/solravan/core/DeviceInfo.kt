package app.solravan.core

/** Who a device is: sent at start and to peers. */
data class DeviceInfo(
    var name: String,
    var kind: DeviceKind,
    var os: String,
    var osVersion: String,
    var model: String?,
    @get:JvmName("getAccent_0hXNFcg")
    var accent: UInt?,
    var screen: ScreenShape?,
    var installId: String?,
) {
    companion object
}
