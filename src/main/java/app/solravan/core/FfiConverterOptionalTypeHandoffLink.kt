package app.solravan.core

import java.nio.ByteBuffer

/** HandoffLink? as a tag byte (0 none, 1 some) followed by the value. */
object FfiConverterOptionalTypeHandoffLink : FfiConverterRustBuffer<HandoffLink?> {
    override fun read(buf: ByteBuffer): HandoffLink? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeHandoffLink.INSTANCE.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: HandoffLink?): Long {
        if (value == null) {
            return 1L
        }
        return 1L + FfiConverterTypeHandoffLink.INSTANCE.allocationSize_I7RO_PI(value)
    }

    override fun write(value: HandoffLink?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeHandoffLink.INSTANCE.write(value, buf)
        }
    }
}
