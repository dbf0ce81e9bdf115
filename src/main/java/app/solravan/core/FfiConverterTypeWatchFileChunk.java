/*
 * Converts a WatchFileChunk record to and from a byte buffer: an unsigned 64-bit size, then the
 * byte array data. Each field is handled by the shared ULong and ByteArray converters. read and
 * write must visit the fields in the same order. allocationSize_I7RO_PI adds up the same two
 * fields, so its total covers what write puts in.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeWatchFileChunk implements FfiConverterRustBuffer<WatchFileChunk> {
    public static final int $stable = 0;

    /**
     * The constructor is private, so this is the only instance and callers share it.
     */
    public static final FfiConverterTypeWatchFileChunk INSTANCE = new FfiConverterTypeWatchFileChunk();


    private FfiConverterTypeWatchFileChunk() { 
    }

    @Override
    public long allocationSize_I7RO_PI(WatchFileChunk value) {
        return 0L
            + FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getSize_s_VKNKU())
            + FfiConverterByteArray.INSTANCE.allocationSize_I7RO_PI(value.getData())
        ;
    }

    @Override
    public WatchFileChunk lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public WatchFileChunk liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public WatchFileChunk read(ByteBuffer buf) {
        long size = FfiConverterULong.INSTANCE.read_I7RO_PI(buf);
        // The data starts right after the 8-byte size, so buf must sit at the start of the record;
        // afterwards it is left just past the data.
        byte[] data = FfiConverterByteArray.INSTANCE.read(buf);
        return UniffiRecords.newWatchFileChunk(size, data);
    }

    @Override
    public void write(WatchFileChunk value, ByteBuffer buf) {
        FfiConverterULong.INSTANCE.write_4PLdz1A(value.getSize_s_VKNKU(), buf);
        FfiConverterByteArray.INSTANCE.write(value.getData(), buf);
    }

    @Override
    public RustBuffer.ByValue lower(WatchFileChunk value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(WatchFileChunk value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
