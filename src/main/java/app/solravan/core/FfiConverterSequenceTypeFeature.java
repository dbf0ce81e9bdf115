/*
 * Encodes and decodes lists of Feature for a RustBuffer as a 4-byte element count followed by the
 * elements, which FfiConverterTypeFeature writes one after another. allocationSize reports the
 * byte total for the whole sequence, so it must agree with what write produces. read and write
 * walk the elements in the same order, and the Object-typed overrides cast and forward to the
 * List-typed methods.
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

public final class FfiConverterSequenceTypeFeature implements FfiConverterRustBuffer {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeFeature INSTANCE = new FfiConverterSequenceTypeFeature();

    private FfiConverterSequenceTypeFeature() {
    }

    public long allocationSize_I7RO_PI(List<Feature> list) {
        // A null list fails here with NullPointerException.
        list.getClass();
        // Capacity is the list's size when it is a Collection, and 10 otherwise.
        ArrayList sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Feature feature : list) {
            // For example, three features of 5 bytes each report 5 + 5 + 5 + 4 = 19 bytes, where
            // the 4 covers the count.
            OpenSSLProvider$$ExternalSyntheticOutline0.m(FfiConverterTypeFeature.INSTANCE.allocationSize_I7RO_PI(feature),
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
    public List<Feature> liftFromRustBuffer(RustBuffer.ByValue value) {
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
    public List<Feature> read(ByteBuffer buffer) {
        buffer.getClass();
        int count = buffer.getInt();
        ArrayList<Feature> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            // Each read advances the buffer's position, so the elements must sit contiguously
            // after the count, exactly as write laid them down.
            list.add(FfiConverterTypeFeature.INSTANCE.read(buffer));
        }
        return list;
    }

    public void write(List<Feature> list, ByteBuffer buffer) {
        // The helper takes both the list and the buffer and returns the iterator that drives the
        // element writes.
        Iterator iterator = Key$$ExternalSyntheticOutline0.m(list, buffer);
        while (iterator.hasNext()) {
            Feature feature = (Feature) iterator.next();
            FfiConverterTypeFeature.INSTANCE.write(feature, buffer);
        }
    }

    public RustBuffer.ByValue lower(List<Feature> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<Feature> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<Feature> lift(RustBuffer.ByValue value) {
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
