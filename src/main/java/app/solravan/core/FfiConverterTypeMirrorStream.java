/*
 * Passes MirrorStream objects across the Rust boundary as a 64-bit handle instead of serializing
 * their contents. lower gets the handle from uniffiCloneHandle, and write puts it as a long. read
 * and lift wrap an incoming long in a new MirrorStream bound to UniffiWithHandle.INSTANCE. The
 * Object-typed overrides cast their argument and forward to the typed overloads.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeMirrorStream implements FfiConverter {
    public static final int $stable = 0;
    public static final FfiConverterTypeMirrorStream INSTANCE = new FfiConverterTypeMirrorStream();

    private FfiConverterTypeMirrorStream() {
    }

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        // A non-MirrorStream argument fails here with ClassCastException.
        return allocationSize_I7RO_PI((MirrorStream) obj);
    }

    @Override
    public Object lift(Object obj) {
        // Any Number is accepted and narrowed to its long value before wrapping.
        return lift(((Number) obj).longValue());
    }

    @Override
    public MirrorStream liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (MirrorStream) FfiConverter.super.liftFromRustBuffer(byValue);
    }

    public Long lower(MirrorStream value) {
        value.getClass();
        // The value handed across is whatever uniffiCloneHandle returns; write calls this method,
        // so both paths obtain the handle the same way.
        return value.uniffiCloneHandle();
    }

    @Override
    public Object lower(Object obj) {
        return lower((MirrorStream) obj);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return lowerIntoRustBuffer((MirrorStream) obj);
    }

    @Override
    public MirrorStream read(ByteBuffer buf) {
        buf.getClass();
        // Consumes exactly 8 bytes, which matches the putLong in write and the size reported
        // below.
        return lift(buf.getLong());
    }

    public void write(MirrorStream value, ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        buf.putLong(lower(value).longValue());
    }

    @Override
    public void write(Object obj, ByteBuffer buf) {
        write((MirrorStream) obj, buf);
    }

    public long allocationSize_I7RO_PI(MirrorStream value) {
        value.getClass();
        return 8L;
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(MirrorStream mirrorStream) {
        return FfiConverter.super.lowerIntoRustBuffer(mirrorStream);
    }

    public MirrorStream lift(long handle) {
        // Each call builds a fresh wrapper, so lifting the same handle twice gives two distinct
        // Java objects.
        return new MirrorStream(UniffiWithHandle.INSTANCE, handle);
    }
}
