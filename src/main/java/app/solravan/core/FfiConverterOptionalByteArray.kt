package app.solravan.core

import java.nio.ByteBuffer

/** ByteArray? as a tag byte (0 none, 1 some) followed by the value. */
object FfiConverterOptionalByteArray : FfiConverterRustBuffer<ByteArray?> {
    override fun read(buf: ByteBuffer): ByteArray? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterByteArray.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: ByteArray?): Long {
        if (value == null) {
            return 1L
        }
        return 1L + FfiConverterByteArray.allocationSize_I7RO_PI(value)
    }

    override fun write(value: ByteArray?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterByteArray.write(value, buf)
        }
    }
}
