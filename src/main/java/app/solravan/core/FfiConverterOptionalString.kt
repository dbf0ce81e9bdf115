package app.solravan.core

import java.nio.ByteBuffer

/** String? as a tag byte (0 none, 1 some) followed by the value. */
object FfiConverterOptionalString : FfiConverterRustBuffer<String?> {
    override fun read(buf: ByteBuffer): String? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterString.INSTANCE.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: String?): Long {
        if (value == null) {
            return 1L
        }
        return 1L + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value)
    }

    override fun write(value: String?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterString.INSTANCE.write(value, buf)
        }
    }
}
