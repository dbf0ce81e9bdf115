/*
 * Encodes and decodes a list of Notification for the RustBuffer layer, passing each element to
 * FfiConverterTypeNotification. read pulls an int count and then that many elements; write emits
 * the elements in list order; allocationSize_I7RO_PI adds 4 bytes for the count to the element
 * sizes. The remaining methods forward to the FfiConverterRustBuffer defaults.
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

public final class FfiConverterSequenceTypeNotification implements FfiConverterRustBuffer<List<? extends Notification>> {
    public static final int $stable = 0;
    /**
     * Single shared converter; the constructor is private and the class has no fields.
     */
    public static final FfiConverterSequenceTypeNotification INSTANCE = new FfiConverterSequenceTypeNotification();

    private FfiConverterSequenceTypeNotification() {
    }

    @Override
    public long allocationSize_I7RO_PI(List<? extends Notification> list) {
        // A null list throws NullPointerException; with no elements nothing is summed and the size
        // is 4.
        list.getClass();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<? extends Notification> it = list.iterator();
        while (it.hasNext()) {
            OpenSSLProvider$$ExternalSyntheticOutline0.m(FfiConverterTypeNotification.INSTANCE.allocationSize_I7RO_PI(it.next()), arrayList);
        }
        // element sizes plus 4 bytes for the element count
        return UCollectionsKt.sumOfULong(arrayList) + 4;
    }

    @Override
    public List<Notification> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public List<Notification> read(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Read before any element, so the buffer must be positioned at the count; a negative value
        // throws IllegalArgumentException in the ArrayList constructor.
        int count = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList(count);
        for (int index = 0; index < count; index++) {
            arrayList.add(FfiConverterTypeNotification.INSTANCE.read(byteBuffer));
        }
        return arrayList;
    }

    @Override
    public void write(List<? extends Notification> list, ByteBuffer byteBuffer) {
        Iterator iterator = Key$$ExternalSyntheticOutline0.m(list, byteBuffer);
        // Elements are written in list order, matching read.
        while (iterator.hasNext()) {
            FfiConverterTypeNotification.INSTANCE.write((Notification) iterator.next(), byteBuffer);
        }
    }

    @Override
    public RustBuffer.ByValue lower(List<? extends Notification> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<? extends Notification> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<Notification> lift(RustBuffer.ByValue byValue) {
        // Raw cast bridges the default's List<? extends Notification> return to
        // List<Notification>.
        return (List) FfiConverterRustBuffer.super.lift(byValue);
    }
}
