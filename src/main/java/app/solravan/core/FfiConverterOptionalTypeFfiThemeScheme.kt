package app.solravan.core

import java.nio.ByteBuffer

/** FfiThemeScheme? as a tag byte (0 none, 1 some) followed by the value. */
object FfiConverterOptionalTypeFfiThemeScheme : FfiConverterRustBuffer<FfiThemeScheme?> {
    override fun read(buf: ByteBuffer): FfiThemeScheme? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeFfiThemeScheme.INSTANCE.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: FfiThemeScheme?): Long {
        if (value == null) {
            return 1L
        }
        return 1L + FfiConverterTypeFfiThemeScheme.INSTANCE.allocationSize_I7RO_PI(value)
    }

    override fun write(value: FfiThemeScheme?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeFfiThemeScheme.INSTANCE.write(value, buf)
        }
    }
}
