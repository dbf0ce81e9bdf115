/*
 * Turns lists of LivePoint into the RustBuffer sequence format and back, relying on
 * FfiConverterTypeLivePoint for each point. The format is an int count followed by the points laid
 * out contiguously. allocationSize reports its length, read consumes the count and then that many
 * points, and write outputs the points in list order. The Object-typed overloads cast and forward,
 * and lift and lower call the interface defaults, with lift casting its result to List.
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

public final class FfiConverterSequenceTypeLivePoint implements FfiConverterRustBuffer {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeLivePoint INSTANCE = new FfiConverterSequenceTypeLivePoint();

    private FfiConverterSequenceTypeLivePoint() {
    }

    public long allocationSize_I7RO_PI(List<LivePoint> list) {
        // Throws NullPointerException here if the list is null.
        list.getClass();
        ArrayList sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (LivePoint point : list) {
            // Point sizes are summed as unsigned longs plus 4, so an empty list gives 4.
            OpenSSLProvider$$ExternalSyntheticOutline0.m(FfiConverterTypeLivePoint.INSTANCE.allocationSize_I7RO_PI(point),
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
    public List<LivePoint> liftFromRustBuffer(RustBuffer.ByValue value) {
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
    public List<LivePoint> read(ByteBuffer buffer) {
        buffer.getClass();
        // A count of 0 returns an empty list, and a negative count throws IllegalArgumentException
        // when the list is created.
        int count = buffer.getInt();
        ArrayList<LivePoint> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            // Each point is read from where the previous one ended, so the order follows write
            // exactly.
            list.add(FfiConverterTypeLivePoint.INSTANCE.read(buffer));
        }
        return list;
    }

    public void write(List<LivePoint> list, ByteBuffer buffer) {
        // The helper gets the list and the buffer and returns the iterator that drives the writes.
        Iterator iterator = Key$$ExternalSyntheticOutline0.m(list, buffer);
        while (iterator.hasNext()) {
            LivePoint point = (LivePoint) iterator.next();
            FfiConverterTypeLivePoint.INSTANCE.write(point, buffer);
        }
    }

    public RustBuffer.ByValue lower(List<LivePoint> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<LivePoint> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<LivePoint> lift(RustBuffer.ByValue value) {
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
