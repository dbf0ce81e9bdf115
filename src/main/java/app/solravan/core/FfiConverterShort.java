/*
 * Passes 16-bit shorts across the native boundary. Values lift and lower as plain boxed shorts,
 * and inside a buffer each one is a single putShort or getShort. The boxed Short overloads unbox
 * and forward to the primitive short overloads, so both paths share one implementation.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterShort implements FfiConverter<Short, Short> {
    public static final int $stable = 0;
    public static final FfiConverterShort INSTANCE = new FfiConverterShort();

    private FfiConverterShort() {
    }

    @Override
    public long allocationSize_I7RO_PI(Short obj) {
        // Unboxing obj throws NullPointerException when it is null.
        return allocationSize_I7RO_PI_2(obj.shortValue());
    }

    @Override
    public Short lift(Short sh) {
        return lift(sh.shortValue());
    }

    @Override
    public Short liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.super.liftFromRustBuffer(byValue);
    }

    @Override
    public Short lower(Short sh) {
        return lower(sh.shortValue());
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Short sh) {
        return lowerIntoRustBuffer(sh.shortValue());
    }

    @Override
    public void write(Short s, ByteBuffer byteBuffer) {
        write(s.shortValue(), byteBuffer);
    }

    public Short lift(short value) {
        return Short.valueOf(value);
    }

    @Override
    public Short read(ByteBuffer buf) {
        // Reads 2 bytes and advances buf by 2, using the buffer's own byte order.
        return Short.valueOf(buf.getShort());
    }

    /**
     * Autoboxing turns the primitive back into a Short, so lowering changes neither the value nor
     * its type.
     */
    public Short lower(short value) {
        return value;
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(short value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }

    public void write(short value, ByteBuffer buf) {
        buf.putShort(value);
    }

    public long allocationSize_I7RO_PI_2(short value) {
        // This is a constant 2 whatever the value, because putShort always writes exactly 2 bytes.
        return 2;
    }
}
