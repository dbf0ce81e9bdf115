package app.solravan.core

import java.nio.ByteBuffer

/** CallControls? as a tag byte (0 none, 1 some) followed by the value. */
object FfiConverterOptionalTypeCallControls : FfiConverterRustBuffer<CallControls?> {
    override fun read(buf: ByteBuffer): CallControls? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeCallControls.INSTANCE.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: CallControls?): Long {
        if (value == null) {
            return 1L
        }
        return 1L + FfiConverterTypeCallControls.INSTANCE.allocationSize_I7RO_PI(value)
    }

    override fun write(value: CallControls?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeCallControls.INSTANCE.write(value, buf)
        }
    }
}
