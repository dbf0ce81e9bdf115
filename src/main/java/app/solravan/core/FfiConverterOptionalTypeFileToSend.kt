package app.solravan.core

import java.nio.ByteBuffer

/** FileToSend? as a tag byte (0 none, 1 some) followed by the value. */
object FfiConverterOptionalTypeFileToSend : FfiConverterRustBuffer<FileToSend?> {
    override fun read(buf: ByteBuffer): FileToSend? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeFileToSend.INSTANCE.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: FileToSend?): Long {
        if (value == null) {
            return 1L
        }
        return 1L + FfiConverterTypeFileToSend.INSTANCE.allocationSize_I7RO_PI(value)
    }

    override fun write(value: FileToSend?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeFileToSend.INSTANCE.write(value, buf)
        }
    }
}
