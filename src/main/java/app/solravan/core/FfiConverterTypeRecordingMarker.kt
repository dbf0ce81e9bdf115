package app.solravan.core

import java.nio.ByteBuffer

/** RecordingMarker as its fields in declaration order. */
object FfiConverterTypeRecordingMarker : FfiConverterRustBuffer<RecordingMarker> {
    override fun read(buf: ByteBuffer): RecordingMarker {
        return RecordingMarker(
            (FfiConverterULong.INSTANCE.read(buf) as ULong),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize_I7RO_PI(value: RecordingMarker) = (
            FfiConverterULong.INSTANCE.allocationSize_I7RO_PI(value.atMs) +
            FfiConverterOptionalString.allocationSize_I7RO_PI(value.label)
    )

    override fun write(value: RecordingMarker, buf: ByteBuffer) {
        FfiConverterULong.INSTANCE.write(value.atMs, buf)
        FfiConverterOptionalString.write(value.label, buf)
    }
}
