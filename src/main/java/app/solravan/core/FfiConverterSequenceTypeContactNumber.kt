package app.solravan.core

import java.nio.ByteBuffer

/** List<ContactNumber> as an i32 count followed by the items. */
object FfiConverterSequenceTypeContactNumber : FfiConverterRustBuffer<List<ContactNumber>> {
    override fun read(buf: ByteBuffer): List<ContactNumber> {
        val len = buf.getInt()
        return List<ContactNumber>(len) {
            FfiConverterTypeContactNumber.INSTANCE.read(buf)
        }
    }

    override fun allocationSize_I7RO_PI(value: List<ContactNumber>): Long {
        val sizeForLength = 4L
        val sizeForItems = value.sumOf { FfiConverterTypeContactNumber.INSTANCE.allocationSize_I7RO_PI(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ContactNumber>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeContactNumber.INSTANCE.write(it, buf)
        }
    }
}
