package app.solravan.core

import java.nio.ByteBuffer

/** Bytes inside a buffer as an i32 length followed by the bytes. */
object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    override fun read(buf: ByteBuffer): ByteArray {
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr
    }

    override fun allocationSize_I7RO_PI(value: ByteArray): Long = 4L + value.size.toLong()

    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}
