package app.solravan.core

import java.nio.ByteBuffer

/** ClipSuggestion? as a tag byte (0 none, 1 some) followed by the value. */
object FfiConverterOptionalTypeClipSuggestion : FfiConverterRustBuffer<ClipSuggestion?> {
    override fun read(buf: ByteBuffer): ClipSuggestion? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeClipSuggestion.INSTANCE.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: ClipSuggestion?): Long {
        if (value == null) {
            return 1L
        }
        return 1L + FfiConverterTypeClipSuggestion.INSTANCE.allocationSize_I7RO_PI(value)
    }

    override fun write(value: ClipSuggestion?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeClipSuggestion.INSTANCE.write(value, buf)
        }
    }
}
