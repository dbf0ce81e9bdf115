package app.solravan.core

import java.nio.ByteBuffer

/** Int as is, 4 bytes inside a buffer. */
object FfiConverterInt : FfiConverter<Int, Int> {
    override fun lift(value: Int): Int = value

    override fun read(buf: ByteBuffer): Int = buf.getInt()

    override fun lower(value: Int): Int = value

    override fun allocationSize_I7RO_PI(value: Int) = 4L

    // The Java converters size a primitive value through this name.
    fun allocationSize_I7RO_PI_2(value: Int) = 4L

    override fun write(value: Int, buf: ByteBuffer) {
        buf.putInt(value)
    }
}
