package app.solravan.core

import java.nio.ByteBuffer

/** ScreenShape? as a tag byte (0 none, 1 some) followed by the value. */
object FfiConverterOptionalTypeScreenShape : FfiConverterRustBuffer<ScreenShape?> {
    override fun read(buf: ByteBuffer): ScreenShape? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeScreenShape.INSTANCE.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: ScreenShape?): Long {
        if (value == null) {
            return 1L
        }
        return 1L + FfiConverterTypeScreenShape.INSTANCE.allocationSize_I7RO_PI(value)
    }

    override fun write(value: ScreenShape?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeScreenShape.INSTANCE.write(value, buf)
        }
    }
}
