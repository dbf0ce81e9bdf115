/*
 * Moves lists of FfiQueueItem across a RustBuffer and leaves the per-item encoding to
 * FfiConverterTypeFfiQueueItem. Encoded, a list is an int count followed by each item's bytes.
 * allocationSize totals those bytes, and read reverses write, so the two must agree on element
 * order. The Object overloads cast before forwarding, so passing anything other than a List or a
 * RustBuffer.ByValue throws ClassCastException.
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

public final class FfiConverterSequenceTypeFfiQueueItem implements FfiConverterRustBuffer {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeFfiQueueItem INSTANCE = new FfiConverterSequenceTypeFfiQueueItem();

    private FfiConverterSequenceTypeFfiQueueItem() {
    }

    public long allocationSize_I7RO_PI(List<FfiQueueItem> list) {
        // Rejects a null list with NullPointerException.
        list.getClass();
        ArrayList sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (FfiQueueItem item : list) {
            // Per-item sizes are collected and then summed as unsigned longs. Items of 30 and 14
            // bytes give 30 + 14 + 4 = 48.
            OpenSSLProvider$$ExternalSyntheticOutline0.m(FfiConverterTypeFfiQueueItem.INSTANCE.allocationSize_I7RO_PI(item),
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
    public List<FfiQueueItem> liftFromRustBuffer(RustBuffer.ByValue value) {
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
    public List<FfiQueueItem> read(ByteBuffer buffer) {
        buffer.getClass();
        // With fewer than 4 bytes left, this throws BufferUnderflowException. A count of 0 returns
        // an empty list without reading further.
        int count = buffer.getInt();
        ArrayList<FfiQueueItem> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            // Items are read back to back from the current position, one call per counted item.
            list.add(FfiConverterTypeFfiQueueItem.INSTANCE.read(buffer));
        }
        return list;
    }

    public void write(List<FfiQueueItem> list, ByteBuffer buffer) {
        // The helper receives the buffer along with the list, and the loop then writes the items
        // in iteration order.
        Iterator iterator = Key$$ExternalSyntheticOutline0.m(list, buffer);
        while (iterator.hasNext()) {
            FfiQueueItem item = (FfiQueueItem) iterator.next();
            FfiConverterTypeFfiQueueItem.INSTANCE.write(item, buffer);
        }
    }

    public RustBuffer.ByValue lower(List<FfiQueueItem> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<FfiQueueItem> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<FfiQueueItem> lift(RustBuffer.ByValue value) {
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
