package app.solravan.core

import java.nio.ByteBuffer

/** Boolean? as a tag byte (0 none, 1 some) followed by the value. */
object FfiConverterOptionalBoolean : FfiConverterRustBuffer<Boolean?> {
    override fun read(buf: ByteBuffer): Boolean? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterBoolean.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: Boolean?): Long {
        if (value == null) {
            return 1L
        }
        return 1L + FfiConverterBoolean.allocationSize_I7RO_PI(value)
    }

    override fun write(value: Boolean?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterBoolean.write(value, buf)
        }
    }
}
