/*
 * Maps an unsigned 64-bit integer between Kotlin's ULong and a raw Java long at the native
 * boundary and in serialized buffers, where each value takes 8 bytes. Object-typed overrides cast
 * to ULong and unwrap it with UniffiUnsigned.bits before calling a typed method. lift,
 * liftFromRustBuffer and read wrap the raw long again with UniffiUnsigned.toULong. The
 * WatchFileChunk and WatchFileOffer converters call read_I7RO_PI, write_4PLdz1A and
 * allocationSize_PUiSbYQ on plain longs.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import kotlin.ULong;

public final class FfiConverterULong implements FfiConverter {
    public static final int $stable = 0;

    public static final FfiConverterULong INSTANCE = new FfiConverterULong();


    private FfiConverterULong() {
    }

    public long lift_I7RO_PI(long value) {
        return value;
    }

    @Override
    public Object lift(Object value) {
        return UniffiUnsigned.toULong(lift_I7RO_PI(((Number) value).longValue()));
    }

    public long liftFromRustBuffer_I7RO_PI(RustBuffer.ByValue byValue) {
        return UniffiUnsigned.bits((ULong) FfiConverter.super.liftFromRustBuffer(byValue));
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return UniffiUnsigned.toULong(liftFromRustBuffer_I7RO_PI(byValue));
    }

    public long read_I7RO_PI(ByteBuffer buf) {
        // No range check is needed, since every 64-bit pattern is a valid unsigned value. Values
        // of 2^63 or more appear here as negative longs; 18446744073709551615, for example, reads
        // as -1.
        return lift_I7RO_PI(buf.getLong());
    }

    @Override
    public Object read(ByteBuffer buf) {
        return UniffiUnsigned.toULong(read_I7RO_PI(buf));
    }

    public Long lower_VKZWuLQ(long value) {
        return value;
    }

    @Override
    public Object lower(Object value) {
        return lower_VKZWuLQ(UniffiUnsigned.bits((ULong) value));
    }

    public RustBuffer.ByValue lowerIntoRustBuffer_VKZWuLQ(long value) {
        return FfiConverter.super.lowerIntoRustBuffer(UniffiUnsigned.toULong(value));
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer_VKZWuLQ(UniffiUnsigned.bits((ULong) value));
    }

    public long allocationSize_PUiSbYQ(long value) {
        return 8L;
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return allocationSize_PUiSbYQ(UniffiUnsigned.bits((ULong) value));
    }

    public void write_4PLdz1A(long value, ByteBuffer buf) {
        buf.putLong(value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write_4PLdz1A(UniffiUnsigned.bits((ULong) value), buf);
    }
}
