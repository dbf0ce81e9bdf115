/*
 * Reads and writes an optional Upgrade as a one-byte tag (0 for null, 1 for present), followed by
 * the FfiConverterTypeUpgrade encoding when a value exists. The size, write and read methods must
 * agree on this layout so that lowering and lifting through a RustBuffer round-trip.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeUpgrade implements FfiConverterRustBuffer<Upgrade> {
    public static final int $stable = 0;
    public static final FfiConverterOptionalTypeUpgrade INSTANCE = new FfiConverterOptionalTypeUpgrade();

    private FfiConverterOptionalTypeUpgrade() {
    }

    @Override
    public long allocationSize_I7RO_PI(Upgrade value) {
        if (value == null) {
            return 1L;
        }
        return FfiConverterTypeUpgrade.INSTANCE.allocationSize_I7RO_PI(value) + 1;
    }

    @Override
    public Upgrade lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public Upgrade liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public Upgrade read(ByteBuffer buf) {
        // The tag byte is consumed here whatever its value, leaving the buffer at the inner
        // encoding for a present value.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterTypeUpgrade.INSTANCE.read(buf);
    }

    @Override
    public void write(Upgrade value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // Writing 1 before the inner bytes mirrors read, where a non-zero tag leads into the inner
        // read.
        buf.put((byte) 1);
        FfiConverterTypeUpgrade.INSTANCE.write(value, buf);
    }

    @Override
    public RustBuffer.ByValue lower(Upgrade value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Upgrade value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
