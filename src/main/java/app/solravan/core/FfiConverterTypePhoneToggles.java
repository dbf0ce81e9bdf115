/*
 * Serializes a PhoneToggles snapshot to and from RustBuffer layout in seven fields: dnd flag,
 * ringer string, optional flashlight flag, volume and brightness as unsigned bytes, then wifi and
 * bluetooth flags. The size, write and read methods walk these fields in the same order. read
 * assembles the record through UniffiRecords.newPhoneToggles.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypePhoneToggles implements FfiConverterRustBuffer<PhoneToggles> {
    public static final int $stable = 0;
    public static final FfiConverterTypePhoneToggles INSTANCE = new FfiConverterTypePhoneToggles();

    private FfiConverterTypePhoneToggles() {
    }

    @Override
    public long allocationSize_I7RO_PI(PhoneToggles value) {
        PhoneToggles phoneToggles = value;
        // Each field's converter reports its own share, and the sum must match exactly what write
        // emits. The ringer string makes the total vary between snapshots.
        return FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(phoneToggles.getDnd()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(phoneToggles.getRinger()) + FfiConverterOptionalBoolean.INSTANCE.allocationSize_I7RO_PI(phoneToggles.getFlashlight()) + FfiConverterUByte.INSTANCE.allocationSize_qRK8ubM(phoneToggles.getVolume_w2LRezQ()) + FfiConverterUByte.INSTANCE.allocationSize_qRK8ubM(phoneToggles.getBrightness_w2LRezQ()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(phoneToggles.getWifi()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(phoneToggles.getBluetooth());
    }

    @Override
    public PhoneToggles lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public PhoneToggles liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public PhoneToggles read(ByteBuffer buffer) {
        // Arguments are evaluated left to right. Volume is read before brightness, and both use
        // the same UByte encoding, so this order must match write or the two values trade places.
        return UniffiRecords.newPhoneToggles(FfiConverterBoolean.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), FfiConverterOptionalBoolean.INSTANCE.read(buffer), FfiConverterUByte.INSTANCE.read_Wa3L5BU(buffer), FfiConverterUByte.INSTANCE.read_Wa3L5BU(buffer), FfiConverterBoolean.INSTANCE.read(buffer), FfiConverterBoolean.INSTANCE.read(buffer));
    }

    @Override
    public void write(PhoneToggles value, ByteBuffer buf) {
        PhoneToggles phoneToggles = value;
        FfiConverterBoolean.INSTANCE.write(phoneToggles.getDnd(), buf);
        FfiConverterString.INSTANCE.write(phoneToggles.getRinger(), buf);
        FfiConverterOptionalBoolean.INSTANCE.write(phoneToggles.getFlashlight(), buf);
        // Volume then brightness, the order read expects.
        FfiConverterUByte.INSTANCE.write_0ky7B_Q(phoneToggles.getVolume_w2LRezQ(), buf);
        FfiConverterUByte.INSTANCE.write_0ky7B_Q(phoneToggles.getBrightness_w2LRezQ(), buf);
        FfiConverterBoolean.INSTANCE.write(phoneToggles.getWifi(), buf);
        FfiConverterBoolean.INSTANCE.write(phoneToggles.getBluetooth(), buf);
    }

    @Override
    public RustBuffer.ByValue lower(PhoneToggles value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(PhoneToggles value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
