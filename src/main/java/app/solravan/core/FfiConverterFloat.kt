package app.solravan.core

import java.nio.ByteBuffer

/** Float as is, 4 bytes inside a buffer. */
object FfiConverterFloat : FfiConverter<Float, Float> {
    override fun lift(value: Float): Float = value

    override fun read(buf: ByteBuffer): Float = buf.getFloat()

    override fun lower(value: Float): Float = value

    override fun allocationSize_I7RO_PI(value: Float) = 4L

    // The Java converters size a primitive value through this name.
    fun allocationSize_I7RO_PI_2(value: Float) = 4L

    override fun write(value: Float, buf: ByteBuffer) {
        buf.putFloat(value)
    }
}
