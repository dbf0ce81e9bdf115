package app.solravan.core

import java.nio.ByteBuffer

/** Long as is, 8 bytes inside a buffer. */
object FfiConverterLong : FfiConverter<Long, Long> {
    override fun lift(value: Long): Long = value

    override fun read(buf: ByteBuffer): Long = buf.getLong()

    override fun lower(value: Long): Long = value

    override fun allocationSize_I7RO_PI(value: Long) = 8L

    // The Java converters size a primitive value through this name.
    fun allocationSize_I7RO_PI_2(value: Long) = 8L

    override fun write(value: Long, buf: ByteBuffer) {
        buf.putLong(value)
    }
}
