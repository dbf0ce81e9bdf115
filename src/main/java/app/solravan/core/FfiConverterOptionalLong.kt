package app.solravan.core

import java.nio.ByteBuffer

/** Long? as a tag byte (0 none, 1 some) followed by the value. */
object FfiConverterOptionalLong : FfiConverterRustBuffer<Long?> {
    override fun read(buf: ByteBuffer): Long? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterLong.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: Long?): Long {
        if (value == null) {
            return 1L
        }
        return 1L + FfiConverterLong.allocationSize_I7RO_PI(value)
    }

    override fun write(value: Long?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterLong.write(value, buf)
        }
    }
}
