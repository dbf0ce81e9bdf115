/*
 * Converts a List<SmsThread> to and from the byte layout shared with the native side: a 4-byte
 * element count followed by each element encoded by FfiConverterTypeSmsThread, in list order.
 * read, write and allocationSize_I7RO_PI all loop over the elements and pass each one to that
 * element converter, so this layout changes only when the element layout does. INSTANCE is
 * stateless, and the private constructor keeps it the only instance.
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

public final class FfiConverterSequenceTypeSmsThread implements FfiConverterRustBuffer<List<SmsThread>> {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeSmsThread INSTANCE = new FfiConverterSequenceTypeSmsThread();

    private FfiConverterSequenceTypeSmsThread() {
    }

    @Override
    public List<SmsThread> lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public List<SmsThread> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(List<SmsThread> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<SmsThread> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<SmsThread> read(ByteBuffer buf) {
        // The count is a signed 4-byte int. Zero gives an empty list, and a negative count makes
        // the ArrayList constructor throw IllegalArgumentException before any element is read.
        int len = buf.getInt();
        ArrayList arrayList = new ArrayList(len);
        for (int i = 0; i < len; i++) {
            // Each element read advances buf past that element, so the elements have to be read
            // strictly one after another.
            arrayList.add(FfiConverterTypeSmsThread.INSTANCE.read(buf));
        }
        return arrayList;
    }

    @Override
    public void write(List<SmsThread> list, ByteBuffer buf) {
        Iterator iterator = Key$$ExternalSyntheticOutline0.m(list, buf);
        // Elements are written in iteration order, which is the order read rebuilds them in.
        while (iterator.hasNext()) {
            SmsThread smsThread = (SmsThread) iterator.next();
            FfiConverterTypeSmsThread.INSTANCE.write(smsThread, buf);
        }
    }

    @Override
    public long allocationSize_I7RO_PI(List<SmsThread> list) {
        ArrayList sizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (SmsThread smsThread : list) {
            // The element sizes are summed as unsigned longs. For example, threads of 40 and 60
            // bytes give 40 + 60 + 4 = 104.
            OpenSSLProvider$$ExternalSyntheticOutline0.m(FfiConverterTypeSmsThread.INSTANCE.allocationSize_I7RO_PI(smsThread), sizes);
        }
        // plus 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }
}
