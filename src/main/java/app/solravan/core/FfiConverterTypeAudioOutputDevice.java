/*
 * Encodes an AudioOutputDevice as its id, its name and its default flag, in that order, by
 * delegating each field to the String and Boolean converters. read and write must keep this field
 * order, because nothing in the bytes marks where one field ends. allocationSize_I7RO_PI gives the
 * encoded size as the sum of the three field sizes.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeAudioOutputDevice implements FfiConverterRustBuffer<AudioOutputDevice> {
    public static final int $stable = 0;
    public static final FfiConverterTypeAudioOutputDevice INSTANCE = new FfiConverterTypeAudioOutputDevice();

    private FfiConverterTypeAudioOutputDevice() {
    }

    @Override
    public AudioOutputDevice lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(AudioOutputDevice audioOutputDevice) {
        return FfiConverterRustBuffer.super.lower(audioOutputDevice);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(AudioOutputDevice audioOutputDevice) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(audioOutputDevice);
    }

    @Override
    public AudioOutputDevice liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public AudioOutputDevice read(ByteBuffer buf) {
        // Java evaluates arguments left to right, so the id is read before the name and the name
        // before the flag. This matches the order write uses and the order the constructor
        // parameters take.
        return new AudioOutputDevice(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf).booleanValue());
    }

    @Override
    public void write(AudioOutputDevice value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getId(), buf);
        FfiConverterString.INSTANCE.write(value.getName(), buf);
        // The flag goes last, after both length-prefixed strings.
        FfiConverterBoolean.INSTANCE.write(value.isDefault(), buf);
    }

    @Override
    public long allocationSize_I7RO_PI(AudioOutputDevice value) {
        // The fields appear in a different order from write, which is harmless because addition
        // does not depend on order. The string parts use the worst-case bound, so the total can be
        // larger than the bytes actually written.
        return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getName()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getId()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.isDefault());
    }
}
