package app.solravan.core

import java.nio.ByteBuffer

/** List<DeckPage> as an i32 count followed by the items. */
object FfiConverterSequenceTypeDeckPage : FfiConverterRustBuffer<List<DeckPage>> {
    override fun read(buf: ByteBuffer): List<DeckPage> {
        val len = buf.getInt()
        return List<DeckPage>(len) {
            FfiConverterTypeDeckPage.INSTANCE.read(buf)
        }
    }

    override fun allocationSize_I7RO_PI(value: List<DeckPage>): Long {
        val sizeForLength = 4L
        val sizeForItems = value.sumOf { FfiConverterTypeDeckPage.INSTANCE.allocationSize_I7RO_PI(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DeckPage>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeDeckPage.INSTANCE.write(it, buf)
        }
    }
}
