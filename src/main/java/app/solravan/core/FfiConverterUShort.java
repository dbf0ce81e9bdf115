/*
 * Maps an unsigned 16-bit integer between Kotlin's UShort and a raw Java short at the native
 * boundary and in serialized buffers, where each value takes 2 bytes. The Object overrides cast
 * their argument to UShort and take its bits through UniffiUnsigned.bits. The lifting side
 * rebuilds a UShort with UniffiUnsigned.toUShort. A value of any other type fails the cast with
 * ClassCastException.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import kotlin.UShort;

public final class FfiConverterUShort implements FfiConverter {
    public static final int $stable = 0;

    public static final FfiConverterUShort INSTANCE = new FfiConverterUShort();


    private FfiConverterUShort() {
    }

    public final short lift_BwKQO78(int value) {
        // The cast keeps the low 16 bits, so 65535 becomes -1 and 65536 becomes 0. An int above
        // the unsigned range wraps around instead of failing.
        return (short) value;
    }

    public short lift_BwKQO78_2(short value) {
        return value;
    }

    @Override
    public Object lift(Object value) {
        // shortValue also keeps only the low 16 bits, so any Number passed in wraps the same way.
        return UniffiUnsigned.toUShort(lift_BwKQO78_2(((Number) value).shortValue()));
    }

    public short liftFromRustBuffer_BwKQO78(RustBuffer.ByValue byValue) {
        return UniffiUnsigned.bits((UShort) FfiConverter.super.liftFromRustBuffer(byValue));
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return UniffiUnsigned.toUShort(liftFromRustBuffer_BwKQO78(byValue));
    }

    public short read_BwKQO78(ByteBuffer buf) {
        return lift_BwKQO78_2(buf.getShort());
    }

    @Override
    public Object read(ByteBuffer buf) {
        return UniffiUnsigned.toUShort(read_BwKQO78(buf));
    }

    public Short lower_xj2QHRw(short value) {
        return value;
    }

    @Override
    public Object lower(Object value) {
        return lower_xj2QHRw(UniffiUnsigned.bits((UShort) value));
    }

    public RustBuffer.ByValue lowerIntoRustBuffer_xj2QHRw(short value) {
        return FfiConverter.super.lowerIntoRustBuffer(UniffiUnsigned.toUShort(value));
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer_xj2QHRw(UniffiUnsigned.bits((UShort) value));
    }

    public long allocationSize_AGRhNks(short value) {
        return 2L;
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return allocationSize_AGRhNks(UniffiUnsigned.bits((UShort) value));
    }

    public void write_vckuEUM(short value, ByteBuffer buf) {
        buf.putShort(value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write_vckuEUM(UniffiUnsigned.bits((UShort) value), buf);
    }
}
