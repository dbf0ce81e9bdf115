package app.solravan.core

import java.nio.ByteBuffer

/** RelayRoute as its fields in declaration order. */
object FfiConverterTypeRelayRoute : FfiConverterRustBuffer<RelayRoute> {
    override fun read(buf: ByteBuffer): RelayRoute {
        return RelayRoute(
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
        )
    }

    override fun allocationSize_I7RO_PI(value: RelayRoute) = (
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.device) +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.url)
    )

    override fun write(value: RelayRoute, buf: ByteBuffer) {
        FfiConverterString.INSTANCE.write(value.device, buf)
        FfiConverterString.INSTANCE.write(value.url, buf)
    }
}
