package app.solravan.core

import java.nio.ByteBuffer

/** SmsPartData? as a tag byte (0 none, 1 some) followed by the value. */
object FfiConverterOptionalTypeSmsPartData : FfiConverterRustBuffer<SmsPartData?> {
    override fun read(buf: ByteBuffer): SmsPartData? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeSmsPartData.INSTANCE.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: SmsPartData?): Long {
        if (value == null) {
            return 1L
        }
        return 1L + FfiConverterTypeSmsPartData.INSTANCE.allocationSize_I7RO_PI(value)
    }

    override fun write(value: SmsPartData?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeSmsPartData.INSTANCE.write(value, buf)
        }
    }
}
