/*
 * Passes EventListener objects across the boundary as 64-bit handles instead of serialised fields.
 * lower passes a Rust-backed EventListenerImpl as a clone of its handle and registers any other
 * listener in the shared handleMap. lift reverses this by the handle's low bit. read and write
 * move one such handle as a long, and the Object overloads cast and forward to the typed methods.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeEventListener implements FfiConverter {
    public static final FfiConverterTypeEventListener INSTANCE = new FfiConverterTypeEventListener();
    /**
     * Holds local listeners by handle between lower and lift, and is shared by every use of
     * INSTANCE.
     */
    private static final app.solravan.core.UniffiHandleMap<app.solravan.core.EventListener> handleMap = new UniffiHandleMap<>();
    public static final int $stable = 0;
    
    private FfiConverterTypeEventListener() {
        super();
    }
    
    @java.lang.Override()
    public long allocationSize_I7RO_PI(Object value) {
        return allocationSize_I7RO_PI((EventListener) value);
    }
    
    public final app.solravan.core.UniffiHandleMap<app.solravan.core.EventListener> getHandleMap$app() {
        return handleMap;
    }
    
    public app.solravan.core.EventListener lift(long handle) {
        // Even handles belong to Rust-side objects; odd ones are callbacks kept in handleMap.
        if ((1L & handle) == 0L) {
            return new EventListenerImpl(UniffiWithHandle.INSTANCE, handle);
        }
        // remove, not get: once an odd handle is lifted, its entry is gone from the map.
        return handleMap.remove(handle);
    }
    
    @java.lang.Override()
    public app.solravan.core.EventListener liftFromRustBuffer(RustBuffer.ByValue value) {
        return (EventListener) FfiConverter.super.liftFromRustBuffer(value);
    }
    
    public java.lang.Long lower(app.solravan.core.EventListener value) {
        if (value instanceof EventListenerImpl) {
            // A Rust-backed listener is passed as a fresh clone of its own handle and is never
            // stored in handleMap.
            return ((EventListenerImpl) value).uniffiCloneHandle();
        }
        return handleMap.insert(value);
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        // The cast selects the typed overload; without it the call would resolve back to this same
        // method.
        return lowerIntoRustBuffer((EventListener) value);
    }
    
    @java.lang.Override()
    public app.solravan.core.EventListener read(java.nio.ByteBuffer buf) {
        return lift(buf.getLong());
    }
    
    public void write(app.solravan.core.EventListener value, java.nio.ByteBuffer buf) {
        buf.putLong(lower(value).longValue());
    }
    
    public long allocationSize_I7RO_PI(app.solravan.core.EventListener value) {
        // One long handle, the only thing write puts into buf.
        return 8L;
    }
    
    public RustBuffer.ByValue lowerIntoRustBuffer(app.solravan.core.EventListener value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }
    
    @java.lang.Override()
    public void write(Object value, ByteBuffer buf) {
        write((EventListener) value, buf);
    }
    
    @java.lang.Override()
    public Object lift(Object value) {
        // longValue() yields a primitive long, so this selects lift(long) rather than calling
        // itself.
        return lift(((Number) value).longValue());
    }
    
    @java.lang.Override()
    public Object lower(Object value) {
        return lower((EventListener) value);
    }
}
