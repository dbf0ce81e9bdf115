package app.solravan.core

import java.nio.ByteBuffer

/** PowerLevel as an i32 holding the ordinal plus one. */
object FfiConverterTypePowerLevel : FfiConverterRustBuffer<PowerLevel> {
    override fun read(buf: ByteBuffer) = try {
        PowerLevel.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize_I7RO_PI(value: PowerLevel) = 4L

    override fun write(value: PowerLevel, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
