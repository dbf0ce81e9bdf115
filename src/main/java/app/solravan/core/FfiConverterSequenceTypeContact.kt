package app.solravan.core

import java.nio.ByteBuffer

/** List<Contact> as an i32 count followed by the items. */
object FfiConverterSequenceTypeContact : FfiConverterRustBuffer<List<Contact>> {
    override fun read(buf: ByteBuffer): List<Contact> {
        val len = buf.getInt()
        return List<Contact>(len) {
            FfiConverterTypeContact.INSTANCE.read(buf)
        }
    }

    override fun allocationSize_I7RO_PI(value: List<Contact>): Long {
        val sizeForLength = 4L
        val sizeForItems = value.sumOf { FfiConverterTypeContact.INSTANCE.allocationSize_I7RO_PI(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Contact>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeContact.INSTANCE.write(it, buf)
        }
    }
}
