/*
 * Moves a nullable UByte across the RustBuffer boundary as a presence byte, followed by the
 * FfiConverterUByte encoding. Values are turned into the raw form that converter takes with
 * UniffiUnsigned.bits and rebuilt with UniffiUnsigned.toUByte. The size, write and read paths all
 * use the same tag-then-payload layout.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import kotlin.UByte;

public final class FfiConverterOptionalUByte implements FfiConverterRustBuffer<UByte> {
    public static final int $stable = 0;
    public static final FfiConverterOptionalUByte INSTANCE = new FfiConverterOptionalUByte();

    private FfiConverterOptionalUByte() {
    }

    @Override
    public long allocationSize_I7RO_PI(UByte value) {
        if (value == null) {
            return 1L;
        }
        return FfiConverterUByte.INSTANCE.allocationSize_qRK8ubM(UniffiUnsigned.bits(value)) + 1;
    }

    @Override
    public UByte lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public UByte liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(UByte value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(UByte value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public UByte read(ByteBuffer buf) {
        // A zero tag returns null, and any other tag leads to reading the inner value and wrapping
        // it back into a UByte.
        if (buf.get() == 0) {
            return null;
        }
        return UniffiUnsigned.toUByte(FfiConverterUByte.INSTANCE.read_Wa3L5BU(buf));
    }

    @Override
    public void write(UByte value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The tag precedes the payload so that read can decide on presence before touching the
        // value bytes.
        buf.put((byte) 1);
        FfiConverterUByte.INSTANCE.write_0ky7B_Q(UniffiUnsigned.bits(value), buf);
    }
}
