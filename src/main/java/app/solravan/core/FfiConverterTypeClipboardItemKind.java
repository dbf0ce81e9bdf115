/*
 * Writes ClipboardItemKind as a 4-byte int equal to its ordinal plus one, and reads it back by the
 * reverse mapping. Because the tag comes from the ordinal, a kind's wire value changes if the
 * enum's constants are reordered or a constant is inserted before it.
 * FfiConverterTypeClipboardHistoryEntry relies on this converter for its kind field.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeClipboardItemKind implements FfiConverterRustBuffer<ClipboardItemKind> {
    public static final int $stable = 0;

    public static final FfiConverterTypeClipboardItemKind INSTANCE = new FfiConverterTypeClipboardItemKind();

    private FfiConverterTypeClipboardItemKind() {}

    @Override
    public ClipboardItemKind lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public ClipboardItemKind liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public ClipboardItemKind read(@org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        try {
            // Tag 1 maps to the first constant. A tag of 0, a negative tag, or one above the
            // number of constants indexes out of range.
            return ClipboardItemKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Wraps the index failure so that callers see one error type for any bad tag, with the
            // original exception kept as the cause.
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
    }

    @Override
    public void write(@org.jetbrains.annotations.NotNull ClipboardItemKind value, @org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull ClipboardItemKind value) {
        // Every kind takes exactly the 4 bytes of its int tag.
        return 4L;
    }

    @Override
    public RustBuffer.ByValue lower(ClipboardItemKind value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(ClipboardItemKind value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
