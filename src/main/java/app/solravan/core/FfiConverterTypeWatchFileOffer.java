/*
 * Converts a WatchFileOffer record to and from a byte buffer: a name string, then two unsigned
 * 64-bit values, size and positionMs. Each field goes through the String or ULong converter. write
 * and read handle the fields in that same order, and allocationSize_I7RO_PI adds up the same three
 * fields.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeWatchFileOffer implements FfiConverterRustBuffer<WatchFileOffer> {
    public static final int $stable = 0;

    public static final FfiConverterTypeWatchFileOffer INSTANCE = new FfiConverterTypeWatchFileOffer();


    private FfiConverterTypeWatchFileOffer() { 
    }

    @Override
    public long allocationSize_I7RO_PI(WatchFileOffer value) {
        // The two ULong fields always add 8 bytes each, 16 in total, so only the name's share
        // changes from one value to another.
        return 0L
            + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getName())
            + FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getSize_s_VKNKU())
            + FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getPositionMs_s_VKNKU())
        ;
    }

    @Override
    public WatchFileOffer lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public WatchFileOffer liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public WatchFileOffer read(ByteBuffer buf) {
        // The order must match write: reading size before name would take the name's bytes as the
        // size and shift every field after it.
        String name = FfiConverterString.INSTANCE.read(buf);
        long size = FfiConverterULong.INSTANCE.read_I7RO_PI(buf);
        long positionMs = FfiConverterULong.INSTANCE.read_I7RO_PI(buf);
        return UniffiRecords.newWatchFileOffer(name, size, positionMs);
    }

    @Override
    public void write(WatchFileOffer value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getName(), buf);
        FfiConverterULong.INSTANCE.write_4PLdz1A(value.getSize_s_VKNKU(), buf);
        FfiConverterULong.INSTANCE.write_4PLdz1A(value.getPositionMs_s_VKNKU(), buf);
    }

    @Override
    public RustBuffer.ByValue lower(WatchFileOffer value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(WatchFileOffer value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
