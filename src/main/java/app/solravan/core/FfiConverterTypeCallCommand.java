/*
 * Converts CallCommand values to and from a byte buffer as a 4-byte int tag followed by the
 * variant's payload, if it has one. allocationSize reports how many bytes write will produce,
 * write puts the tag and then the payload, and read reverses this by switching on the tag. All
 * three must use the same tag numbers and payload types. Answer, Decline and Silence carry no
 * payload, Dtmf carries a string, and Mute, Speaker, Hold and Volume each carry one boolean,
 * handled by the shared boolean and string converters.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import kotlin.NoWhenBranchMatchedException;

public final class FfiConverterTypeCallCommand implements FfiConverterRustBuffer<CallCommand> {
    public static final int $stable = 0;

    /**
     * Single shared instance; the private constructor below stops any other from being made.
     */
    public static final FfiConverterTypeCallCommand INSTANCE = new FfiConverterTypeCallCommand();

    private FfiConverterTypeCallCommand() {}

    @Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull CallCommand value) {
        if (value instanceof CallCommand.Answer) {
            return 4L;
        }
        if (value instanceof CallCommand.Decline) {
            return 4L;
        }
        if (value instanceof CallCommand.Silence) {
            return 4L;
        }
        if (value instanceof CallCommand.Mute) {
            return 4L + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(((CallCommand.Mute)value).getOn());
        }
        if (value instanceof CallCommand.Speaker) {
            return 4L + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(((CallCommand.Speaker)value).getOn());
        }
        if (value instanceof CallCommand.Hold) {
            return 4L + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(((CallCommand.Hold)value).getOn());
        }
        if (value instanceof CallCommand.Dtmf) {
            return 4L + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((CallCommand.Dtmf)value).getDigit());
        }
        if (value instanceof CallCommand.Volume) {
            return 4L + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(((CallCommand.Volume)value).getUp());
        }
        // Reached only when value is a CallCommand subtype that none of the checks above matches.
        // Any new variant needs its own case here, in write and in read.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public CallCommand lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public CallCommand liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public CallCommand read(@org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        // The tag is read first, which advances the buffer by 4 bytes so each case's payload read
        // starts right after it. Tags run from 1 to 8 as in write; for example, 7 followed by an
        // encoded string yields a Dtmf holding that string.
        int i = buf.getInt();
        switch (i) {
            case 1:
                // Unit variants are shared singletons, so no payload is read for tags 1 to 3.
                return CallCommand.Answer.INSTANCE;
            case 2:
                return CallCommand.Decline.INSTANCE;
            case 3:
                return CallCommand.Silence.INSTANCE;
            case 4:
                return new CallCommand.Mute(
                    FfiConverterBoolean.INSTANCE.read(buf)
                    );
            case 5:
                return new CallCommand.Speaker(
                    FfiConverterBoolean.INSTANCE.read(buf)
                    );
            case 6:
                return new CallCommand.Hold(
                    FfiConverterBoolean.INSTANCE.read(buf)
                    );
            case 7:
                return new CallCommand.Dtmf(
                    FfiConverterString.INSTANCE.read(buf)
                    );
            case 8:
                return new CallCommand.Volume(
                    FfiConverterBoolean.INSTANCE.read(buf)
                    );
            default:
                // Any tag outside 1 to 8, including 0, fails here after the buffer has already
                // moved past the tag.
                throw new RuntimeException("invalid enum value, something is very wrong!!");
        }
    }

    @Override
    public void write(@org.jetbrains.annotations.NotNull CallCommand value, @org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        if (value instanceof CallCommand.Answer) {
            buf.putInt(1);
            return;
        }
        if (value instanceof CallCommand.Decline) {
            buf.putInt(2);
            return;
        }
        if (value instanceof CallCommand.Silence) {
            buf.putInt(3);
            return;
        }
        if (value instanceof CallCommand.Mute) {
            buf.putInt(4);
            FfiConverterBoolean.INSTANCE.write(((CallCommand.Mute)value).getOn(), buf);
            return;
        }
        if (value instanceof CallCommand.Speaker) {
            buf.putInt(5);
            FfiConverterBoolean.INSTANCE.write(((CallCommand.Speaker)value).getOn(), buf);
            return;
        }
        if (value instanceof CallCommand.Hold) {
            buf.putInt(6);
            FfiConverterBoolean.INSTANCE.write(((CallCommand.Hold)value).getOn(), buf);
            return;
        }
        if (value instanceof CallCommand.Dtmf) {
            buf.putInt(7);
            FfiConverterString.INSTANCE.write(((CallCommand.Dtmf)value).getDigit(), buf);
            return;
        }
        if (value instanceof CallCommand.Volume) {
            buf.putInt(8);
            // Volume's payload is its up flag, encoded the same way as the on flag of Mute,
            // Speaker and Hold.
            FfiConverterBoolean.INSTANCE.write(((CallCommand.Volume)value).getUp(), buf);
            return;
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public RustBuffer.ByValue lower(CallCommand value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(CallCommand value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
