/*
 * Serializes a Battery as seven consecutive fields: the level, the charging flag, plugged, fullIn,
 * cellBars, cellType and wifiBars, with the last five encoded by the Optional converters. read
 * rebuilds the record through UniffiRecords.newBattery, and write reads the same values back out
 * through the record's getters. Both must keep this exact sequence, because the fields carry no
 * tags. allocationSize_I7RO_PI sizes the encoding by adding the seven field sizes.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeBattery implements FfiConverterRustBuffer<Battery> {
    public static final int $stable = 0;
    public static final FfiConverterTypeBattery INSTANCE = new FfiConverterTypeBattery();

    private FfiConverterTypeBattery() {
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Battery battery) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(battery);
    }

    @Override
    public Battery liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public Battery read(ByteBuffer buf) {
        // The argument order is the wire order, because Java evaluates arguments left to right.
        // Reordering the arguments, or the parameters of newBattery, would assign bytes to the
        // wrong fields.
        return UniffiRecords.newBattery(FfiConverterUByte.INSTANCE.read_Wa3L5BU(buf), FfiConverterBoolean.INSTANCE.read(buf).booleanValue(), FfiConverterOptionalString.INSTANCE.read(buf), FfiConverterOptionalUShort.INSTANCE.read(buf), FfiConverterOptionalUByte.INSTANCE.read(buf), FfiConverterOptionalString.INSTANCE.read(buf), FfiConverterOptionalUByte.INSTANCE.read(buf));
    }

    @Override
    public void write(Battery value, ByteBuffer buf) {
        // The level uses the UByte converter's renamed read, write and size methods rather than
        // the Optional ones, so it is always present.
        FfiConverterUByte.INSTANCE.write_0ky7B_Q(value.getLevel_w2LRezQ(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getCharging(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getPlugged(), buf);
        FfiConverterOptionalUShort.INSTANCE.write(value.getFullIn_XRpZGF0(), buf);
        // cellBars and wifiBars share the same optional unsigned-byte converter, and cellType sits
        // between them on the wire.
        FfiConverterOptionalUByte.INSTANCE.write(value.getCellBars_7PGSa80(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getCellType(), buf);
        FfiConverterOptionalUByte.INSTANCE.write(value.getWifiBars_7PGSa80(), buf);
    }

    @Override
    public RustBuffer.ByValue lower(Battery battery) {
        return FfiConverterRustBuffer.super.lower(battery);
    }

    @Override
    public Battery lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public long allocationSize_I7RO_PI(Battery value) {
        // Each term mirrors one write call, so a field added to write needs a matching term here
        // or the buffer will be sized too small.
        return FfiConverterUByte.INSTANCE.allocationSize_qRK8ubM(value.getLevel_w2LRezQ()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getCharging()) + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getPlugged()) + FfiConverterOptionalUShort.INSTANCE.allocationSize_I7RO_PI(value.getFullIn_XRpZGF0()) + FfiConverterOptionalUByte.INSTANCE.allocationSize_I7RO_PI(value.getCellBars_7PGSa80()) + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getCellType()) + FfiConverterOptionalUByte.INSTANCE.allocationSize_I7RO_PI(value.getWifiBars_7PGSa80());
    }
}
