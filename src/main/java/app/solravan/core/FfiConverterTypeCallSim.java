/*
 * Serializes CallSim as an id string, a label string and an isDefault boolean, in that order and
 * with no header. allocationSize, write and read follow the same field order. read depends on that
 * order, because the two strings share a type and would swap silently if it changed. lift and
 * lower only delegate to the FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeCallSim implements FfiConverterRustBuffer<CallSim> {
    public static final int $stable = 0;

    public static final FfiConverterTypeCallSim INSTANCE = new FfiConverterTypeCallSim();

    private FfiConverterTypeCallSim() {}

    @Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull CallSim value) {
        // Sum of the three fields' encoded sizes from the string and boolean converters.
        return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getId()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getLabel()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.isDefault());
    }

    @Override
    public CallSim lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public CallSim liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public CallSim read(@org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        // Left-to-right argument evaluation makes the reads take id, then label, then isDefault,
        // in the order write puts them.
        return new CallSim(
        FfiConverterString.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf),
        FfiConverterBoolean.INSTANCE.read(buf)
        );
    }

    @Override
    public void write(@org.jetbrains.annotations.NotNull CallSim value, @org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getId(), buf);
        FfiConverterString.INSTANCE.write(value.getLabel(), buf);
        FfiConverterBoolean.INSTANCE.write(value.isDefault(), buf);
    }

    @Override
    public RustBuffer.ByValue lower(CallSim value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(CallSim value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
