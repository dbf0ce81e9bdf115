package app.solravan.core

import java.nio.ByteBuffer

/** Boolean as one byte: 0 false, anything else true. */
object FfiConverterBoolean : FfiConverter<Boolean, Byte> {
    override fun lift(value: Byte): Boolean = value.toInt() != 0

    override fun read(buf: ByteBuffer): Boolean = lift(buf.get())

    override fun lower(value: Boolean): Byte = if (value) 1.toByte() else 0.toByte()

    override fun allocationSize_I7RO_PI(value: Boolean) = 1L

    // The Java converters size a primitive boolean through this name.
    fun allocationSize_I7RO_PI_2(value: Boolean) = 1L

    override fun write(value: Boolean, buf: ByteBuffer) {
        buf.put(lower(value))
    }
}
