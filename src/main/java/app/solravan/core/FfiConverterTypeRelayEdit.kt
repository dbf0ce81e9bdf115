package app.solravan.core

import java.nio.ByteBuffer

/** RelayEdit as an i32 holding the ordinal plus one. */
object FfiConverterTypeRelayEdit : FfiConverterRustBuffer<RelayEdit> {
    override fun read(buf: ByteBuffer) = try {
        RelayEdit.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize_I7RO_PI(value: RelayEdit) = 4L

    override fun write(value: RelayEdit, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
