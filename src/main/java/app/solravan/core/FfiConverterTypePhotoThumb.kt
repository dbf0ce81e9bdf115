package app.solravan.core

import java.nio.ByteBuffer

/** PhotoThumb as its fields in declaration order. */
object FfiConverterTypePhotoThumb : FfiConverterRustBuffer<PhotoThumb> {
    override fun read(buf: ByteBuffer): PhotoThumb {
        return PhotoThumb(
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize_I7RO_PI(value: PhotoThumb) = (
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.id) +
            FfiConverterByteArray.allocationSize_I7RO_PI(value.data)
    )

    override fun write(value: PhotoThumb, buf: ByteBuffer) {
        FfiConverterString.INSTANCE.write(value.id, buf)
        FfiConverterByteArray.write(value.data, buf)
    }
}
