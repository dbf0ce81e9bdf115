/*
 * Encodes the three PhoneToggleValue shapes as a 4-byte int tag followed by that variant's
 * payload. Tag 1 carries a Boolean, tag 2 an unsigned byte level and tag 3 a mode string.
 * allocationSize and write choose the variant with the same instanceof chain and read switches on
 * the tag, so each tag must map to one variant in all three methods. On read, Level values are
 * built through UniffiRecords.newPhoneToggleValueLevel rather than a direct constructor.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import org.conscrypt.Hex$$ExternalSyntheticBUOutline0;

public final class FfiConverterTypePhoneToggleValue implements FfiConverterRustBuffer<PhoneToggleValue> {
    public static final int $stable = 0;
    public static final FfiConverterTypePhoneToggleValue INSTANCE = new FfiConverterTypePhoneToggleValue();

    private FfiConverterTypePhoneToggleValue() {
    }

    @Override
    public long allocationSize_I7RO_PI(PhoneToggleValue value) {
        PhoneToggleValue phoneToggleValue = value;
        if (phoneToggleValue instanceof PhoneToggleValue.Bool) {
            // Each variant costs the 4-byte tag plus its payload; for Bool that is 4 plus the
            // Boolean converter's size.
            return 4 + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(((PhoneToggleValue.Bool) phoneToggleValue).getOn());
        }
        if (phoneToggleValue instanceof PhoneToggleValue.Level) {
            return 4 + FfiConverterUByte.INSTANCE.allocationSize_qRK8ubM(((PhoneToggleValue.Level) phoneToggleValue).getLevel_w2LRezQ());
        }
        if (phoneToggleValue instanceof PhoneToggleValue.Mode) {
            // Mode's size depends on its string, so it grows with the length of the mode text.
            return 4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((PhoneToggleValue.Mode) phoneToggleValue).getMode());
        }
        // Unknown variant: fails through the shared throw helper
        Hex$$ExternalSyntheticBUOutline0.m$2();
        return 0;
    }

    @Override
    public PhoneToggleValue lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public PhoneToggleValue liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public PhoneToggleValue read(ByteBuffer buffer) {
        // The tag is consumed first, so each case reads its payload starting right after it.
        switch (buffer.getInt()) {
            case 1:
                return new PhoneToggleValue.Bool(FfiConverterBoolean.INSTANCE.read(buffer));
            case 2:
                return UniffiRecords.newPhoneToggleValueLevel(FfiConverterUByte.INSTANCE.read_Wa3L5BU(buffer));
            case 3:
                return new PhoneToggleValue.Mode(FfiConverterString.INSTANCE.read(buffer));
            default:
                // Tags outside 1 to 3 abort decoding; no variant is guessed.
                throw new RuntimeException("invalid enum value, something is very wrong!!");
        }
    }

    @Override
    public void write(PhoneToggleValue value, ByteBuffer buf) {
        PhoneToggleValue phoneToggleValue = value;
        if (phoneToggleValue instanceof PhoneToggleValue.Bool) {
            // Tag before payload, matching the order read uses.
            buf.putInt(1);
            FfiConverterBoolean.INSTANCE.write(((PhoneToggleValue.Bool) phoneToggleValue).getOn(), buf);
        } else if (phoneToggleValue instanceof PhoneToggleValue.Level) {
            buf.putInt(2);
            FfiConverterUByte.INSTANCE.write_0ky7B_Q(((PhoneToggleValue.Level) phoneToggleValue).getLevel_w2LRezQ(), buf);
        } else if (phoneToggleValue instanceof PhoneToggleValue.Mode) {
            buf.putInt(3);
            FfiConverterString.INSTANCE.write(((PhoneToggleValue.Mode) phoneToggleValue).getMode(), buf);
        } else {
            Hex$$ExternalSyntheticBUOutline0.m$2();
        }
    }

    @Override
    public RustBuffer.ByValue lower(PhoneToggleValue value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(PhoneToggleValue value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
