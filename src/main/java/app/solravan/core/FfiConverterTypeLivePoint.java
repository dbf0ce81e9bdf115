/*
 * Serializes a LivePoint record into RustBuffer bytes as its position (unsigned int) followed by
 * an optional unsigned-int color. allocationSize_I7RO_PI, write and read all handle the two fields
 * in that same order, and lift and lower come from the FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeLivePoint implements app.solravan.core.FfiConverterRustBuffer<app.solravan.core.LivePoint> {
    public static final int $stable = 0;
    @org.jetbrains.annotations.NotNull()
    public static final app.solravan.core.FfiConverterTypeLivePoint INSTANCE = new FfiConverterTypeLivePoint();
    
    private FfiConverterTypeLivePoint() {
        super();
    }

    @Override
    public long allocationSize_I7RO_PI(LivePoint point) {
        // Total size is the position size plus the optional color's size, which varies with
        // whether a color is present.
        long positionSize = FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(point.getPosition_pVg5ArA());
        return FfiConverterOptionalUInt.INSTANCE.allocationSize_I7RO_PI(point.getColor_0hXNFcg())
                + positionSize;
    }

    @Override
    public LivePoint lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public LivePoint liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public LivePoint read(ByteBuffer buffer) {
        // Arguments are evaluated left to right, so position is read before color, matching the
        // order in write.
        return UniffiRecords.newLivePoint(FfiConverterUInt.INSTANCE.read_OGnWXxg(buffer),
                FfiConverterOptionalUInt.INSTANCE.read(buffer));
    }

    @Override
    public void write(LivePoint point, ByteBuffer buffer) {
        FfiConverterUInt.INSTANCE.write_qim9Vi0(point.getPosition_pVg5ArA(), buffer);
        // Color goes second; putting it first would make read assign the bytes to the wrong
        // fields.
        FfiConverterOptionalUInt.INSTANCE.write(point.getColor_0hXNFcg(), buffer);
    }

    @Override
    public RustBuffer.ByValue lower(LivePoint point) {
        return FfiConverterRustBuffer.super.lower(point);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(LivePoint point) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(point);
    }
}
