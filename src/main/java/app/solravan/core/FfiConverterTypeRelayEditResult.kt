package app.solravan.core

import java.nio.ByteBuffer

/** RelayEditResult as an i32 holding the ordinal plus one. */
object FfiConverterTypeRelayEditResult : FfiConverterRustBuffer<RelayEditResult> {
    override fun read(buf: ByteBuffer) = try {
        RelayEditResult.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize_I7RO_PI(value: RelayEditResult) = 4L

    override fun write(value: RelayEditResult, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
