/*
 * Converts lists of DiscoveredDevice to and from the sequential byte layout used in a RustBuffer,
 * handing each element to FfiConverterTypeDiscoveredDevice. The layout is a 4-byte element count
 * followed by the elements back to back: allocationSize computes its length, read parses it, and
 * write fills it in list order. The Object overloads cast their argument and forward to the List
 * overloads, and lift and lower defer to the interface defaults.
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

public final class FfiConverterSequenceTypeDiscoveredDevice implements FfiConverterRustBuffer {
    public static final int $stable = 0;
    /**
     * The constructor is private and the class keeps no per-instance state, so this single
     * instance serves every caller.
     */
    public static final FfiConverterSequenceTypeDiscoveredDevice INSTANCE = new FfiConverterSequenceTypeDiscoveredDevice();

    private FfiConverterSequenceTypeDiscoveredDevice() {
    }

    public long allocationSize_I7RO_PI(List<DiscoveredDevice> list) {
        list.getClass();
        ArrayList sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (DiscoveredDevice device : list) {
            // Element sizes come from the element converter and are summed as unsigned longs. For
            // example, devices of 12 and 8 bytes give 12 + 8 + 4 = 24.
            OpenSSLProvider$$ExternalSyntheticOutline0.m(FfiConverterTypeDiscoveredDevice.INSTANCE.allocationSize_I7RO_PI(device),
                    sizes);
        }
        // 4 bytes for the element count prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override
    public Object lift(Object o) {
        // Any argument that is not a RustBuffer.ByValue fails here with ClassCastException.
        return lift((RustBuffer.ByValue) o);
    }

    @Override
    public List<DiscoveredDevice> liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lower((List) o);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return lowerIntoRustBuffer((List) o);
    }

    @Override
    public List<DiscoveredDevice> read(ByteBuffer buffer) {
        buffer.getClass();
        // If fewer than 4 bytes remain, this throws BufferUnderflowException. A negative count
        // makes the ArrayList constructor throw IllegalArgumentException, and a count of zero
        // gives an empty list.
        int count = buffer.getInt();
        ArrayList<DiscoveredDevice> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            list.add(FfiConverterTypeDiscoveredDevice.INSTANCE.read(buffer));
        }
        return list;
    }

    public void write(List<DiscoveredDevice> list, ByteBuffer buffer) {
        Iterator iterator = Key$$ExternalSyntheticOutline0.m(list, buffer);
        while (iterator.hasNext()) {
            DiscoveredDevice device = (DiscoveredDevice) iterator.next();
            FfiConverterTypeDiscoveredDevice.INSTANCE.write(device, buffer);
        }
    }

    public RustBuffer.ByValue lower(List<DiscoveredDevice> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<DiscoveredDevice> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<DiscoveredDevice> lift(RustBuffer.ByValue value) {
        return (List) FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((List) o, buffer);
    }

    @Override
    public long allocationSize_I7RO_PI(Object o) {
        return allocationSize_I7RO_PI((List) o);
    }
}
