package app.solravan.core

import java.nio.ByteBuffer

/** RelayProbe as its fields in declaration order. */
object FfiConverterTypeRelayProbe : FfiConverterRustBuffer<RelayProbe> {
    override fun read(buf: ByteBuffer): RelayProbe {
        return RelayProbe(
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalUInt.INSTANCE.read(buf),
        )
    }

    override fun allocationSize_I7RO_PI(value: RelayProbe) = (
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.url) +
            FfiConverterBoolean.allocationSize_I7RO_PI(value.reachable) +
            FfiConverterOptionalUInt.INSTANCE.allocationSize_I7RO_PI(value.rttMs)
    )

    override fun write(value: RelayProbe, buf: ByteBuffer) {
        FfiConverterString.INSTANCE.write(value.url, buf)
        FfiConverterBoolean.write(value.reachable, buf)
        FfiConverterOptionalUInt.INSTANCE.write(value.rttMs, buf)
    }
}
