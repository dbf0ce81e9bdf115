package app.solravan.core

import java.nio.ByteBuffer

/** ScreenCorners? as a tag byte (0 none, 1 some) followed by the value. */
object FfiConverterOptionalTypeScreenCorners : FfiConverterRustBuffer<ScreenCorners?> {
    override fun read(buf: ByteBuffer): ScreenCorners? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeScreenCorners.INSTANCE.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: ScreenCorners?): Long {
        if (value == null) {
            return 1L
        }
        return 1L + FfiConverterTypeScreenCorners.INSTANCE.allocationSize_I7RO_PI(value)
    }

    override fun write(value: ScreenCorners?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeScreenCorners.INSTANCE.write(value, buf)
        }
    }
}
