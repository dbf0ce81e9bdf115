/*
 * Maps the DeviceKind enum to a 4-byte integer on the wire and back, using the variant's position
 * in declaration order plus one. Both directions rely on DeviceKind.values() keeping the order the
 * other side numbers by, so reordering or inserting variants changes the value of every variant
 * after that point. Its fixed size of 4 is also what FfiConverterTypeDeviceInfo adds for the kind
 * field.
 */
package app.solravan.core;

import org.conscrypt.Hex$$ExternalSyntheticBUOutline0;

public final class FfiConverterTypeDeviceKind implements app.solravan.core.FfiConverterRustBuffer<app.solravan.core.DeviceKind> {
    public static final int $stable = 0;
    @kotlin.jvm.JvmField
    @org.jetbrains.annotations.NotNull
    public static final app.solravan.core.FfiConverterTypeDeviceKind INSTANCE = new app.solravan.core.FfiConverterTypeDeviceKind();
    
    private FfiConverterTypeDeviceKind() {
        super();
    }
    
    @java.lang.Override
    public app.solravan.core.DeviceKind lift(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lift(value);
    }
    
    @java.lang.Override
    public app.solravan.core.DeviceKind liftFromRustBuffer(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public app.solravan.core.DeviceKind read(@org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer rbuf) {
        // Variants are numbered from 1 on the wire.
        try {
            // Example: a wire value of 1 selects values()[0] and 3 selects values()[2]; a value of
            // 0, or one above the variant count, gives an index outside the array and lands in the
            // catch below.
            return DeviceKind.values()[rbuf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            Hex$$ExternalSyntheticBUOutline0.m("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }
    
    @java.lang.Override
    public void write(@org.jetbrains.annotations.NotNull
    app.solravan.core.DeviceKind value, @org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer buf) {
        // The inverse of read: the variant at ordinal 2 is written as 3, which read maps back to
        // values()[2].
        buf.putInt(value.ordinal() + 1);
    }
    
    @java.lang.Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull
    app.solravan.core.DeviceKind value) {
        // Every variant takes the same 4 bytes that putInt writes, whatever its value.
        return 4L;
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lower(app.solravan.core.DeviceKind value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lower(value);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lowerIntoRustBuffer(app.solravan.core.DeviceKind value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
