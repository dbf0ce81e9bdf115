/*
 * Encodes a TimelinePage record as three fields in a fixed order: the sequence of timeline
 * entries, the hasMore flag, then the unsigned total. Each field goes to its own converter's
 * singleton. allocationSize, write and read must therefore list the same fields in the same order,
 * or later reads fall out of step with the bytes. The lift and lower methods delegate to the
 * default methods of FfiConverterRustBuffer.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import androidx.annotation.NonNull;

public final class FfiConverterTypeTimelinePage implements FfiConverterRustBuffer<TimelinePage> {

    @NonNull
    public static final FfiConverterTypeTimelinePage INSTANCE;
    public static final int $stable = 0;

    static {
        FfiConverterTypeTimelinePage ffiConverterTypeTimelinePage = new FfiConverterTypeTimelinePage();
        INSTANCE = ffiConverterTypeTimelinePage;
    }

    private FfiConverterTypeTimelinePage() {
    }

    public long allocationSize_I7RO_PI(@NonNull TimelinePage value) {
        // The byte count is the sum of each field's own size, so a variable-length items list
        // makes the page's size vary too.
        return FfiConverterSequenceTypeTimelineEntry.INSTANCE.allocationSize_I7RO_PI(value.getItems())
                + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getHasMore())
                + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getTotal_pVg5ArA());
    }

    @NonNull
    public TimelinePage lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @NonNull
    public TimelinePage liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @NonNull
    public TimelinePage read(@NonNull ByteBuffer buf) {
        // Java evaluates arguments left to right, so the three reads consume the buffer in the
        // order write produced: items, then hasMore, then total.
        return UniffiRecords.newTimelinePage(FfiConverterSequenceTypeTimelineEntry.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf), FfiConverterUInt.INSTANCE.read_OGnWXxg(buf));
    }

    public void write(@NonNull TimelinePage value, @NonNull ByteBuffer buf) {
        FfiConverterSequenceTypeTimelineEntry.INSTANCE.write(value.getItems(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getHasMore(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getTotal_pVg5ArA(), buf);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull TimelinePage timelinePage) {
        return FfiConverterRustBuffer.super.lower(timelinePage);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull TimelinePage timelinePage) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(timelinePage);
    }
}
