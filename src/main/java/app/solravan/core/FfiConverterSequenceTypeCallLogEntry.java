/*
 * Converts a List of CallLogEntry between Java objects and RustBuffer bytes. The layout is a
 * 4-byte signed count followed by each entry in FfiConverterTypeCallLogEntry encoding. The
 * interface is implemented raw, so each Object-typed override casts to List or RustBuffer.ByValue
 * and calls the typed overload. The size, write and read methods must stay consistent, because the
 * interface defaults combine them when lifting and lowering.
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

public final class FfiConverterSequenceTypeCallLogEntry implements FfiConverterRustBuffer {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeCallLogEntry INSTANCE = new FfiConverterSequenceTypeCallLogEntry();

    private FfiConverterSequenceTypeCallLogEntry() {
    }

    /**
     * Each entry's encoded size is handed with a list to a helper, and the resulting unsigned
     * sizes are summed with 4 count bytes. For example, entries of 30 and 42 bytes give 76, and an
     * empty list gives 4.
     */
    public long allocationSize_I7RO_PI(List<CallLogEntry> value) {
        // The list is created with capacity equal to the input size, because
        // collectionSizeOrDefault only falls back to 10 for non-collections.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (CallLogEntry callLogEntry : value) {
            OpenSSLProvider$$ExternalSyntheticOutline0.m(FfiConverterTypeCallLogEntry.INSTANCE.allocationSize_I7RO_PI(callLogEntry),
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
    public List<CallLogEntry> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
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
    public List<CallLogEntry> read(ByteBuffer buf) {
        // The count comes first and is signed. A negative count fails in the ArrayList constructor
        // with IllegalArgumentException, and zero yields an empty list.
        int count = buf.getInt();
        ArrayList<CallLogEntry> arrayList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Every entry read advances the shared buffer position, so entries must be decoded
            // strictly in sequence.
            arrayList.add(FfiConverterTypeCallLogEntry.INSTANCE.read(buf));
        }
        return arrayList;
    }

    public void write(List<CallLogEntry> value, ByteBuffer buf) {
        // The helper takes the list and the buffer, and the loop then writes each entry in
        // iteration order, matching the order read expects.
        Iterator iterator = Key$$ExternalSyntheticOutline0.m(value, buf);
        while (iterator.hasNext()) {
            CallLogEntry callLogEntry = (CallLogEntry) iterator.next();
            FfiConverterTypeCallLogEntry.INSTANCE.write(callLogEntry, buf);
        }
    }

    public RustBuffer.ByValue lower(List<CallLogEntry> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<CallLogEntry> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public List<CallLogEntry> lift(RustBuffer.ByValue value) {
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
