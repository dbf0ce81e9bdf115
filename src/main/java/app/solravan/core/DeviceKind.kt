package app.solravan.core

/** Kind of a device on the link. On the wire: i32 ordinal + 1. */
enum class DeviceKind {
    PHONE,
    TABLET,
    DESKTOP,
    LAPTOP;

    companion object
}
