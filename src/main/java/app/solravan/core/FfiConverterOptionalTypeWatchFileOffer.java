/*
 * Handles a nullable WatchFileOffer across the RustBuffer boundary. A single byte marks whether a
 * value follows, and if so the bytes come from FfiConverterTypeWatchFileOffer. The methods share
 * no state beyond the single INSTANCE. Each relies on the others keeping the same tag-then-payload
 * layout.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeWatchFileOffer implements FfiConverterRustBuffer<WatchFileOffer> {
    public static final int $stable = 0;
    public static final FfiConverterOptionalTypeWatchFileOffer INSTANCE = new FfiConverterOptionalTypeWatchFileOffer();

    private FfiConverterOptionalTypeWatchFileOffer() {
    }

    @Override
    public long allocationSize_I7RO_PI(WatchFileOffer value) {
        if (value == null) {
            return 1L;
        }
        return FfiConverterTypeWatchFileOffer.INSTANCE.allocationSize_I7RO_PI(value) + 1;
    }

    @Override
    public WatchFileOffer lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public WatchFileOffer liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public WatchFileOffer read(ByteBuffer buf) {
        // The get advances the buffer by one byte. Zero yields null without reading further, and
        // any other value hands the rest to the inner reader.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterTypeWatchFileOffer.INSTANCE.read(buf);
    }

    @Override
    public void write(WatchFileOffer value, ByteBuffer buf) {
        // Null writes a single zero byte and nothing else, matching the 1 that allocationSize
        // reports for it.
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        FfiConverterTypeWatchFileOffer.INSTANCE.write(value, buf);
    }

    @Override
    public RustBuffer.ByValue lower(WatchFileOffer value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(WatchFileOffer value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
