/*
 * Encodes an FfiQueueKind constant as a single 4-byte int equal to its ordinal plus one, and
 * decodes it by subtracting one and indexing values(). Because the wire value comes from
 * declaration order, reordering or inserting constants changes what every stored value means.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeFfiQueueKind implements FfiConverterRustBuffer<app.solravan.core.FfiQueueKind> {
    public static final FfiConverterTypeFfiQueueKind INSTANCE = new FfiConverterTypeFfiQueueKind();
    public static final int $stable = 0;
    
    private FfiConverterTypeFfiQueueKind() {
        super();
    }
    
    @java.lang.Override()
    public app.solravan.core.FfiQueueKind lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }
    
    @java.lang.Override()
    public app.solravan.core.FfiQueueKind liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }
    
    @java.lang.Override()
    public app.solravan.core.FfiQueueKind read(java.nio.ByteBuffer buf) {
        // Variants are written 1-based
        try {
            // For example, a stored 1 gives values()[0]. A 0 gives index -1, and a number past the
            // constant count is also out of range; both end in the RuntimeException below, with
            // the index error as its cause.
            return FfiQueueKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
    }
    
    @java.lang.Override()
    public void write(app.solravan.core.FfiQueueKind value, ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }
    
    @java.lang.Override()
    public long allocationSize_I7RO_PI(app.solravan.core.FfiQueueKind value) {
        // Every kind is written as one int, so the size does not depend on the value.
        return 4L;
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lower(app.solravan.core.FfiQueueKind value) {
        return FfiConverterRustBuffer.super.lower(value);
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(app.solravan.core.FfiQueueKind value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
