package app.solravan.core

import java.nio.ByteBuffer

/** PhotoAlbum as its fields in declaration order. */
object FfiConverterTypePhotoAlbum : FfiConverterRustBuffer<PhotoAlbum> {
    override fun read(buf: ByteBuffer): PhotoAlbum {
        return PhotoAlbum(
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            (FfiConverterUInt.INSTANCE.read(buf) as UInt),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize_I7RO_PI(value: PhotoAlbum) = (
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.id) +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.name) +
            FfiConverterUInt.INSTANCE.allocationSize_I7RO_PI(value.count) +
            FfiConverterOptionalString.allocationSize_I7RO_PI(value.cover)
    )

    override fun write(value: PhotoAlbum, buf: ByteBuffer) {
        FfiConverterString.INSTANCE.write(value.id, buf)
        FfiConverterString.INSTANCE.write(value.name, buf)
        FfiConverterUInt.INSTANCE.write(value.count, buf)
        FfiConverterOptionalString.write(value.cover, buf)
    }
}
