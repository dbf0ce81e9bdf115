/*
 * Converts a DeviceInfo across the Rust buffer as name, device kind, OS, OS version, model,
 * accent, screen shape and install id. The required strings use the plain string converter, model
 * and install id go through the optional-string converter, and accent and screen use their own
 * optional converters. Kind is handed to FfiConverterTypeDeviceKind, which writes it as a 4-byte
 * variant number. read, write and allocationSize_I7RO_PI list the eight fields in one shared
 * order, and each call takes its bytes from the buffer in turn.
 */
package app.solravan.core;

public final class FfiConverterTypeDeviceInfo implements app.solravan.core.FfiConverterRustBuffer<app.solravan.core.DeviceInfo> {
    public static final int $stable = 0;
    @kotlin.jvm.JvmField
    @org.jetbrains.annotations.NotNull
    public static final app.solravan.core.FfiConverterTypeDeviceInfo INSTANCE = new app.solravan.core.FfiConverterTypeDeviceInfo();
    
    private FfiConverterTypeDeviceInfo() {
        super();
    }
    
    @java.lang.Override
    public app.solravan.core.DeviceInfo lift(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lift(value);
    }
    
    @java.lang.Override
    public app.solravan.core.DeviceInfo liftFromRustBuffer(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public app.solravan.core.DeviceInfo read(@org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer rbuf) {
        // The argument order fixes the read order: name, kind, os, osVersion, model, accent,
        // screen, installId.
        FfiConverterString strings = FfiConverterString.INSTANCE;
        FfiConverterOptionalString optionalStrings = FfiConverterOptionalString.INSTANCE;
        // The trailing null fills the marker parameter of the synthetic constructor.
        return UniffiRecords.newDeviceInfo(strings.read(rbuf),
                FfiConverterTypeDeviceKind.INSTANCE.read(rbuf), strings.read(rbuf), strings.read(rbuf),
                optionalStrings.read(rbuf),
                FfiConverterOptionalUInt.INSTANCE.read(rbuf),
                FfiConverterOptionalTypeScreenShape.INSTANCE.read(rbuf), optionalStrings.read(rbuf));
    }
    
    @java.lang.Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull
    app.solravan.core.DeviceInfo value) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        long size = strings.allocationSize_I7RO_PI(value.getName());
        // Kind always adds 4 bytes, because FfiConverterTypeDeviceKind.allocationSize_I7RO_PI
        // returns 4 for every variant.
        size = FfiConverterTypeDeviceKind.INSTANCE.allocationSize_I7RO_PI(value.getKind()) + size;
        size = strings.allocationSize_I7RO_PI(value.getOs()) + size;
        size = strings.allocationSize_I7RO_PI(value.getOsVersion()) + size;
        // Model and install id share this converter but are counted at their own positions, fifth
        // and eighth.
        FfiConverterOptionalString optionalStrings = FfiConverterOptionalString.INSTANCE;
        size = optionalStrings.allocationSize_I7RO_PI(value.getModel()) + size;
        size = FfiConverterOptionalUInt.INSTANCE.allocationSize_I7RO_PI(value.getAccent_0hXNFcg()) + size;
        size = FfiConverterOptionalTypeScreenShape.INSTANCE.allocationSize_I7RO_PI(value.getScreen()) + size;
        return optionalStrings.allocationSize_I7RO_PI(value.getInstallId()) + size;
    }
    
    @java.lang.Override
    public void write(@org.jetbrains.annotations.NotNull
    app.solravan.core.DeviceInfo value, @org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer buf) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        strings.write(value.getName(), buf);
        FfiConverterTypeDeviceKind.INSTANCE.write(value.getKind(), buf);
        strings.write(value.getOs(), buf);
        strings.write(value.getOsVersion(), buf);
        FfiConverterOptionalString optionalStrings = FfiConverterOptionalString.INSTANCE;
        optionalStrings.write(value.getModel(), buf);
        // Accent goes through the optional unsigned int converter, between model and screen, as
        // read expects.
        FfiConverterOptionalUInt.INSTANCE.write(value.getAccent_0hXNFcg(), buf);
        FfiConverterOptionalTypeScreenShape.INSTANCE.write(value.getScreen(), buf);
        // Install id comes last; any new field needs the same slot in read and
        // allocationSize_I7RO_PI as well.
        optionalStrings.write(value.getInstallId(), buf);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lower(app.solravan.core.DeviceInfo value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lower(value);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lowerIntoRustBuffer(app.solravan.core.DeviceInfo value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
