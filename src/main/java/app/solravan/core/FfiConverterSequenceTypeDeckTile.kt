package app.solravan.core

import java.nio.ByteBuffer

/** List<DeckTile> as an i32 count followed by the items. */
object FfiConverterSequenceTypeDeckTile : FfiConverterRustBuffer<List<DeckTile>> {
    override fun read(buf: ByteBuffer): List<DeckTile> {
        val len = buf.getInt()
        return List<DeckTile>(len) {
            FfiConverterTypeDeckTile.INSTANCE.read(buf)
        }
    }

    override fun allocationSize_I7RO_PI(value: List<DeckTile>): Long {
        val sizeForLength = 4L
        val sizeForItems = value.sumOf { FfiConverterTypeDeckTile.INSTANCE.allocationSize_I7RO_PI(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DeckTile>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeDeckTile.INSTANCE.write(it, buf)
        }
    }
}
