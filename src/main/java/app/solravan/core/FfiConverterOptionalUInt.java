/*
 * Encodes an optional UInt as a presence byte plus, when present, the FfiConverterUInt encoding of
 * its raw form. Before any inner call, UniffiUnsigned.bits unwraps the value, and after reading,
 * UniffiUnsigned.toUInt wraps the result again. allocationSize, write and read must stay in step
 * for the RustBuffer lift and lower paths.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import kotlin.UInt;

public final class FfiConverterOptionalUInt implements FfiConverterRustBuffer<UInt> {
    public static final int $stable = 0;
    public static final FfiConverterOptionalUInt INSTANCE = new FfiConverterOptionalUInt();

    private FfiConverterOptionalUInt() {
    }

    @Override
    public long allocationSize_I7RO_PI(UInt value) {
        if (value == null) {
            return 1L;
        }
        return FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(UniffiUnsigned.bits(value)) + 1;
    }

    @Override
    public UInt lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public UInt liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(UInt value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(UInt value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public UInt read(ByteBuffer buf) {
        // Only a zero tag stops here with null. Non-zero tags fall through to the inner read,
        // whose result is rewrapped as UInt.
        if (buf.get() == 0) {
            return null;
        }
        return UniffiUnsigned.toUInt(FfiConverterUInt.INSTANCE.read_OGnWXxg(buf));
    }

    @Override
    public void write(UInt value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The tag value of 1 is what read looks for as non-zero before reading the payload.
        buf.put((byte) 1);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(UniffiUnsigned.bits(value), buf);
    }
}
