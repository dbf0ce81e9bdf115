/*
 * Converts a nullable UShort to a presence byte plus the FfiConverterUShort bytes of its raw form,
 * and back again. UniffiUnsigned.bits and UniffiUnsigned.toUShort translate between the boxed
 * UShort and the raw form the inner converter uses. Sizing, writing and reading must match so that
 * values round-trip through a RustBuffer.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import kotlin.UShort;

public final class FfiConverterOptionalUShort implements FfiConverterRustBuffer<UShort> {
    public static final int $stable = 0;
    public static final FfiConverterOptionalUShort INSTANCE = new FfiConverterOptionalUShort();

    private FfiConverterOptionalUShort() {
    }

    @Override
    public long allocationSize_I7RO_PI(UShort value) {
        if (value == null) {
            return 1L;
        }
        return FfiConverterUShort.INSTANCE.allocationSize_AGRhNks(UniffiUnsigned.bits(value)) + 1;
    }

    @Override
    public UShort lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public UShort liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(UShort value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(UShort value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public UShort read(ByteBuffer buf) {
        // Zero yields null after consuming just the tag. Any other tag reads the inner value and
        // converts it back to UShort.
        if (buf.get() == 0) {
            return null;
        }
        return UniffiUnsigned.toUShort(FfiConverterUShort.INSTANCE.read_BwKQO78(buf));
    }

    @Override
    public void write(UShort value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // Writing 1 then the payload keeps the order that read expects.
        buf.put((byte) 1);
        FfiConverterUShort.INSTANCE.write_vckuEUM(UniffiUnsigned.bits(value), buf);
    }
}
