/*
 * Converts a Feature record to and from bytes as an id string followed by its FeatureStatus, which
 * FfiConverterTypeFeatureStatus encodes. The three byte-level methods keep that field order, and
 * the RustBuffer lift and lower methods use the interface defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeFeature implements FfiConverterRustBuffer<app.solravan.core.Feature> {
    public static final FfiConverterTypeFeature INSTANCE = new FfiConverterTypeFeature();
    public static final int $stable = 0;
    
    private FfiConverterTypeFeature() {
        super();
    }
    
    @java.lang.Override()
    public long allocationSize_I7RO_PI(app.solravan.core.Feature value) {
        long size = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getId());
        // The status size depends on its variant, from a 4-byte tag alone for Available up to a
        // tag plus strings, so the total is the id size plus that variant-dependent size.
        return FfiConverterTypeFeatureStatus.INSTANCE.allocationSize_I7RO_PI(value.getStatus()) + size;
    }
    
    @java.lang.Override()
    public app.solravan.core.Feature lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }
    
    @java.lang.Override()
    public app.solravan.core.Feature liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }
    
    @java.lang.Override()
    public app.solravan.core.Feature read(java.nio.ByteBuffer buf) {
        // Left-to-right argument evaluation reads the id before handing the rest of buf to the
        // status converter, matching the order in write.
        return new Feature(FfiConverterString.INSTANCE.read(buf),
                FfiConverterTypeFeatureStatus.INSTANCE.read(buf));
    }
    
    @java.lang.Override()
    public void write(app.solravan.core.Feature value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getId(), buf);
        FfiConverterTypeFeatureStatus.INSTANCE.write(value.getStatus(), buf);
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lower(app.solravan.core.Feature value) {
        return FfiConverterRustBuffer.super.lower(value);
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(app.solravan.core.Feature value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
