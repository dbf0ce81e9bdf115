/*
 * Converts a Photo record to and from RustBuffer layout: id and name strings, an unsigned long
 * size, a signed long taken value, a screenshot flag and a thumbnail byte array. allocationSize,
 * write and read share this field order, and read builds the record through
 * UniffiRecords.newPhoto.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypePhoto implements FfiConverterRustBuffer<Photo> {
    public static final int $stable = 0;
    public static final FfiConverterTypePhoto INSTANCE = new FfiConverterTypePhoto();

    private FfiConverterTypePhoto() {
    }

    @Override
    public long allocationSize_I7RO_PI(Photo value) {
        Photo photo = value;
        // The thumbnail goes through the non-optional byte-array converter, unlike PhoneApp's
        // optional icon. Together with the two strings, this makes the size vary per photo.
        return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(photo.getId()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(photo.getName()) + FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(photo.getSize_s_VKNKU()) + FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(photo.getTaken()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(photo.getScreenshot()) + FfiConverterByteArray.INSTANCE.allocationSize_I7RO_PI(photo.getThumb());
    }

    @Override
    public Photo lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public Photo liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public Photo read(ByteBuffer buffer) {
        // Fields are consumed left to right in write's order. size goes through the ULong
        // converter and taken through the signed Long converter, matching how write encodes each.
        return UniffiRecords.newPhoto(FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), FfiConverterULong.INSTANCE.read_I7RO_PI(buffer), FfiConverterLong.INSTANCE.read(buffer), FfiConverterBoolean.INSTANCE.read(buffer), FfiConverterByteArray.INSTANCE.read(buffer));
    }

    @Override
    public void write(Photo value, ByteBuffer buf) {
        Photo photo = value;
        FfiConverterString.INSTANCE.write(photo.getId(), buf);
        FfiConverterString.INSTANCE.write(photo.getName(), buf);
        // The unsigned size uses its own converter, kept separate from the signed taken value
        // written next.
        FfiConverterULong.INSTANCE.write_4PLdz1A(photo.getSize_s_VKNKU(), buf);
        FfiConverterLong.INSTANCE.write(photo.getTaken(), buf);
        FfiConverterBoolean.INSTANCE.write(photo.getScreenshot(), buf);
        FfiConverterByteArray.INSTANCE.write(photo.getThumb(), buf);
    }

    @Override
    public RustBuffer.ByValue lower(Photo value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Photo value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
