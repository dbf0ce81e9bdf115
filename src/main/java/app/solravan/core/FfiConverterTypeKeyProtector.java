/*
 * Converts KeyProtector objects to and from the 64-bit handles passed across the FFI boundary, and
 * writes each one to a ByteBuffer as a single 8-byte long. lower has two paths. A KeyProtectorImpl
 * gives up its own cloned handle. Any other implementation is stored in the shared static
 * handleMap, and the value returned by insert is sent instead. lift tells the two kinds apart by
 * the handle's low bit. The Object-typed overrides only cast and delegate to the typed methods.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeKeyProtector implements FfiConverter {
    public static final int $stable = 0;
    @org.jetbrains.annotations.NotNull()
    public static final app.solravan.core.FfiConverterTypeKeyProtector INSTANCE = new FfiConverterTypeKeyProtector();
    @org.jetbrains.annotations.NotNull()
    private static final app.solravan.core.UniffiHandleMap<app.solravan.core.KeyProtector> handleMap = new UniffiHandleMap<>();
    
    private FfiConverterTypeKeyProtector() {
        super();
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return allocationSize_I7RO_PI((KeyProtector) value);
    }
    
    public final app.solravan.core.UniffiHandleMap<app.solravan.core.KeyProtector> getHandleMap$app() {
        return handleMap;
    }

    public KeyProtector lift(long handle) {
        // Handles with the low bit clear refer to Rust-side objects; the others are foreign implementations.
        if ((1L & handle) == 0L) {
            return new KeyProtectorImpl(UniffiWithHandle.INSTANCE, handle);
        }
        // Low bit set: the object is taken back out of handleMap with remove rather than read in
        // place.
        return handleMap.remove(handle);
    }

    @Override
    public KeyProtector liftFromRustBuffer(RustBuffer.ByValue value) {
        return (KeyProtector) FfiConverter.super.liftFromRustBuffer(value);
    }

    public Long lower(KeyProtector protector) {
        // Only KeyProtectorImpl instances carry a handle of their own. Every other implementation
        // has to be registered in handleMap before it can cross.
        if (protector instanceof KeyProtectorImpl) {
            return ((KeyProtectorImpl) protector).uniffiCloneHandle();
        }
        return handleMap.insert(protector);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer((KeyProtector) value);
    }

    @Override
    public KeyProtector read(ByteBuffer buffer) {
        return lift(buffer.getLong());
    }

    public void write(KeyProtector protector, ByteBuffer buffer) {
        // Goes through lower, so writing a foreign implementation also inserts it into handleMap
        // as a side effect.
        buffer.putLong(lower(protector).longValue());
    }

    public long allocationSize_I7RO_PI(KeyProtector protector) {
        // Fixed size that matches write, which emits exactly one long whichever branch lower
        // takes.
        return 8L;
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(KeyProtector protector) {
        return FfiConverter.super.lowerIntoRustBuffer(protector);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        write((KeyProtector) value, buffer);
    }

    @Override
    public Object lift(Object value) {
        // Any Number is accepted and narrowed with longValue, so an Integer or Long handle both
        // reach lift(long).
        return lift(((Number) value).longValue());
    }

    @Override
    public Object lower(Object value) {
        return lower((KeyProtector) value);
    }
}
