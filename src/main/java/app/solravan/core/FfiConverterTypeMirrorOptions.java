/*
 * Converts the MirrorOptions record to and from a ByteBuffer as nine fields in a fixed order, with
 * no tag: maxSize, fps and bitrate as unsigned ints, the audio flag, session, the optional app
 * string, then stayAwake, screenOff and soundOnly. read, write and allocationSize_I7RO_PI each
 * list the fields in that same order, so adding or moving a field means editing all three. The
 * lift and lower methods forward to the FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeMirrorOptions implements FfiConverterRustBuffer<MirrorOptions> {
    public static final int $stable = 0;
    /**
     * This is the one shared instance; the class keeps no state.
     */
    public static final FfiConverterTypeMirrorOptions INSTANCE = new FfiConverterTypeMirrorOptions();

    private FfiConverterTypeMirrorOptions() {
    }

    @Override
    public long allocationSize_I7RO_PI(MirrorOptions value) {
        value.getClass();
        FfiConverterUInt ffiConverterUInt = FfiConverterUInt.INSTANCE;
        FfiConverterBoolean ffiConverterBoolean = FfiConverterBoolean.INSTANCE;
        // The total is the sum of each field's encoded size in write order. Only the app field
        // goes through the optional-string converter, so its part depends on the value.
        long allocationSize = ((((((ffiConverterUInt.allocationSize_j8A87jM(value.getMaxSize_pVg5ArA()) + ffiConverterUInt.allocationSize_j8A87jM(value.getFps_pVg5ArA())) + ffiConverterUInt.allocationSize_j8A87jM(value.getBitrate_pVg5ArA())) + ffiConverterBoolean.allocationSize_I7RO_PI_2(value.getAudio())) + ffiConverterUInt.allocationSize_j8A87jM(value.getSession_pVg5ArA())) + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getApp())) + ffiConverterBoolean.allocationSize_I7RO_PI_2(value.getStayAwake())) + ffiConverterBoolean.allocationSize_I7RO_PI_2(value.getScreenOff());
        return allocationSize + ffiConverterBoolean.allocationSize_I7RO_PI_2(value.getSoundOnly());
    }

    @Override
    public MirrorOptions lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public MirrorOptions liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override // app.solravan.core.FfiConverter
    public MirrorOptions read(ByteBuffer buf) {
        buf.getClass();
        FfiConverterUInt ffiConverterUInt = FfiConverterUInt.INSTANCE;
        FfiConverterBoolean ffiConverterBoolean = FfiConverterBoolean.INSTANCE;
        // Arguments are evaluated left to right, so each read takes the next field. maxSize, fps,
        // bitrate and session are all unsigned ints, so swapping two of those reads would silently
        // swap their values with no error.
        return UniffiRecords.newMirrorOptions(ffiConverterUInt.read_OGnWXxg(buf), ffiConverterUInt.read_OGnWXxg(buf), ffiConverterUInt.read_OGnWXxg(buf), ffiConverterBoolean.read(buf), ffiConverterUInt.read_OGnWXxg(buf), FfiConverterOptionalString.INSTANCE.read(buf), ffiConverterBoolean.read(buf), ffiConverterBoolean.read(buf), ffiConverterBoolean.read(buf));
    }

    @Override // app.solravan.core.FfiConverter
    public void write(MirrorOptions value, ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        FfiConverterUInt ffiConverterUInt = FfiConverterUInt.INSTANCE;
        // The write order must mirror read exactly: three uints, then audio, then session.
        ffiConverterUInt.write_qim9Vi0(value.getMaxSize_pVg5ArA(), buf);
        ffiConverterUInt.write_qim9Vi0(value.getFps_pVg5ArA(), buf);
        ffiConverterUInt.write_qim9Vi0(value.getBitrate_pVg5ArA(), buf);
        FfiConverterBoolean ffiConverterBoolean = FfiConverterBoolean.INSTANCE;
        ffiConverterBoolean.write(value.getAudio(), buf);
        ffiConverterUInt.write_qim9Vi0(value.getSession_pVg5ArA(), buf);
        // app is written through the optional-string converter, not the plain string converter
        // used by other types.
        FfiConverterOptionalString.INSTANCE.write(value.getApp(), buf);
        ffiConverterBoolean.write(value.getStayAwake(), buf);
        ffiConverterBoolean.write(value.getScreenOff(), buf);
        ffiConverterBoolean.write(value.getSoundOnly(), buf);
    }

    @Override
    public RustBuffer.ByValue lower(MirrorOptions mirrorOptions) {
        return FfiConverterRustBuffer.super.lower(mirrorOptions);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(MirrorOptions mirrorOptions) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(mirrorOptions);
    }
}
