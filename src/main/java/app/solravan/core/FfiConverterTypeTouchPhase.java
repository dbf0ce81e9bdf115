/*
 * Maps each TouchPhase constant to a 4-byte integer tag equal to its ordinal plus one, and maps
 * such tags back. read indexes values() with the tag minus one, write stores the ordinal plus one,
 * and allocationSize is a constant 4. The lift and lower methods pass through to the default
 * methods of FfiConverterRustBuffer.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import androidx.annotation.NonNull;

import org.conscrypt.Hex$$ExternalSyntheticBUOutline0;

public final class FfiConverterTypeTouchPhase implements FfiConverterRustBuffer<TouchPhase> {

    @NonNull
    public static final FfiConverterTypeTouchPhase INSTANCE;
    public static final int $stable = 0;

    static {
        FfiConverterTypeTouchPhase ffiConverterTypeTouchPhase = new FfiConverterTypeTouchPhase();
        INSTANCE = ffiConverterTypeTouchPhase;
    }

    private FfiConverterTypeTouchPhase() {
    }

    @NonNull
    public TouchPhase lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @NonNull
    public TouchPhase liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @NonNull
    public TouchPhase read(@NonNull ByteBuffer buf) {
        try {
            // A tag of 3 returns values()[2]. A tag of 0, a negative tag, or one past the last
            // constant throws an index exception, which is caught below, and null is then
            // returned.
            return TouchPhase.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            Hex$$ExternalSyntheticBUOutline0.m("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public void write(@NonNull TouchPhase value, @NonNull ByteBuffer buf) {
        // Tags follow declaration order, so inserting a constant before existing ones renumbers
        // them on the wire.
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public long allocationSize_I7RO_PI(@NonNull TouchPhase value) {
        return 4L;
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull TouchPhase value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull TouchPhase touchPhase) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(touchPhase);
    }
}
