/*
 * Converts a WebcamOptions record to and from a byte buffer: a camera string, then four unsigned
 * 32-bit values for width, height, fps and bitrate. Each field goes through the String or UInt
 * converter. read, write and allocationSize_I7RO_PI all walk the fields in this same order, so the
 * size total covers the same fields that write puts in.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeWebcamOptions implements FfiConverterRustBuffer<WebcamOptions> {
    public static final int $stable = 0;

    public static final FfiConverterTypeWebcamOptions INSTANCE = new FfiConverterTypeWebcamOptions();


    private FfiConverterTypeWebcamOptions() { 
    }

    @Override
    public long allocationSize_I7RO_PI(WebcamOptions value) {
        // The four UInt fields add a fixed 4 bytes each. A camera string needing N bytes therefore
        // gives a total of N plus 16.
        return 0L
            + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getCamera())
            + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getWidth_pVg5ArA())
            + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getHeight_pVg5ArA())
            + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getFps_pVg5ArA())
            + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getBitrate_pVg5ArA())
        ;
    }

    @Override
    public WebcamOptions lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public WebcamOptions liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public WebcamOptions read(ByteBuffer buf) {
        String camera = FfiConverterString.INSTANCE.read(buf);
        // The UInt values come back as raw Java ints. A stored value above 2147483647, such as
        // 3000000000, reads as a negative int with the same 32 bits.
        int width = FfiConverterUInt.INSTANCE.read_OGnWXxg(buf);
        int height = FfiConverterUInt.INSTANCE.read_OGnWXxg(buf);
        int fps = FfiConverterUInt.INSTANCE.read_OGnWXxg(buf);
        int bitrate = FfiConverterUInt.INSTANCE.read_OGnWXxg(buf);
        return UniffiRecords.newWebcamOptions(camera, width, height, fps, bitrate);
    }

    @Override
    public void write(WebcamOptions value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getCamera(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getWidth_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getHeight_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getFps_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getBitrate_pVg5ArA(), buf);
    }

    @Override
    public RustBuffer.ByValue lower(WebcamOptions value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(WebcamOptions value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
