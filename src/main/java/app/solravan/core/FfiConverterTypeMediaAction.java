/*
 * Serializes MediaAction enum constants as a 4-byte int holding the constant's ordinal plus one.
 * read maps the int back through values(), so reordering or inserting constants changes the wire
 * value of every later constant. Every value occupies exactly 4 bytes.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import org.conscrypt.Hex$$ExternalSyntheticBUOutline0;

public final class FfiConverterTypeMediaAction implements app.solravan.core.FfiConverterRustBuffer<app.solravan.core.MediaAction> {
    public static final int $stable = 0;
    @org.jetbrains.annotations.NotNull()
    public static final app.solravan.core.FfiConverterTypeMediaAction INSTANCE = new FfiConverterTypeMediaAction();
    
    private FfiConverterTypeMediaAction() {
        super();
    }

    @Override
    public MediaAction lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public MediaAction liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public MediaAction read(ByteBuffer buffer) {
        // For example, a stored 2 selects values()[1], the second constant. A stored 0, or
        // anything above the constant count, produces an out-of-range index.
        try {
            // Enum values are encoded 1-based.
            return MediaAction.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An array index outside values() raises ArrayIndexOutOfBoundsException, a subclass of
            // the caught type, and the method then returns null.
            Hex$$ExternalSyntheticBUOutline0.m("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public void write(MediaAction action, ByteBuffer buffer) {
        // This adds one to the ordinal, matching the minus one in read, so the first constant is
        // written as 1.
        buffer.putInt(action.ordinal() + 1);
    }
    
    @java.lang.Override()
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull()
    app.solravan.core.MediaAction value) {
        return 4L;
    }

    @Override
    public RustBuffer.ByValue lower(MediaAction action) {
        return FfiConverterRustBuffer.super.lower(action);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(MediaAction action) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(action);
    }
}
