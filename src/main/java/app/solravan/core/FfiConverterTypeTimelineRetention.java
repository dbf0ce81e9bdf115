/*
 * Encodes a TimelineRetention record as two unsigned integers, maxDays followed by maxEntries,
 * both through FfiConverterUInt. The size, write and read methods walk the same two fields in the
 * same order. The lift and lower methods delegate to the default methods of
 * FfiConverterRustBuffer, and callers share the single INSTANCE.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import androidx.annotation.NonNull;

public final class FfiConverterTypeTimelineRetention implements FfiConverterRustBuffer<TimelineRetention> {

    @NonNull
    public static final FfiConverterTypeTimelineRetention INSTANCE;
    public static final int $stable = 0;

    static {
        FfiConverterTypeTimelineRetention ffiConverterTypeTimelineRetention = new FfiConverterTypeTimelineRetention();
        INSTANCE = ffiConverterTypeTimelineRetention;
    }

    private FfiConverterTypeTimelineRetention() {
    }

    public long allocationSize_I7RO_PI(@NonNull TimelineRetention value) {
        // The result is the sum of the sizes FfiConverterUInt reports for each of the two fields.
        return FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getMaxDays_pVg5ArA()) + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getMaxEntries_pVg5ArA());
    }

    @NonNull
    public TimelineRetention lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @NonNull
    public TimelineRetention liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @NonNull
    public TimelineRetention read(@NonNull ByteBuffer buf) {
        // Both fields have the same type, so only their position tells them apart. With
        // left-to-right argument evaluation, the first read becomes maxDays and the second
        // maxEntries. Swapping the two writes below would silently swap the values.
        return UniffiRecords.newTimelineRetention(FfiConverterUInt.INSTANCE.read_OGnWXxg(buf), FfiConverterUInt.INSTANCE.read_OGnWXxg(buf));
    }

    public void write(@NonNull TimelineRetention value, @NonNull ByteBuffer buf) {
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getMaxDays_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getMaxEntries_pVg5ArA(), buf);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull TimelineRetention timelineRetention) {
        return FfiConverterRustBuffer.super.lower(timelineRetention);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull TimelineRetention timelineRetention) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(timelineRetention);
    }
}
