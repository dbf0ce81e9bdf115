/*
 * Serialises a List of AudioOutputDevice for the RustBuffer boundary and reads it back. The layout
 * is a 4-byte element count followed by each device's FfiConverterTypeAudioOutputDevice encoding,
 * back to back. The class implements the interface without a type argument, so Object-typed
 * overrides cast and forward to List-typed overloads. allocationSize, write and read must describe
 * the same bytes, because the interface's lift and lower defaults use them together.
 */
package app.solravan.core;

import androidx.compose.ui.input.key.Key$$ExternalSyntheticOutline0;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.UCollectionsKt;
import kotlin.collections.CollectionsKt;

import org.conscrypt.OpenSSLProvider$$ExternalSyntheticOutline0;

public final class FfiConverterSequenceTypeAudioOutputDevice implements FfiConverterRustBuffer {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeAudioOutputDevice INSTANCE = new FfiConverterSequenceTypeAudioOutputDevice();

    private FfiConverterSequenceTypeAudioOutputDevice() {
    }

    /**
     * Each device's size from FfiConverterTypeAudioOutputDevice is passed with the size list to a
     * helper. The sizes are then summed as unsigned longs, and 4 is added for the count. For
     * example, three devices of 20 bytes each give 64, and an empty list gives 4.
     */
    public long allocationSize_I7RO_PI(List<AudioOutputDevice> value) {
        // The initial capacity is the list's size, since a List is a collection and the default of
        // 10 is not used.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (AudioOutputDevice audioOutputDevice : value) {
            OpenSSLProvider$$ExternalSyntheticOutline0.m(FfiConverterTypeAudioOutputDevice.INSTANCE.allocationSize_I7RO_PI(audioOutputDevice),
                    arrayList);
        }
        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(arrayList) + 4L;
    }

    @Override
    public Object lift(Object obj) {
        return lift((RustBuffer.ByValue) obj);
    }

    @Override
    public List<AudioOutputDevice> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lower((List) obj);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return lowerIntoRustBuffer((List) obj);
    }

    @Override
    public List<AudioOutputDevice> read(ByteBuffer buf) {
        // The signed int count is consumed first. A negative value makes the ArrayList constructor
        // throw IllegalArgumentException, and zero returns an empty list without touching more
        // bytes.
        int count = buf.getInt();
        ArrayList<AudioOutputDevice> arrayList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Devices are read one after another from the same buffer, so each read starts where
            // the previous one ended.
            arrayList.add(FfiConverterTypeAudioOutputDevice.INSTANCE.read(buf));
        }
        return arrayList;
    }

    public void write(List<AudioOutputDevice> value, ByteBuffer buf) {
        // The helper is given the list and the buffer. Iterating what it returns writes every
        // device in list order, which is the order read rebuilds them in.
        Iterator iterator = Key$$ExternalSyntheticOutline0.m(value, buf);
        while (iterator.hasNext()) {
            AudioOutputDevice audioOutputDevice = (AudioOutputDevice) iterator.next();
            FfiConverterTypeAudioOutputDevice.INSTANCE.write(audioOutputDevice, buf);
        }
    }

    /**
     * The typed lower and lowerIntoRustBuffer both go to the interface defaults, and the Object
     * overloads reach them through a cast.
     */
    public RustBuffer.ByValue lower(List<AudioOutputDevice> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<AudioOutputDevice> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public List<AudioOutputDevice> lift(RustBuffer.ByValue value) {
        return (List) FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public void write(Object obj, ByteBuffer buf) {
        write((List) obj, buf);
    }

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        return allocationSize_I7RO_PI((List) obj);
    }
}
