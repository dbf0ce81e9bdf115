/*
 * Serializes and deserializes a List<TimelineEntry> for the native side as a 4-byte count followed
 * by the entries, each handled by FfiConverterTypeTimelineEntry. read reads the count and then
 * calls the element reader that many times on the same advancing buffer. write walks the list in
 * order, and allocationSize_I7RO_PI adds up the element sizes plus the prefix so the buffer can be
 * sized before writing. The lift and lower methods pass straight through to the
 * FfiConverterRustBuffer defaults on the single shared INSTANCE.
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

public final class FfiConverterSequenceTypeTimelineEntry implements FfiConverterRustBuffer<List<TimelineEntry>> {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeTimelineEntry INSTANCE = new FfiConverterSequenceTypeTimelineEntry();

    private FfiConverterSequenceTypeTimelineEntry() {
    }

    @Override
    public List<TimelineEntry> lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public List<TimelineEntry> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(List<TimelineEntry> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<TimelineEntry> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<TimelineEntry> read(ByteBuffer buf) {
        // The count comes straight from the buffer. Zero yields an empty list, and a negative
        // value throws IllegalArgumentException from the ArrayList constructor.
        int len = buf.getInt();
        ArrayList arrayList = new ArrayList(len);
        for (int i = 0; i < len; i++) {
            // The position of buf carries over from one entry to the next, so there is no random
            // access to a single entry.
            arrayList.add(FfiConverterTypeTimelineEntry.INSTANCE.read(buf));
        }
        return arrayList;
    }

    @Override
    public void write(List<TimelineEntry> list, ByteBuffer buf) {
        Iterator iterator = Key$$ExternalSyntheticOutline0.m(list, buf);
        // Iteration order decides the byte order, and read restores entries in that same order.
        while (iterator.hasNext()) {
            TimelineEntry timelineEntry = (TimelineEntry) iterator.next();
            FfiConverterTypeTimelineEntry.INSTANCE.write(timelineEntry, buf);
        }
    }

    @Override
    public long allocationSize_I7RO_PI(List<TimelineEntry> list) {
        // Only the capacity of the list of sizes depends on this, and it falls back to 10 when the
        // argument is not a Collection.
        ArrayList sizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (TimelineEntry timelineEntry : list) {
            // For example, an empty list sums to 0 and returns 4, which is just the count prefix.
            OpenSSLProvider$$ExternalSyntheticOutline0.m(FfiConverterTypeTimelineEntry.INSTANCE.allocationSize_I7RO_PI(timelineEntry), sizes);
        }
        // plus 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }
}
