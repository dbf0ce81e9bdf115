package app.solravan.core

import java.nio.ByteBuffer

/** RelayRegion as an i32 holding the ordinal plus one. */
object FfiConverterTypeRelayRegion : FfiConverterRustBuffer<RelayRegion> {
    override fun read(buf: ByteBuffer) = try {
        RelayRegion.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize_I7RO_PI(value: RelayRegion) = 4L

    override fun write(value: RelayRegion, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
