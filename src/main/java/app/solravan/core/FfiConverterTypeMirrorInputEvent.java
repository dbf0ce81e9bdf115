/*
 * Converts MirrorInputEvent values to and from a ByteBuffer so they can cross the Rust boundary.
 * Each variant is written as a 4-byte int tag followed by its fields in a fixed order: Touch 1,
 * Scroll 2, Key 3, Text 4, Gamepad 5. read switches on that tag and consumes the fields in the
 * same order. allocationSize_I7RO_PI sums the tag and the per-field sizes for the bytes write
 * emits, so all three methods must change together. lift, liftFromRustBuffer, lower and
 * lowerIntoRustBuffer only forward to the FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import org.conscrypt.Hex$$ExternalSyntheticBUOutline0;

public final class FfiConverterTypeMirrorInputEvent implements FfiConverterRustBuffer<MirrorInputEvent> {
    public static final int $stable = 0;
    /**
     * The converter keeps no per-call state, so this single instance is shared; the private
     * constructor prevents any other.
     */
    public static final FfiConverterTypeMirrorInputEvent INSTANCE = new FfiConverterTypeMirrorInputEvent();

    private FfiConverterTypeMirrorInputEvent() {
    }

    @Override
    public long allocationSize_I7RO_PI(MirrorInputEvent value) {
        // getClass() serves as a null check: a null event throws NullPointerException here, before
        // any branch is tried.
        value.getClass();
        if (value instanceof MirrorInputEvent.Touch) {
            // Touch costs the 4-byte tag plus the phase's size plus x and y, in the order write
            // emits them.
            long l = FfiConverterTypeTouchPhase.INSTANCE.allocationSize_I7RO_PI(((MirrorInputEvent.Touch) value).getAction()) + 4;
            FfiConverterFloat ffiConverterFloat = FfiConverterFloat.INSTANCE;
            return ffiConverterFloat.allocationSize_I7RO_PI_2(((MirrorInputEvent.Touch) value).getX()) + l + ffiConverterFloat.allocationSize_I7RO_PI_2(((MirrorInputEvent.Touch) value).getY());
        } else if (value instanceof MirrorInputEvent.Scroll) {
            FfiConverterFloat ffiConverterFloat = FfiConverterFloat.INSTANCE;
            // Scroll costs the tag plus four floats (x, y, dx, dy) and has no phase field.
            long l2 = ((4 + ffiConverterFloat.allocationSize_I7RO_PI_2(((MirrorInputEvent.Scroll) value).getX())) + ffiConverterFloat.allocationSize_I7RO_PI_2(((MirrorInputEvent.Scroll) value).getY())) + ffiConverterFloat.allocationSize_I7RO_PI_2(((MirrorInputEvent.Scroll) value).getDx());
            return l2 + ffiConverterFloat.allocationSize_I7RO_PI_2(((MirrorInputEvent.Scroll) value).getDy());
        } else if (value instanceof MirrorInputEvent.Key) {
            // A string's encoded size depends on its content, so Key and Text are measured per
            // value rather than given a fixed size.
            return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((MirrorInputEvent.Key) value).getKey()) + 4;
        } else {
            if (value instanceof MirrorInputEvent.Text) {
                return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((MirrorInputEvent.Text) value).getText()) + 4;
            }
            if (value instanceof MirrorInputEvent.Gamepad) {
                FfiConverterShort ffiConverterShort = FfiConverterShort.INSTANCE;
                // Gamepad costs the tag, one unsigned short of buttons, four signed shorts (lx,
                // ly, rx, ry) and, below, two unsigned bytes (lt, rt).
                long l3 = (((4 + FfiConverterUShort.INSTANCE.allocationSize_AGRhNks(((MirrorInputEvent.Gamepad) value).getButtons_Mh2AYeg())) + ffiConverterShort.allocationSize_I7RO_PI_2(((MirrorInputEvent.Gamepad) value).getLx())) + ffiConverterShort.allocationSize_I7RO_PI_2(((MirrorInputEvent.Gamepad) value).getLy())) + ffiConverterShort.allocationSize_I7RO_PI_2(((MirrorInputEvent.Gamepad) value).getRx());
                long allocationSize = l3 + ffiConverterShort.allocationSize_I7RO_PI_2(((MirrorInputEvent.Gamepad) value).getRy());
                FfiConverterUByte ffiConverterUByte = FfiConverterUByte.INSTANCE;
                return allocationSize + ffiConverterUByte.allocationSize_qRK8ubM(((MirrorInputEvent.Gamepad) value).getLt_w2LRezQ()) + ffiConverterUByte.allocationSize_qRK8ubM(((MirrorInputEvent.Gamepad) value).getRt_w2LRezQ());
            }
            // A subclass matched by none of the five branches ends here, so a new variant needs a
            // branch in allocationSize, read and write.
            Hex$$ExternalSyntheticBUOutline0.m$2();
            return 0L;
        }
    }

    @Override
    public MirrorInputEvent lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public MirrorInputEvent liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override // app.solravan.core.FfiConverter
    public MirrorInputEvent read(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // The leading int picks the variant, and these numbers must match the tags write puts. For
        // example, a buffer starting with 3 is decoded as a Key holding one string.
        switch (byteBuffer.getInt()) {
            case 1:
                // Java evaluates constructor arguments left to right, so the phase, x and y are
                // taken from the buffer in wire order; reordering the arguments would misread the
                // fields.
                return new MirrorInputEvent.Touch(FfiConverterTypeTouchPhase.INSTANCE.read(byteBuffer), FfiConverterFloat.INSTANCE.read(byteBuffer), FfiConverterFloat.INSTANCE.read(byteBuffer));
            case 2:
                return new MirrorInputEvent.Scroll(FfiConverterFloat.INSTANCE.read(byteBuffer), FfiConverterFloat.INSTANCE.read(byteBuffer), FfiConverterFloat.INSTANCE.read(byteBuffer), FfiConverterFloat.INSTANCE.read(byteBuffer));
            case 3:
                return new MirrorInputEvent.Key(FfiConverterString.INSTANCE.read(byteBuffer));
            case 4:
                return new MirrorInputEvent.Text(FfiConverterString.INSTANCE.read(byteBuffer));
            case 5:
                FfiConverterShort ffiConverterShort = FfiConverterShort.INSTANCE;
                FfiConverterUByte ffiConverterUByte = FfiConverterUByte.INSTANCE;
                // Gamepad is built through UniffiRecords.newMirrorInputEventGamepad, and its seven
                // fields are read in the order buttons, lx, ly, rx, ry, lt, rt.
                return UniffiRecords.newMirrorInputEventGamepad(FfiConverterUShort.INSTANCE.read_BwKQO78(byteBuffer), ffiConverterShort.read(byteBuffer), ffiConverterShort.read(byteBuffer), ffiConverterShort.read(byteBuffer), ffiConverterShort.read(byteBuffer), ffiConverterUByte.read_Wa3L5BU(byteBuffer), ffiConverterUByte.read_Wa3L5BU(byteBuffer));
            default:
                // Any tag outside 1 to 5 lands here.
                Hex$$ExternalSyntheticBUOutline0.m$2("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override // app.solravan.core.FfiConverter
    public void write(MirrorInputEvent value, ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        if (value instanceof MirrorInputEvent.Touch) {
            // The tag goes first so read can choose the variant before it consumes any fields.
            buf.putInt(1);
            FfiConverterTypeTouchPhase.INSTANCE.write(((MirrorInputEvent.Touch) value).getAction(), buf);
            FfiConverterFloat ffiConverterFloat = FfiConverterFloat.INSTANCE;
            ffiConverterFloat.write(((MirrorInputEvent.Touch) value).getX(), buf);
            ffiConverterFloat.write(((MirrorInputEvent.Touch) value).getY(), buf);
        } else if (value instanceof MirrorInputEvent.Scroll) {
            buf.putInt(2);
            FfiConverterFloat ffiConverterFloat = FfiConverterFloat.INSTANCE;
            ffiConverterFloat.write(((MirrorInputEvent.Scroll) value).getX(), buf);
            ffiConverterFloat.write(((MirrorInputEvent.Scroll) value).getY(), buf);
            ffiConverterFloat.write(((MirrorInputEvent.Scroll) value).getDx(), buf);
            ffiConverterFloat.write(((MirrorInputEvent.Scroll) value).getDy(), buf);
        } else if (value instanceof MirrorInputEvent.Key) {
            buf.putInt(3);
            FfiConverterString.INSTANCE.write(((MirrorInputEvent.Key) value).getKey(), buf);
        } else if (value instanceof MirrorInputEvent.Text) {
            buf.putInt(4);
            FfiConverterString.INSTANCE.write(((MirrorInputEvent.Text) value).getText(), buf);
        } else if (value instanceof MirrorInputEvent.Gamepad) {
            buf.putInt(5);
            // Buttons are written through the unsigned-short converter and the sticks through the
            // signed one, matching the converters read uses.
            FfiConverterUShort.INSTANCE.write_vckuEUM(((MirrorInputEvent.Gamepad) value).getButtons_Mh2AYeg(), buf);
            FfiConverterShort ffiConverterShort = FfiConverterShort.INSTANCE;
            ffiConverterShort.write(((MirrorInputEvent.Gamepad) value).getLx(), buf);
            ffiConverterShort.write(((MirrorInputEvent.Gamepad) value).getLy(), buf);
            ffiConverterShort.write(((MirrorInputEvent.Gamepad) value).getRx(), buf);
            ffiConverterShort.write(((MirrorInputEvent.Gamepad) value).getRy(), buf);
            FfiConverterUByte.INSTANCE.write_0ky7B_Q(((MirrorInputEvent.Gamepad) value).getLt_w2LRezQ(), buf);
            FfiConverterUByte.INSTANCE.write_0ky7B_Q(((MirrorInputEvent.Gamepad) value).getRt_w2LRezQ(), buf);
        } else {
            Hex$$ExternalSyntheticBUOutline0.m$2();
        }
    }

    @Override
    public RustBuffer.ByValue lower(MirrorInputEvent mirrorInputEvent) {
        return FfiConverterRustBuffer.super.lower(mirrorInputEvent);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(MirrorInputEvent mirrorInputEvent) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(mirrorInputEvent);
    }
}
