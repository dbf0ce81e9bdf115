/*
 * Converts an FfiQueueFile record to and from six fields in fixed order: path, name, an optional
 * folder, an unsigned size, a signed mtimeMs and a staged flag. write emits them in that order.
 * read consumes them in the same order and hands them to UniffiRecords.newFfiQueueFile.
 * allocationSize_I7RO_PI sums each field's size through the same converters.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeFfiQueueFile implements FfiConverterRustBuffer<app.solravan.core.FfiQueueFile> {
    public static final FfiConverterTypeFfiQueueFile INSTANCE = new FfiConverterTypeFfiQueueFile();
    public static final int $stable = 0;
    
    private FfiConverterTypeFfiQueueFile() {
        super();
    }
    
    @java.lang.Override()
    public long allocationSize_I7RO_PI(app.solravan.core.FfiQueueFile value) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        long size = strings.allocationSize_I7RO_PI(value.getPath());
        size += strings.allocationSize_I7RO_PI(value.getName());
        size += FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getFolder());
        // Each field must use the same converter in all three methods, here unsigned for the size
        // and signed for mtimeMs, so the byte count and the layout agree.
        size += FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getSize_s_VKNKU());
        size += FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getMtimeMs());
        return FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getStaged()) + size;
    }
    
    @java.lang.Override()
    public app.solravan.core.FfiQueueFile lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }
    
    @java.lang.Override()
    public app.solravan.core.FfiQueueFile liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }
    
    @java.lang.Override()
    public app.solravan.core.FfiQueueFile read(java.nio.ByteBuffer buf) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // The two strings.read calls run left to right, so the path, which write puts first, is
        // passed first and the name second.
        return UniffiRecords.newFfiQueueFile(strings.read(buf), strings.read(buf),
                FfiConverterOptionalString.INSTANCE.read(buf), FfiConverterULong.INSTANCE.read_I7RO_PI(buf),
                FfiConverterLong.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf));
    }
    
    @java.lang.Override()
    public void write(app.solravan.core.FfiQueueFile value, ByteBuffer buf) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // Path then name: both use the same converter and nothing in the bytes tells them apart,
        // so read relies on this order alone.
        strings.write(value.getPath(), buf);
        strings.write(value.getName(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getFolder(), buf);
        FfiConverterULong.INSTANCE.write_4PLdz1A(value.getSize_s_VKNKU(), buf);
        FfiConverterLong.INSTANCE.write(value.getMtimeMs(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getStaged(), buf);
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lower(app.solravan.core.FfiQueueFile value) {
        return FfiConverterRustBuffer.super.lower(value);
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(app.solravan.core.FfiQueueFile value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
