/*
 * Serializes a LiveSegment record into RustBuffer bytes as its length (unsigned int) followed by
 * an optional unsigned-int color. The layout and order match LivePoint's converter field for
 * field, with length taking the place of position. Sizing, writing and reading must all keep
 * length first.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeLiveSegment implements app.solravan.core.FfiConverterRustBuffer<app.solravan.core.LiveSegment> {
    public static final int $stable = 0;
    @org.jetbrains.annotations.NotNull()
    public static final app.solravan.core.FfiConverterTypeLiveSegment INSTANCE = new FfiConverterTypeLiveSegment();
    
    private FfiConverterTypeLiveSegment() {
        super();
    }

    @Override
    public long allocationSize_I7RO_PI(LiveSegment segment) {
        // The size is the length's encoded size plus the optional color's size; only the color
        // part can change between values.
        long lengthSize = FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(segment.getLength_pVg5ArA());
        return FfiConverterOptionalUInt.INSTANCE.allocationSize_I7RO_PI(segment.getColor_0hXNFcg())
                + lengthSize;
    }

    @Override
    public LiveSegment lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public LiveSegment liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public LiveSegment read(ByteBuffer buffer) {
        // Left-to-right argument evaluation reads length and then color from the buffer, the same
        // order write emits them.
        return UniffiRecords.newLiveSegment(FfiConverterUInt.INSTANCE.read_OGnWXxg(buffer),
                FfiConverterOptionalUInt.INSTANCE.read(buffer));
    }

    @Override
    public void write(LiveSegment segment, ByteBuffer buffer) {
        FfiConverterUInt.INSTANCE.write_qim9Vi0(segment.getLength_pVg5ArA(), buffer);
        FfiConverterOptionalUInt.INSTANCE.write(segment.getColor_0hXNFcg(), buffer);
    }

    @Override
    public RustBuffer.ByValue lower(LiveSegment segment) {
        return FfiConverterRustBuffer.super.lower(segment);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(LiveSegment segment) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(segment);
    }
}
