/*
 * Serializes CallLogEntry as seven fields back to back: id, number, optional name, direction, date
 * as a long, duration as an unsigned int, and an optional photo byte array. Each field goes
 * through its own converter. allocationSize, write and read all walk the fields in this order, so
 * any change must be made in all three. read builds the record through
 * UniffiRecords.newCallLogEntry rather than a constructor.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeCallLogEntry implements FfiConverterRustBuffer<CallLogEntry> {
    public static final int $stable = 0;

    public static final FfiConverterTypeCallLogEntry INSTANCE = new FfiConverterTypeCallLogEntry();

    private FfiConverterTypeCallLogEntry() {}

    @Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull CallLogEntry value) {
        // The total is the sum of each field's encoded size; the name and photo sizes come from
        // the optional converters.
        return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getId()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getNumber()) + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getName()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getDirection()) + FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getDate()) + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getDuration_pVg5ArA()) + FfiConverterOptionalByteArray.INSTANCE.allocationSize_I7RO_PI(value.getPhoto());
    }

    @Override
    public CallLogEntry lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public CallLogEntry liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public CallLogEntry read(@org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        // Arguments are evaluated left to right, so each read takes the next field in write's
        // order. Swapping two of the string reads would still parse but would mix up id, number
        // and direction.
        return UniffiRecords.newCallLogEntry(
        FfiConverterString.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf),
        FfiConverterOptionalString.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf),
        FfiConverterLong.INSTANCE.read(buf),
        FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
        FfiConverterOptionalByteArray.INSTANCE.read(buf));
    }

    @Override
    public void write(@org.jetbrains.annotations.NotNull CallLogEntry value, @org.jetbrains.annotations.NotNull java.nio.ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getId(), buf);
        FfiConverterString.INSTANCE.write(value.getNumber(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getName(), buf);
        FfiConverterString.INSTANCE.write(value.getDirection(), buf);
        FfiConverterLong.INSTANCE.write(value.getDate(), buf);
        // Duration goes through the unsigned-int converter's write_qim9Vi0, and read uses the same
        // converter's read_OGnWXxg to match.
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getDuration_pVg5ArA(), buf);
        FfiConverterOptionalByteArray.INSTANCE.write(value.getPhoto(), buf);
    }

    @Override
    public RustBuffer.ByValue lower(CallLogEntry value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(CallLogEntry value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
