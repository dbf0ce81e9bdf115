/*
 * Maps an unsigned 32-bit integer between Kotlin's UInt and a raw Java int at the native boundary
 * and in serialized buffers. The Object overrides cast to UInt and take its bits with
 * UniffiUnsigned.bits before calling the typed methods. The lifting side wraps raw ints again with
 * UniffiUnsigned.toUInt. Record converters such as the WebcamOptions one call read_OGnWXxg,
 * write_qim9Vi0 and allocationSize_j8A87jM directly on plain ints.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import kotlin.UInt;

public final class FfiConverterUInt implements FfiConverter {
    public static final int $stable = 0;

    public static final FfiConverterUInt INSTANCE = new FfiConverterUInt();


    private FfiConverterUInt() {
    }

    public int lift_OGnWXxg(int value) {
        return value;
    }

    @Override
    public Object lift(Object value) {
        // Number.intValue keeps only the low 32 bits of a wider value. A Long of 4294967295
        // becomes -1, which has the same bits as the unsigned maximum.
        return UniffiUnsigned.toUInt(lift_OGnWXxg(((Number) value).intValue()));
    }

    public int liftFromRustBuffer_OGnWXxg(RustBuffer.ByValue byValue) {
        return UniffiUnsigned.bits((UInt) FfiConverter.super.liftFromRustBuffer(byValue));
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return UniffiUnsigned.toUInt(liftFromRustBuffer_OGnWXxg(byValue));
    }

    public int read_OGnWXxg(ByteBuffer buf) {
        return lift_OGnWXxg(buf.getInt());
    }

    @Override
    public Object read(ByteBuffer buf) {
        return UniffiUnsigned.toUInt(read_OGnWXxg(buf));
    }

    public Integer lower_WZ4Q5Ns(int value) {
        return value;
    }

    @Override
    public Object lower(Object value) {
        return lower_WZ4Q5Ns(UniffiUnsigned.bits((UInt) value));
    }

    public RustBuffer.ByValue lowerIntoRustBuffer_WZ4Q5Ns(int value) {
        return FfiConverter.super.lowerIntoRustBuffer(UniffiUnsigned.toUInt(value));
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer_WZ4Q5Ns(UniffiUnsigned.bits((UInt) value));
    }

    public long allocationSize_j8A87jM(int value) {
        return 4L;
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return allocationSize_j8A87jM(UniffiUnsigned.bits((UInt) value));
    }

    public void write_qim9Vi0(int value, ByteBuffer buf) {
        buf.putInt(value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write_qim9Vi0(UniffiUnsigned.bits((UInt) value), buf);
    }
}
