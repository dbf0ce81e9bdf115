/*
 * Converts an optional TimelineKind to and from bytes. The layout is one presence byte, followed
 * by the bytes FfiConverterTypeTimelineKind produces when a value is present. Null stands for
 * absent on both sides. The single INSTANCE is reached through the buffer-level lift and lower
 * calls, which need allocationSize, write and read to agree byte for byte.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeTimelineKind implements FfiConverterRustBuffer<TimelineKind> {
    public static final int $stable = 0;
    public static final FfiConverterOptionalTypeTimelineKind INSTANCE = new FfiConverterOptionalTypeTimelineKind();

    private FfiConverterOptionalTypeTimelineKind() {
    }

    @Override
    public long allocationSize_I7RO_PI(TimelineKind value) {
        if (value == null) {
            return 1L;
        }
        return FfiConverterTypeTimelineKind.INSTANCE.allocationSize_I7RO_PI(value) + 1;
    }

    @Override
    public TimelineKind lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public TimelineKind liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public TimelineKind read(ByteBuffer buf) {
        // Only a zero tag means absent. Any other tag byte counts as present, and the inner read
        // starts at the next byte.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterTypeTimelineKind.INSTANCE.read(buf);
    }

    @Override
    public void write(TimelineKind value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The tag must go in before the inner bytes, because read consumes it first.
        buf.put((byte) 1);
        FfiConverterTypeTimelineKind.INSTANCE.write(value, buf);
    }

    @Override
    public RustBuffer.ByValue lower(TimelineKind value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(TimelineKind value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
