/*
 * Encodes the PairingFailure variants as a 4-byte int tag from 1 to 5. Only Other adds anything
 * after the tag, its message string. allocationSize and write pick the variant with an instanceof
 * chain, and read switches on the tag. The tag numbers in write and read must stay paired, because
 * a mismatch decodes a different failure with no error. Rejected, Declined, Expired and
 * Unreachable come back as shared INSTANCE objects on read and carry no bytes beyond the tag.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import org.conscrypt.Hex$$ExternalSyntheticBUOutline0;

public final class FfiConverterTypePairingFailure implements FfiConverterRustBuffer<PairingFailure> {
    public static final int $stable = 0;
    public static final FfiConverterTypePairingFailure INSTANCE = new FfiConverterTypePairingFailure();

    private FfiConverterTypePairingFailure() {
    }

    @Override
    public long allocationSize_I7RO_PI(PairingFailure value) {
        PairingFailure pairingFailure = value;
        if (pairingFailure instanceof PairingFailure.Rejected) {
            // Just the 4-byte tag, since this variant holds no data.
            return 4;
        }
        if (pairingFailure instanceof PairingFailure.Declined) {
            return 4;
        }
        if (pairingFailure instanceof PairingFailure.Expired) {
            return 4;
        }
        if (pairingFailure instanceof PairingFailure.Unreachable) {
            return 4;
        }
        if (pairingFailure instanceof PairingFailure.Other) {
            // For example, an Other failure costs 4 bytes for the tag plus whatever
            // FfiConverterString reports for its message.
            return 4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((PairingFailure.Other) pairingFailure).getMessage());
        }
        // Unknown variant: fails through the shared throw helper
        Hex$$ExternalSyntheticBUOutline0.m$2();
        return 0;
    }

    @Override
    public PairingFailure lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public PairingFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public PairingFailure read(ByteBuffer buffer) {
        // getInt consumes the tag and advances the position, so the message read in case 5 starts
        // right after it.
        switch (buffer.getInt()) {
            case 1:
                return PairingFailure.Rejected.INSTANCE;
            case 2:
                return PairingFailure.Declined.INSTANCE;
            case 3:
                return PairingFailure.Expired.INSTANCE;
            case 4:
                return PairingFailure.Unreachable.INSTANCE;
            case 5:
                return new PairingFailure.Other(FfiConverterString.INSTANCE.read(buffer));
            default:
                // Any tag outside 1 to 5, such as 0 or 6, stops decoding here rather than guessing
                // a variant.
                throw new RuntimeException("invalid enum value, something is very wrong!!");
        }
    }

    @Override
    public void write(PairingFailure value, ByteBuffer buf) {
        PairingFailure pairingFailure = value;
        if (pairingFailure instanceof PairingFailure.Rejected) {
            buf.putInt(1);
        } else if (pairingFailure instanceof PairingFailure.Declined) {
            buf.putInt(2);
        } else if (pairingFailure instanceof PairingFailure.Expired) {
            buf.putInt(3);
        } else if (pairingFailure instanceof PairingFailure.Unreachable) {
            buf.putInt(4);
        } else if (pairingFailure instanceof PairingFailure.Other) {
            // Tag first, then the message, matching read's case 5.
            buf.putInt(5);
            FfiConverterString.INSTANCE.write(((PairingFailure.Other) pairingFailure).getMessage(), buf);
        } else {
            Hex$$ExternalSyntheticBUOutline0.m$2();
        }
    }

    @Override
    public RustBuffer.ByValue lower(PairingFailure value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(PairingFailure value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
