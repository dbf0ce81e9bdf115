/*
 * Converts a List of String to and from a RustBuffer byte layout. A 4-byte signed element count is
 * followed by each string in FfiConverterString encoding, in list order. The interface is used
 * raw, so each Object-typed override casts its argument and forwards to the List-typed overload.
 * Buffer-level lift and lower go to the interface defaults, which depend on allocationSize, write
 * and read agreeing on this layout.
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

public final class FfiConverterSequenceString implements FfiConverterRustBuffer {
    public static final int $stable = 0;
    public static final FfiConverterSequenceString INSTANCE = new FfiConverterSequenceString();

    private FfiConverterSequenceString() {
    }

    /**
     * Each string's encoded size is passed along with the list to a helper, then the collected
     * sizes are summed as unsigned longs and 4 is added for the count. For example, strings of 5
     * and 6 encoded bytes give 15, and an empty list gives 4.
     */
    public long allocationSize_I7RO_PI(List<String> value) {
        // collectionSizeOrDefault gives the list's own size here, so the list starts with room for
        // one entry per string.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (String str : value) {
            OpenSSLProvider$$ExternalSyntheticOutline0.m(FfiConverterString.INSTANCE.allocationSize_I7RO_PI(str), arrayList);
        }
        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(arrayList) + 4L;
    }

    @Override
    public Object lift(Object obj) {
        return lift((RustBuffer.ByValue) obj);
    }

    @Override
    public List<String> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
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
    public List<String> read(ByteBuffer buf) {
        // The count is read as a signed 4-byte int before any element. A negative count makes the
        // ArrayList constructor throw IllegalArgumentException, and zero yields an empty list.
        int count = buf.getInt();
        ArrayList<String> arrayList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Each string read advances the shared buffer, so elements come back in the order they
            // were written.
            arrayList.add(FfiConverterString.INSTANCE.read(buf));
        }
        return arrayList;
    }

    public void write(List<String> value, ByteBuffer buf) {
        // The helper receives both the list and the buffer, and the strings then follow one after
        // another in iteration order.
        Iterator iterator = Key$$ExternalSyntheticOutline0.m(value, buf);
        while (iterator.hasNext()) {
            String str = (String) iterator.next();
            FfiConverterString.INSTANCE.write(str, buf);
        }
    }

    public RustBuffer.ByValue lower(List<String> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<String> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public List<String> lift(RustBuffer.ByValue value) {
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
