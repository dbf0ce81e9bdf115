/*
 * Maps a List<StorageEntry> onto a count-prefixed run of entries for the native boundary. Each
 * entry is encoded and decoded by FfiConverterTypeStorageEntry in list order. read takes the
 * leading 4-byte count and then rebuilds exactly that many entries from the same buffer. write
 * emits the entries in iteration order, and allocationSize_I7RO_PI gives the buffer size by adding
 * the per-entry sizes to the count prefix. The stateless singleton INSTANCE is shared by all
 * callers.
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

public final class FfiConverterSequenceTypeStorageEntry implements FfiConverterRustBuffer<List<StorageEntry>> {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeStorageEntry INSTANCE = new FfiConverterSequenceTypeStorageEntry();

    private FfiConverterSequenceTypeStorageEntry() {
    }

    @Override
    public List<StorageEntry> lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public List<StorageEntry> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(List<StorageEntry> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<StorageEntry> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<StorageEntry> read(ByteBuffer buf) {
        // A count of zero returns an empty list. A negative count is rejected by the ArrayList
        // constructor with IllegalArgumentException.
        int len = buf.getInt();
        ArrayList arrayList = new ArrayList(len);
        for (int i = 0; i < len; i++) {
            // Entries sit back to back with no separators, so each read has to consume exactly one
            // entry's bytes for the next one to line up.
            arrayList.add(FfiConverterTypeStorageEntry.INSTANCE.read(buf));
        }
        return arrayList;
    }

    @Override
    public void write(List<StorageEntry> list, ByteBuffer buf) {
        Iterator iterator = Key$$ExternalSyntheticOutline0.m(list, buf);
        // The write order must match the order read expects, because the layout has no keys or
        // offsets.
        while (iterator.hasNext()) {
            StorageEntry storageEntry = (StorageEntry) iterator.next();
            FfiConverterTypeStorageEntry.INSTANCE.write(storageEntry, buf);
        }
    }

    @Override
    public long allocationSize_I7RO_PI(List<StorageEntry> list) {
        // The capacity hint is the list size for any Collection, so the list of sizes is not
        // resized while it is filled.
        ArrayList sizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (StorageEntry storageEntry : list) {
            // For example, three entries of 12 bytes each total 36, and the count prefix brings
            // the result to 40.
            OpenSSLProvider$$ExternalSyntheticOutline0.m(FfiConverterTypeStorageEntry.INSTANCE.allocationSize_I7RO_PI(storageEntry), sizes);
        }
        // plus 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }
}
