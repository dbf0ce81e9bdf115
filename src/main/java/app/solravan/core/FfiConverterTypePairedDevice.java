/*
 * Serializes a PairedDevice record to and from RustBuffer layout: the id string, a nested
 * DeviceInfo, the pairedAt long, a nested Link and two flags. Nested records are handed to their
 * own converters, so their byte layout is defined in those classes. The size, write and read
 * methods must list the six fields in the same order.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypePairedDevice implements FfiConverterRustBuffer<PairedDevice> {
    public static final int $stable = 0;
    public static final FfiConverterTypePairedDevice INSTANCE = new FfiConverterTypePairedDevice();

    private FfiConverterTypePairedDevice() {
    }

    @Override
    public long allocationSize_I7RO_PI(PairedDevice value) {
        PairedDevice pairedDevice = value;
        // Total is the sum of each field's share. The DeviceInfo and Link parts come from their
        // converters and grow with their contents.
        return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(pairedDevice.getId()) + FfiConverterTypeDeviceInfo.INSTANCE.allocationSize_I7RO_PI(pairedDevice.getInfo()) + FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(pairedDevice.getPairedAt()) + FfiConverterTypeLink.INSTANCE.allocationSize_I7RO_PI(pairedDevice.getLink()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(pairedDevice.getCanWake()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(pairedDevice.getReconnect());
    }

    @Override
    public PairedDevice lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public PairedDevice liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public PairedDevice read(ByteBuffer buffer) {
        // Constructor arguments are read left to right from the buffer position, mirroring write.
        // canWake and reconnect share one encoding, so swapping their reads would exchange the two
        // flags without any error.
        return new PairedDevice(FfiConverterString.INSTANCE.read(buffer), FfiConverterTypeDeviceInfo.INSTANCE.read(buffer), FfiConverterLong.INSTANCE.read(buffer), FfiConverterTypeLink.INSTANCE.read(buffer), FfiConverterBoolean.INSTANCE.read(buffer), FfiConverterBoolean.INSTANCE.read(buffer));
    }

    @Override
    public void write(PairedDevice value, ByteBuffer buf) {
        PairedDevice pairedDevice = value;
        // The order here defines the layout that read expects.
        FfiConverterString.INSTANCE.write(pairedDevice.getId(), buf);
        FfiConverterTypeDeviceInfo.INSTANCE.write(pairedDevice.getInfo(), buf);
        FfiConverterLong.INSTANCE.write(pairedDevice.getPairedAt(), buf);
        FfiConverterTypeLink.INSTANCE.write(pairedDevice.getLink(), buf);
        FfiConverterBoolean.INSTANCE.write(pairedDevice.getCanWake(), buf);
        FfiConverterBoolean.INSTANCE.write(pairedDevice.getReconnect(), buf);
    }

    @Override
    public RustBuffer.ByValue lower(PairedDevice value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(PairedDevice value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
