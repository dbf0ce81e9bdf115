/*
 * Converts a NotificationLive record to and from the flat byte layout carried in a RustBuffer by
 * chaining the converters for its nine fields. allocationSize, write and read all walk the fields
 * in one fixed order: the v value, optional progress, optional max, indeterminate, optional chip,
 * segments, points, chronometer, countdown. A field added or moved in one of these methods must be
 * changed the same way in the other two, or later reads land on the wrong bytes. The lift and
 * lower methods only hand off to the FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeNotificationLive implements FfiConverterRustBuffer<NotificationLive> {
    public static final int $stable = 0;
    /**
     * Shared stateless singleton; the private constructor below keeps it the only instance.
     */
    public static final FfiConverterTypeNotificationLive INSTANCE = new FfiConverterTypeNotificationLive();

    private FfiConverterTypeNotificationLive() {
    }

    @Override
    public long allocationSize_I7RO_PI(NotificationLive value) {
        NotificationLive notificationLive = value;
        // Sums the size each field converter reports so a buffer can be sized before write runs.
        // The total must equal exactly what write emits. The optional, string and sequence parts
        // size by content, so the result varies with the value.
        return FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(notificationLive.getV_pVg5ArA()) + FfiConverterOptionalUInt.INSTANCE.allocationSize_I7RO_PI(notificationLive.getProgress_0hXNFcg()) + FfiConverterOptionalUInt.INSTANCE.allocationSize_I7RO_PI(notificationLive.getMax_0hXNFcg()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(notificationLive.getIndeterminate()) + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(notificationLive.getChip()) + FfiConverterSequenceTypeLiveSegment.INSTANCE.allocationSize_I7RO_PI(notificationLive.getSegments()) + FfiConverterSequenceTypeLivePoint.INSTANCE.allocationSize_I7RO_PI(notificationLive.getPoints()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(notificationLive.getChronometer()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(notificationLive.getCountdown());
    }

    @Override
    public NotificationLive lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public NotificationLive liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public NotificationLive read(ByteBuffer buffer) {
        // Arguments are evaluated left to right, so each read takes the next field from the
        // buffer's current position, which is what keeps this order matched to write. The three
        // Boolean reads are unboxed with booleanValue because the record factory is given
        // primitives.
        return UniffiRecords.newNotificationLive(FfiConverterUInt.INSTANCE.read_OGnWXxg(buffer), FfiConverterOptionalUInt.INSTANCE.read(buffer), FfiConverterOptionalUInt.INSTANCE.read(buffer), FfiConverterBoolean.INSTANCE.read(buffer).booleanValue(), FfiConverterOptionalString.INSTANCE.read(buffer), FfiConverterSequenceTypeLiveSegment.INSTANCE.read(buffer), FfiConverterSequenceTypeLivePoint.INSTANCE.read(buffer), FfiConverterBoolean.INSTANCE.read(buffer).booleanValue(), FfiConverterBoolean.INSTANCE.read(buffer).booleanValue());
    }

    @Override
    public void write(NotificationLive value, ByteBuffer buf) {
        NotificationLive notificationLive = value;
        // Fields go out in the same order that read consumes them.
        FfiConverterUInt.INSTANCE.write_qim9Vi0(notificationLive.getV_pVg5ArA(), buf);
        FfiConverterOptionalUInt.INSTANCE.write(notificationLive.getProgress_0hXNFcg(), buf);
        FfiConverterOptionalUInt.INSTANCE.write(notificationLive.getMax_0hXNFcg(), buf);
        FfiConverterBoolean.INSTANCE.write(notificationLive.getIndeterminate(), buf);
        FfiConverterOptionalString.INSTANCE.write(notificationLive.getChip(), buf);
        FfiConverterSequenceTypeLiveSegment.INSTANCE.write(notificationLive.getSegments(), buf);
        FfiConverterSequenceTypeLivePoint.INSTANCE.write(notificationLive.getPoints(), buf);
        FfiConverterBoolean.INSTANCE.write(notificationLive.getChronometer(), buf);
        FfiConverterBoolean.INSTANCE.write(notificationLive.getCountdown(), buf);
    }

    @Override
    public RustBuffer.ByValue lower(NotificationLive value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(NotificationLive value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
