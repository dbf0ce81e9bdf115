/*
 * Converts SolravanException subclasses to and from a ByteBuffer as an error enum: a 4-byte int
 * tag from 1 to 16, then at most one payload field. VersionTooOld carries a boolean; QueueFull,
 * Network, Storage and Internal carry a reason string; the other eleven are tag only. read builds
 * a new exception from the tag, write emits the tag and payload, and allocationSize_I7RO_PI adds
 * them up, so the three tag tables must agree number by number. The lift and lower methods forward
 * to the FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import org.conscrypt.Hex$$ExternalSyntheticBUOutline0;

public final class FfiConverterTypeSolravanError implements FfiConverterRustBuffer<SolravanException> {
    public static final int $stable = 0;
    public static final FfiConverterTypeSolravanError INSTANCE = new FfiConverterTypeSolravanError();

    /**
     * The private constructor leaves INSTANCE as the only converter; the class keeps no state.
     */
    private FfiConverterTypeSolravanError() {
    }

    @Override
    public long allocationSize_I7RO_PI(SolravanException e) {
        // getClass() rejects a null exception with NullPointerException before any branch is
        // tried.
        e.getClass();
        if (e instanceof SolravanException.NotPaired) {
            // A variant with no payload needs exactly 4 bytes, the tag alone.
            return 4L;
        } else if (e instanceof SolravanException.Offline) {
            return 4L;
        } else {
            if (e instanceof SolravanException.Denied) {
                return 4L;
            }
            if (e instanceof SolravanException.Declined) {
                return 4L;
            }
            if (e instanceof SolravanException.Timeout) {
                return 4L;
            }
            if (e instanceof SolravanException.VersionTooOld) {
                // VersionTooOld costs the tag plus the encoded size of its boolean.
                return 4 + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(((SolravanException.VersionTooOld) e).getThisDevice());
            }
            if (e instanceof SolravanException.Unsupported) {
                return 4L;
            }
            if (e instanceof SolravanException.NotFound) {
                return 4L;
            }
            if (e instanceof SolravanException.TooLarge) {
                return 4L;
            }
            if (e instanceof SolravanException.QueueFull) {
                // Variants that carry a reason string are measured per value, because the string's
                // size depends on its text.
                return 4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((SolravanException.QueueFull) e).getReason());
            }
            if (e instanceof SolravanException.NotPairing) {
                return 4L;
            }
            if (e instanceof SolravanException.InvalidPairingLink) {
                return 4L;
            }
            if (e instanceof SolravanException.InvalidDeviceId) {
                return 4L;
            }
            if (e instanceof SolravanException.Network) {
                return 4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((SolravanException.Network) e).getReason());
            }
            if (e instanceof SolravanException.Storage) {
                return 4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((SolravanException.Storage) e).getReason());
            }
            if (e instanceof SolravanException.Internal) {
                return 4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((SolravanException.Internal) e).getReason());
            }
            // A subclass matched by none of the sixteen branches ends here, so a new error variant
            // needs a branch in allocationSize, read and write.
            Hex$$ExternalSyntheticBUOutline0.m$2();
            return 0L;
        }
    }

    @Override
    public SolravanException lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public SolravanException liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override // app.solravan.core.FfiConverter
    public SolravanException read(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // The tag numbers here must match those in write; for example, 6 is VersionTooOld and is
        // followed by one boolean.
        switch (byteBuffer.getInt()) {
            case 1:
                // Each read builds a new exception object, so decoding never returns a shared
                // instance.
                return new SolravanException.NotPaired();
            case 2:
                return new SolravanException.Offline();
            case 3:
                return new SolravanException.Denied();
            case 4:
                return new SolravanException.Declined();
            case 5:
                return new SolravanException.Timeout();
            case 6:
                // Only after the tag is consumed is the boolean read, which keeps the buffer
                // position aligned for any data that follows.
                return new SolravanException.VersionTooOld(FfiConverterBoolean.INSTANCE.read(byteBuffer));
            case 7:
                return new SolravanException.Unsupported();
            case 8:
                return new SolravanException.NotFound();
            case 9:
                return new SolravanException.TooLarge();
            case 10:
                // The reason string is read straight after its tag; the same layout holds for
                // Network, Storage and Internal below.
                return new SolravanException.QueueFull(FfiConverterString.INSTANCE.read(byteBuffer));
            case 11:
                return new SolravanException.NotPairing();
            case 12:
                return new SolravanException.InvalidPairingLink();
            case 13:
                return new SolravanException.InvalidDeviceId();
            case 14:
                return new SolravanException.Network(FfiConverterString.INSTANCE.read(byteBuffer));
            case 15:
                return new SolravanException.Storage(FfiConverterString.INSTANCE.read(byteBuffer));
            case 16:
                return new SolravanException.Internal(FfiConverterString.INSTANCE.read(byteBuffer));
            default:
                // Any tag outside 1 to 16 lands here.
                Hex$$ExternalSyntheticBUOutline0.m$2("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    @Override // app.solravan.core.FfiConverter
    public void write(SolravanException value, ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        if (value instanceof SolravanException.NotPaired) {
            // Tag-only variants write 4 bytes and nothing else, matching the sizes above.
            buf.putInt(1);
        } else if (value instanceof SolravanException.Offline) {
            buf.putInt(2);
        } else if (value instanceof SolravanException.Denied) {
            buf.putInt(3);
        } else if (value instanceof SolravanException.Declined) {
            buf.putInt(4);
        } else if (value instanceof SolravanException.Timeout) {
            buf.putInt(5);
        } else if (value instanceof SolravanException.VersionTooOld) {
            buf.putInt(6);
            // The boolean payload follows tag 6, in the same order read expects it.
            FfiConverterBoolean.INSTANCE.write(((SolravanException.VersionTooOld) value).getThisDevice(), buf);
        } else if (value instanceof SolravanException.Unsupported) {
            buf.putInt(7);
        } else if (value instanceof SolravanException.NotFound) {
            buf.putInt(8);
        } else if (value instanceof SolravanException.TooLarge) {
            buf.putInt(9);
        } else if (value instanceof SolravanException.QueueFull) {
            buf.putInt(10);
            // QueueFull writes its reason right after tag 10, as read expects.
            FfiConverterString.INSTANCE.write(((SolravanException.QueueFull) value).getReason(), buf);
        } else if (value instanceof SolravanException.NotPairing) {
            buf.putInt(11);
        } else if (value instanceof SolravanException.InvalidPairingLink) {
            buf.putInt(12);
        } else if (value instanceof SolravanException.InvalidDeviceId) {
            buf.putInt(13);
        } else if (value instanceof SolravanException.Network) {
            buf.putInt(14);
            FfiConverterString.INSTANCE.write(((SolravanException.Network) value).getReason(), buf);
        } else if (value instanceof SolravanException.Storage) {
            buf.putInt(15);
            FfiConverterString.INSTANCE.write(((SolravanException.Storage) value).getReason(), buf);
        } else if (value instanceof SolravanException.Internal) {
            buf.putInt(16);
            // Internal is tag 16, the highest tag read accepts.
            FfiConverterString.INSTANCE.write(((SolravanException.Internal) value).getReason(), buf);
        } else {
            Hex$$ExternalSyntheticBUOutline0.m$2();
        }
    }

    @Override
    public RustBuffer.ByValue lower(SolravanException solravanException) {
        return FfiConverterRustBuffer.super.lower(solravanException);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(SolravanException solravanException) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(solravanException);
    }
}
