/*
 * Serializes ClipboardHistoryEntry as eight fields in a fixed order: id, kind, text, optional
 * mime, device name, incoming flag, timestamp as a long, and pinned flag.
 * FfiConverterTypeClipboardItemKind encodes the kind as a 4-byte tag, and each other field goes
 * through the matching primitive, string or optional converter. allocationSize, write and read all
 * walk the fields in this order, so adding or moving a field means changing all three together.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeClipboardHistoryEntry implements FfiConverterRustBuffer<ClipboardHistoryEntry> {
    public static final int $stable = 0;

    public static final FfiConverterTypeClipboardHistoryEntry INSTANCE = new FfiConverterTypeClipboardHistoryEntry();

    private FfiConverterTypeClipboardHistoryEntry() {}

    @Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull ClipboardHistoryEntry value) {
        // The byte count is the sum of the eight fields' sizes, with the kind always taking 4
        // bytes; write must not put more than this.
        return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getId()) + FfiConverterTypeClipboardItemKind.INSTANCE.allocationSize_I7RO_PI(value.getKind()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getText()) + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getMime()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getDeviceName()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getIncoming()) + FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getTimestamp()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getPinned());
    }

    @Override
    public ClipboardHistoryEntry lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public ClipboardHistoryEntry liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public ClipboardHistoryEntry read(@org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        // Arguments are evaluated left to right, so the reads follow write's order. Swapping reads
        // would silently exchange fields of the same type, such as text and device name, or the
        // incoming and pinned flags.
        return new ClipboardHistoryEntry(
        FfiConverterString.INSTANCE.read(buf),
        FfiConverterTypeClipboardItemKind.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf),
        FfiConverterOptionalString.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf),
        FfiConverterBoolean.INSTANCE.read(buf),
        FfiConverterLong.INSTANCE.read(buf),
        FfiConverterBoolean.INSTANCE.read(buf)
        );
    }

    @Override
    public void write(@org.jetbrains.annotations.NotNull ClipboardHistoryEntry value, @org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getId(), buf);
        FfiConverterTypeClipboardItemKind.INSTANCE.write(value.getKind(), buf);
        FfiConverterString.INSTANCE.write(value.getText(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getMime(), buf);
        FfiConverterString.INSTANCE.write(value.getDeviceName(), buf);
        // Incoming comes before the timestamp and pinned after it, and read relies on this exact
        // order.
        FfiConverterBoolean.INSTANCE.write(value.getIncoming(), buf);
        FfiConverterLong.INSTANCE.write(value.getTimestamp(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getPinned(), buf);
    }

    @Override
    public RustBuffer.ByValue lower(ClipboardHistoryEntry value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(ClipboardHistoryEntry value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
