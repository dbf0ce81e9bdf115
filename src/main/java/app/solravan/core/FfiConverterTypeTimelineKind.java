/*
 * Converts TimelineKind constants to and from a 4-byte integer tag in a ByteBuffer, numbering the
 * constants by ordinal plus one. write and read mirror each other, and allocationSize reports the
 * fixed 4 bytes. The lift and lower methods hand off to the default methods of
 * FfiConverterRustBuffer. Callers share the single INSTANCE because the constructor is private.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import androidx.annotation.NonNull;

import org.conscrypt.Hex$$ExternalSyntheticBUOutline0;

public final class FfiConverterTypeTimelineKind implements FfiConverterRustBuffer<TimelineKind> {

    @NonNull
    public static final FfiConverterTypeTimelineKind INSTANCE;
    public static final int $stable = 0;

    static {
        FfiConverterTypeTimelineKind ffiConverterTypeTimelineKind = new FfiConverterTypeTimelineKind();
        INSTANCE = ffiConverterTypeTimelineKind;
    }

    private FfiConverterTypeTimelineKind() {
    }

    @NonNull
    public TimelineKind lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @NonNull
    public TimelineKind liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @NonNull
    public TimelineKind read(@NonNull ByteBuffer buf) {
        try {
            // Tag 1 maps to values()[0]. A tag of 0, or one above the count of constants, gives a
            // bad index and lands in the catch. If fewer than 4 bytes remain, getInt throws, and
            // that exception is not caught here.
            return TimelineKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            Hex$$ExternalSyntheticBUOutline0.m("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public void write(@NonNull TimelineKind value, @NonNull ByteBuffer buf) {
        // Ordinal 0 is written as 1, so reordering the enum's constants changes every tag on the
        // wire.
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public long allocationSize_I7RO_PI(@NonNull TimelineKind value) {
        return 4L;
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull TimelineKind value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull TimelineKind timelineKind) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(timelineKind);
    }
}
