/*
 * Serializes lists of FfiQueueFile into a RustBuffer and rebuilds them from one, passing each
 * element to FfiConverterTypeFfiQueueFile. A sequence occupies a 4-byte count plus its elements in
 * order. allocationSize computes that total, read consumes it, and write emits the elements in the
 * list's iteration order. The casting overloads for Object and the lift and lower variants route
 * into these typed methods or the interface defaults.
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

public final class FfiConverterSequenceTypeFfiQueueFile implements FfiConverterRustBuffer {
    public static final int $stable = 0;
    /**
     * Shared singleton: nothing is stored per instance, and the private constructor prevents other
     * instances.
     */
    public static final FfiConverterSequenceTypeFfiQueueFile INSTANCE = new FfiConverterSequenceTypeFfiQueueFile();

    private FfiConverterSequenceTypeFfiQueueFile() {
    }

    public long allocationSize_I7RO_PI(List<FfiQueueFile> list) {
        list.getClass();
        ArrayList sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (FfiQueueFile file : list) {
            // An empty list sums to zero, so the result is just the 4 count bytes.
            OpenSSLProvider$$ExternalSyntheticOutline0.m(FfiConverterTypeFfiQueueFile.INSTANCE.allocationSize_I7RO_PI(file),
                    sizes);
        }
        // 4 bytes for the element count prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override
    public Object lift(Object o) {
        return lift((RustBuffer.ByValue) o);
    }

    @Override
    public List<FfiQueueFile> liftFromRustBuffer(RustBuffer.ByValue value) {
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
    public List<FfiQueueFile> read(ByteBuffer buffer) {
        buffer.getClass();
        int count = buffer.getInt();
        // Capacity is taken straight from the count, so a negative value throws
        // IllegalArgumentException before any element is read.
        ArrayList<FfiQueueFile> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            list.add(FfiConverterTypeFfiQueueFile.INSTANCE.read(buffer));
        }
        return list;
    }

    public void write(List<FfiQueueFile> list, ByteBuffer buffer) {
        Iterator iterator = Key$$ExternalSyntheticOutline0.m(list, buffer);
        while (iterator.hasNext()) {
            FfiQueueFile file = (FfiQueueFile) iterator.next();
            // Writes go in iteration order so that read, which appends elements as it reads them,
            // restores the same order.
            FfiConverterTypeFfiQueueFile.INSTANCE.write(file, buffer);
        }
    }

    public RustBuffer.ByValue lower(List<FfiQueueFile> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<FfiQueueFile> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<FfiQueueFile> lift(RustBuffer.ByValue value) {
        // The default's result is cast to List without checking its elements.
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
