/*
 * Serializes ClipSuggestion as a ClipKind tag followed by two strings, the action label and the
 * target. The kind goes through FfiConverterTypeClipKind, so it takes 4 bytes and uses that
 * converter's tag numbering, while the strings use the string converter. allocationSize, write and
 * read keep the same field order.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeClipSuggestion implements FfiConverterRustBuffer<ClipSuggestion> {
    public static final int $stable = 0;

    public static final FfiConverterTypeClipSuggestion INSTANCE = new FfiConverterTypeClipSuggestion();

    private FfiConverterTypeClipSuggestion() {}

    @Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull ClipSuggestion value) {
        // The kind always adds 4 bytes; the two string sizes are whatever the string converter
        // reports for their content.
        return FfiConverterTypeClipKind.INSTANCE.allocationSize_I7RO_PI(value.getKind()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getActionLabel()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getTarget());
    }

    @Override
    public ClipSuggestion lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public ClipSuggestion liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public ClipSuggestion read(@org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        // Reads in write's order: kind first, then action label, then target. Because both strings
        // share a type, swapping them would not fail but would mix up the two fields.
        return new ClipSuggestion(
        FfiConverterTypeClipKind.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf)
        );
    }

    @Override
    public void write(@org.jetbrains.annotations.NotNull ClipSuggestion value, @org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        FfiConverterTypeClipKind.INSTANCE.write(value.getKind(), buf);
        FfiConverterString.INSTANCE.write(value.getActionLabel(), buf);
        FfiConverterString.INSTANCE.write(value.getTarget(), buf);
    }

    @Override
    public RustBuffer.ByValue lower(ClipSuggestion value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(ClipSuggestion value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
