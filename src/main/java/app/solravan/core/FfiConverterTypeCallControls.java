/*
 * Serializes CallControls as four booleans back to back, in the fixed order muted, speaker, held,
 * canHold, with no tag or length. allocationSize adds up the four boolean sizes, write puts the
 * flags in that order, and read takes them back in the same order. lift and lower only delegate to
 * the FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeCallControls implements FfiConverterRustBuffer<CallControls> {
    public static final int $stable = 0;

    public static final FfiConverterTypeCallControls INSTANCE = new FfiConverterTypeCallControls();

    private FfiConverterTypeCallControls() {}

    @Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull CallControls value) {
        // Sum of the four flag sizes as the boolean converter reports them, which matches exactly
        // what write puts.
        return FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getMuted()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getSpeaker()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getHeld()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getCanHold());
    }

    @Override
    public CallControls lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public CallControls liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public CallControls read(@org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        // Java evaluates arguments left to right, so the four reads fill the constructor's
        // parameters in write's order: muted, speaker, held, canHold. Because all four are
        // booleans, a change in order on either side would not fail but would silently swap the
        // flags.
        return new CallControls(
        FfiConverterBoolean.INSTANCE.read(buf),
        FfiConverterBoolean.INSTANCE.read(buf),
        FfiConverterBoolean.INSTANCE.read(buf),
        FfiConverterBoolean.INSTANCE.read(buf)
        );
    }

    @Override
    public void write(@org.jetbrains.annotations.NotNull CallControls value, @org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        FfiConverterBoolean.INSTANCE.write(value.getMuted(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getSpeaker(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getHeld(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getCanHold(), buf);
    }

    @Override
    public RustBuffer.ByValue lower(CallControls value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(CallControls value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
