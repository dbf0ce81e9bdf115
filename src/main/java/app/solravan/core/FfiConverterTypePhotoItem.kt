package app.solravan.core

import java.nio.ByteBuffer

/** PhotoItem as its fields in declaration order. */
object FfiConverterTypePhotoItem : FfiConverterRustBuffer<PhotoItem> {
    override fun read(buf: ByteBuffer): PhotoItem {
        return PhotoItem(
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterLong.read(buf),
            (FfiConverterULong.INSTANCE.read(buf) as ULong),
            (FfiConverterUInt.INSTANCE.read(buf) as UInt),
            (FfiConverterUInt.INSTANCE.read(buf) as UInt),
            FfiConverterOptionalUInt.INSTANCE.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize_I7RO_PI(value: PhotoItem) = (
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.id) +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.name) +
            FfiConverterLong.allocationSize_I7RO_PI(value.date) +
            FfiConverterULong.INSTANCE.allocationSize_I7RO_PI(value.size) +
            FfiConverterUInt.INSTANCE.allocationSize_I7RO_PI(value.width) +
            FfiConverterUInt.INSTANCE.allocationSize_I7RO_PI(value.height) +
            FfiConverterOptionalUInt.INSTANCE.allocationSize_I7RO_PI(value.duration) +
            FfiConverterOptionalString.allocationSize_I7RO_PI(value.album)
    )

    override fun write(value: PhotoItem, buf: ByteBuffer) {
        FfiConverterString.INSTANCE.write(value.id, buf)
        FfiConverterString.INSTANCE.write(value.name, buf)
        FfiConverterLong.write(value.date, buf)
        FfiConverterULong.INSTANCE.write(value.size, buf)
        FfiConverterUInt.INSTANCE.write(value.width, buf)
        FfiConverterUInt.INSTANCE.write(value.height, buf)
        FfiConverterOptionalUInt.INSTANCE.write(value.duration, buf)
        FfiConverterOptionalString.write(value.album, buf)
    }
}
