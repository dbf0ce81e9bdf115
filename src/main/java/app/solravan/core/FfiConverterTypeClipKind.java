/*
 * Encodes ClipKind as a 4-byte int holding its ordinal plus one, and decodes it by indexing
 * values() with that int minus one. The encoding is tied to the order of the enum's constants, so
 * changing that order changes what each tag means. FfiConverterTypeClipSuggestion uses this
 * converter for its kind field.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeClipKind implements FfiConverterRustBuffer<ClipKind> {
    public static final int $stable = 0;

    public static final FfiConverterTypeClipKind INSTANCE = new FfiConverterTypeClipKind();

    private FfiConverterTypeClipKind() {}

    @Override
    public ClipKind lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public ClipKind liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public ClipKind read(@org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        try {
            // For example, tag 2 selects values()[1], while tag 0 gives index -1 and ends up in
            // the catch.
            return ClipKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
    }

    @Override
    public void write(@org.jetbrains.annotations.NotNull ClipKind value, @org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        // The offset of one means write never produces a zero tag.
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull ClipKind value) {
        // The size is the same for every constant and matches the single putInt in write.
        return 4L;
    }

    @Override
    public RustBuffer.ByValue lower(ClipKind value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(ClipKind value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
