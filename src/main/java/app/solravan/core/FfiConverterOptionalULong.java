/*
 * Carries a nullable ULong through a RustBuffer as a one-byte tag and, if present, the
 * FfiConverterULong bytes for its raw form. UniffiUnsigned.bits unwraps the value before sizing or
 * writing, and UniffiUnsigned.toULong rebuilds it after reading. The three byte-level methods
 * share this layout, and the lift and lower methods rely on it.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import kotlin.ULong;

public final class FfiConverterOptionalULong implements FfiConverterRustBuffer<ULong> {
    public static final int $stable = 0;
    public static final FfiConverterOptionalULong INSTANCE = new FfiConverterOptionalULong();

    private FfiConverterOptionalULong() {
    }

    @Override
    public long allocationSize_I7RO_PI(ULong value) {
        if (value == null) {
            return 1L;
        }
        return FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(UniffiUnsigned.bits(value)) + 1;
    }

    @Override
    public ULong lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public ULong liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(ULong value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(ULong value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public ULong read(ByteBuffer buf) {
        // Reading the tag moves the buffer one byte forward, so a present value is read from the
        // byte after it.
        if (buf.get() == 0) {
            return null;
        }
        return UniffiUnsigned.toULong(FfiConverterULong.INSTANCE.read_I7RO_PI(buf));
    }

    @Override
    public void write(ULong value, ByteBuffer buf) {
        // Null becomes a lone zero byte, so nothing about the value is written.
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        FfiConverterULong.INSTANCE.write_4PLdz1A(UniffiUnsigned.bits(value), buf);
    }
}
