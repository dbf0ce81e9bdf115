package app.solravan.core

import java.nio.ByteBuffer

/** List<ClipboardHistoryEntry> as an i32 count followed by the items. */
object FfiConverterSequenceTypeClipboardHistoryEntry : FfiConverterRustBuffer<List<ClipboardHistoryEntry>> {
    override fun read(buf: ByteBuffer): List<ClipboardHistoryEntry> {
        val len = buf.getInt()
        return List<ClipboardHistoryEntry>(len) {
            FfiConverterTypeClipboardHistoryEntry.INSTANCE.read(buf)
        }
    }

    override fun allocationSize_I7RO_PI(value: List<ClipboardHistoryEntry>): Long {
        val sizeForLength = 4L
        val sizeForItems = value.sumOf { FfiConverterTypeClipboardHistoryEntry.INSTANCE.allocationSize_I7RO_PI(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ClipboardHistoryEntry>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeClipboardHistoryEntry.INSTANCE.write(it, buf)
        }
    }
}
