/*
 * Serializes the MediaFailure variants into RustBuffer bytes as a 4-byte int tag, plus a payload
 * only for Failed. Tag 1 is NotFound, tag 2 is Unsupported, and tag 3 is Failed followed by its
 * reason string. allocationSize_I7RO_PI, write and read branch on the same three variants and must
 * keep their tags aligned. lift and lower use the FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import org.conscrypt.Hex$$ExternalSyntheticBUOutline0;

public final class FfiConverterTypeMediaFailure implements app.solravan.core.FfiConverterRustBuffer<app.solravan.core.MediaFailure> {
    public static final int $stable = 0;
    @org.jetbrains.annotations.NotNull()
    public static final app.solravan.core.FfiConverterTypeMediaFailure INSTANCE = new FfiConverterTypeMediaFailure();
    
    private FfiConverterTypeMediaFailure() {
        super();
    }

    @Override
    public long allocationSize_I7RO_PI(MediaFailure failure) {
        // NotFound and Unsupported carry no fields, so each takes only the 4-byte tag.
        if (failure instanceof MediaFailure.NotFound) {
            return 4L;
        }
        if (failure instanceof MediaFailure.Unsupported) {
            return 4L;
        }
        if (failure instanceof MediaFailure.Failed) {
            // Failed takes the tag plus the encoded reason string, so its size grows with the
            // reason's length.
            return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((MediaFailure.Failed) failure).getReason()) + 4L;
        }
        Hex$$ExternalSyntheticBUOutline0.m$2();
        return 0L;
    }

    @Override
    public MediaFailure lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public MediaFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public MediaFailure read(ByteBuffer buffer) {
        int tag = buffer.getInt();
        // The tag is checked before any payload is read. Only tag 3 consumes further bytes, for
        // the reason string.
        if (tag != 1) {
            if (tag != 2) {
                if (tag == 3) {
                    return new MediaFailure.Failed(FfiConverterString.INSTANCE.read(buffer));
                }
                Hex$$ExternalSyntheticBUOutline0.m$2("invalid error enum value, something is very wrong!!");
                return null;
            }
            // A fresh instance is built for each read, unlike a shared singleton, so two lifted
            // failures are separate objects.
            return new MediaFailure.Unsupported();
        }
        return new MediaFailure.NotFound();
    }

    @Override
    public void write(MediaFailure failure, ByteBuffer buffer) {
        if (failure instanceof MediaFailure.NotFound) {
            buffer.putInt(1);
        } else if (failure instanceof MediaFailure.Unsupported) {
            buffer.putInt(2);
        } else {
            if (!(failure instanceof MediaFailure.Failed)) {
                Hex$$ExternalSyntheticBUOutline0.m$2();
                return;
            }
            // The tag precedes the reason so read can tell, before reading further, that a string
            // follows.
            buffer.putInt(3);
            FfiConverterString.INSTANCE.write(((MediaFailure.Failed) failure).getReason(), buffer);
        }
    }

    @Override
    public RustBuffer.ByValue lower(MediaFailure failure) {
        return FfiConverterRustBuffer.super.lower(failure);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(MediaFailure failure) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(failure);
    }
}
