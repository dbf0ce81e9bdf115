/*
 * Converts a DeviceToggle record to and from its byte form: a name string followed by an enabled
 * flag. write emits the two fields in that order, read consumes them in the same order to rebuild
 * the record, and allocationSize_I7RO_PI adds up their sizes. The buffer-level lift and lower
 * calls fall through to the FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeDeviceToggle implements FfiConverterRustBuffer<DeviceToggle> {
    /**
     * Single shared converter; the constructor is private, so callers go through INSTANCE.
     */
    public static final FfiConverterTypeDeviceToggle INSTANCE = new FfiConverterTypeDeviceToggle();
    public static final int $stable = 0;
    
    private FfiConverterTypeDeviceToggle() {
        super();
    }
    
    @java.lang.Override()
    public long allocationSize_I7RO_PI(DeviceToggle value) {
        long size = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getName());
        return FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getEnabled()) + size;
    }
    
    @java.lang.Override()
    public DeviceToggle lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }
    
    @java.lang.Override()
    public DeviceToggle liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }
    
    @java.lang.Override()
    public DeviceToggle read(ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the name is read from buf before
        // the flag, which is the order write uses; swapping the arguments would misread the
        // buffer.
        return new DeviceToggle(FfiConverterString.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf));
    }
    
    @java.lang.Override()
    public void write(DeviceToggle value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getName(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getEnabled(), buf);
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lower(DeviceToggle value) {
        return FfiConverterRustBuffer.super.lower(value);
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(DeviceToggle value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
