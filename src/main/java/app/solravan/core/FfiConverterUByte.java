/*
 * Maps an unsigned byte between Kotlin's UByte and the single raw byte used at the native boundary
 * and in serialized buffers. Each Object-typed override from FfiConverter casts its argument to
 * UByte, takes its bits through UniffiUnsigned, and passes the raw byte to a typed method. lift,
 * liftFromRustBuffer and read wrap the result back with UniffiUnsigned.toUByte. A value of any
 * other type fails the cast with ClassCastException.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import kotlin.UByte;

public final class FfiConverterUByte implements FfiConverter {
    public static final int $stable = 0;

    public static final FfiConverterUByte INSTANCE = new FfiConverterUByte();


    private FfiConverterUByte() {
    }

    public final byte lift_Wa3L5BU(int value) {
        // The cast keeps only the low 8 bits, so 200 becomes -56 and 256 becomes 0. Read as
        // unsigned, -56 has the same bit pattern as 200.
        return (byte) value;
    }

    public byte lift_Wa3L5BU_2(byte value) {
        return value;
    }

    @Override
    public Object lift(Object value) {
        return UniffiUnsigned.toUByte(lift_Wa3L5BU_2(((Number) value).byteValue()));
    }

    public byte liftFromRustBuffer_Wa3L5BU(RustBuffer.ByValue byValue) {
        return UniffiUnsigned.bits((UByte) FfiConverter.super.liftFromRustBuffer(byValue));
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return UniffiUnsigned.toUByte(liftFromRustBuffer_Wa3L5BU(byValue));
    }

    public byte read_Wa3L5BU(ByteBuffer buf) {
        return lift_Wa3L5BU_2(buf.get());
    }

    @Override
    public Object read(ByteBuffer buf) {
        return UniffiUnsigned.toUByte(read_Wa3L5BU(buf));
    }

    public Byte lower_7apg3OU(byte value) {
        return value;
    }

    @Override
    public Object lower(Object value) {
        return lower_7apg3OU(UniffiUnsigned.bits((UByte) value));
    }

    public RustBuffer.ByValue lowerIntoRustBuffer_7apg3OU(byte value) {
        return FfiConverter.super.lowerIntoRustBuffer(UniffiUnsigned.toUByte(value));
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer_7apg3OU(UniffiUnsigned.bits((UByte) value));
    }

    public long allocationSize_qRK8ubM(byte value) {
        return 1L;
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return allocationSize_qRK8ubM(UniffiUnsigned.bits((UByte) value));
    }

    public void write_0ky7B_Q(byte value, ByteBuffer buf) {
        buf.put(value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write_0ky7B_Q(UniffiUnsigned.bits((UByte) value), buf);
    }
}
