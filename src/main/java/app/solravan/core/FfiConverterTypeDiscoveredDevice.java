/*
 * Converts a DiscoveredDevice record between object and byte form: a required id string followed
 * by a name that may be absent. allocationSize_I7RO_PI, write and read each handle the two fields
 * in the same order, id first. The buffer-level lift and lower calls defer to the
 * FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeDiscoveredDevice implements FfiConverterRustBuffer<app.solravan.core.DiscoveredDevice> {
    public static final FfiConverterTypeDiscoveredDevice INSTANCE = new FfiConverterTypeDiscoveredDevice();
    public static final int $stable = 0;
    
    private FfiConverterTypeDiscoveredDevice() {
        super();
    }
    
    @java.lang.Override()
    public long allocationSize_I7RO_PI(app.solravan.core.DiscoveredDevice value) {
        long size = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getId());
        // The name goes through the optional-string converter, so an absent name is sized, written
        // and read by that converter rather than by this class.
        return FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getName()) + size;
    }
    
    @java.lang.Override()
    public app.solravan.core.DiscoveredDevice lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }
    
    @java.lang.Override()
    public app.solravan.core.DiscoveredDevice liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }
    
    @java.lang.Override()
    public app.solravan.core.DiscoveredDevice read(java.nio.ByteBuffer buf) {
        // Arguments are evaluated left to right, so the id is consumed from buf before the name,
        // mirroring write.
        return new DiscoveredDevice(FfiConverterString.INSTANCE.read(buf),
                FfiConverterOptionalString.INSTANCE.read(buf));
    }
    
    @java.lang.Override()
    public void write(app.solravan.core.DiscoveredDevice value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getId(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getName(), buf);
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lower(app.solravan.core.DiscoveredDevice value) {
        return FfiConverterRustBuffer.super.lower(value);
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(app.solravan.core.DiscoveredDevice value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
