/*
 * Encodes VideoPacketKind constants as a 4-byte integer equal to the ordinal plus one, and decodes
 * such integers by indexing values(). Every constant has the same fixed size of 4 bytes. The lift
 * and lower methods delegate to the default methods of FfiConverterRustBuffer, and all callers
 * share the single INSTANCE made in the static block.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import androidx.annotation.NonNull;

import org.conscrypt.Hex$$ExternalSyntheticBUOutline0;

public final class FfiConverterTypeVideoPacketKind implements FfiConverterRustBuffer<VideoPacketKind> {

    @NonNull
    public static final FfiConverterTypeVideoPacketKind INSTANCE;
    public static final int $stable = 0;

    static {
        FfiConverterTypeVideoPacketKind ffiConverterTypeVideoPacketKind = new FfiConverterTypeVideoPacketKind();
        INSTANCE = ffiConverterTypeVideoPacketKind;
    }

    private FfiConverterTypeVideoPacketKind() {
    }

    @NonNull
    public VideoPacketKind lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @NonNull
    public VideoPacketKind liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @NonNull
    public VideoPacketKind read(@NonNull ByteBuffer buf) {
        try {
            // Decoding runs the write rule backwards, so tag 1 is the first declared constant. A
            // zero or too-large tag throws an index exception, which is caught below, and the
            // method then returns null.
            return VideoPacketKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            Hex$$ExternalSyntheticBUOutline0.m("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public void write(@NonNull VideoPacketKind value, @NonNull ByteBuffer buf) {
        // Ordinals start at 0, so the first constant goes out as 1. This offset must match the
        // minus one in read.
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public long allocationSize_I7RO_PI(@NonNull VideoPacketKind value) {
        return 4L;
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull VideoPacketKind value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull VideoPacketKind videoPacketKind) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(videoPacketKind);
    }
}
