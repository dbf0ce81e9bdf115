package app.solravan.core

import java.nio.ByteBuffer

/** Int? as a tag byte (0 none, 1 some) followed by the value. */
object FfiConverterOptionalInt : FfiConverterRustBuffer<Int?> {
    override fun read(buf: ByteBuffer): Int? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterInt.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: Int?): Long {
        if (value == null) {
            return 1L
        }
        return 1L + FfiConverterInt.allocationSize_I7RO_PI(value)
    }

    override fun write(value: Int?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterInt.write(value, buf)
        }
    }
}
