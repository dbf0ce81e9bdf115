/*
 * Maps the CallPhase enum to a 4-byte int equal to its ordinal plus one, and back again. Each tag
 * therefore depends on where its constant sits in the enum, so reordering or inserting constants
 * changes the encoding of existing values. Every value takes 4 bytes.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeCallPhase implements FfiConverterRustBuffer<CallPhase> {
    public static final int $stable = 0;

    public static final FfiConverterTypeCallPhase INSTANCE = new FfiConverterTypeCallPhase();

    private FfiConverterTypeCallPhase() {}

    @Override
    public CallPhase lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public CallPhase liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public CallPhase read(@org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        try {
            // Subtracting one undoes write's offset; for example, tag 1 gives values()[0]. A tag
            // of 0, or one past the last constant, indexes outside the array.
            return CallPhase.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // ArrayIndexOutOfBoundsException is an IndexOutOfBoundsException, so a bad tag is
            // caught and rethrown with the cause attached.
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
    }

    @Override
    public void write(@org.jetbrains.annotations.NotNull CallPhase value, @org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        // Ordinal 0 is written as 1 and ordinal 2 as 3.
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull CallPhase value) {
        return 4L;
    }

    @Override
    public RustBuffer.ByValue lower(CallPhase value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(CallPhase value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
