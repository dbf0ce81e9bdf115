/*
 * Serializes lists of NotificationChatMessage for the RustBuffer boundary and reads them back,
 * leaving each element to FfiConverterTypeNotificationChatMessage. The byte form read expects is
 * an int count followed by that many elements in order. allocationSize_I7RO_PI returns the element
 * sizes plus 4 for the count, and lift and lower forward to the FfiConverterRustBuffer defaults.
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

public final class FfiConverterSequenceTypeNotificationChatMessage implements FfiConverterRustBuffer<List<? extends NotificationChatMessage>> {
    public static final int $stable = 0;
    /**
     * The one instance, since the constructor is private; with no fields there is no state carried
     * across calls.
     */
    public static final FfiConverterSequenceTypeNotificationChatMessage INSTANCE = new FfiConverterSequenceTypeNotificationChatMessage();

    private FfiConverterSequenceTypeNotificationChatMessage() {
    }

    @Override
    public long allocationSize_I7RO_PI(List<? extends NotificationChatMessage> list) {
        // NullPointerException for a null list; an empty list gives a size of 4, the count alone.
        list.getClass();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<? extends NotificationChatMessage> it = list.iterator();
        while (it.hasNext()) {
            OpenSSLProvider$$ExternalSyntheticOutline0.m(FfiConverterTypeNotificationChatMessage.INSTANCE.allocationSize_I7RO_PI(it.next()), arrayList);
        }
        // element sizes plus 4 bytes for the element count
        return UCollectionsKt.sumOfULong(arrayList) + 4;
    }

    @Override
    public List<NotificationChatMessage> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public List<NotificationChatMessage> read(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // The count is taken as read; a negative count throws IllegalArgumentException in new
        // ArrayList, and 0 gives an empty list.
        int count = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList(count);
        for (int index = 0; index < count; index++) {
            // Each read advances the buffer past one element, so they come back in written order.
            arrayList.add(FfiConverterTypeNotificationChatMessage.INSTANCE.read(byteBuffer));
        }
        return arrayList;
    }

    @Override
    public void write(List<? extends NotificationChatMessage> list, ByteBuffer byteBuffer) {
        Iterator iterator = Key$$ExternalSyntheticOutline0.m(list, byteBuffer);
        while (iterator.hasNext()) {
            FfiConverterTypeNotificationChatMessage.INSTANCE.write((NotificationChatMessage) iterator.next(), byteBuffer);
        }
    }

    @Override
    public RustBuffer.ByValue lower(List<? extends NotificationChatMessage> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<? extends NotificationChatMessage> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<NotificationChatMessage> lift(RustBuffer.ByValue byValue) {
        // Raw cast from the default's List<? extends NotificationChatMessage> to the declared
        // List<NotificationChatMessage>.
        return (List) FfiConverterRustBuffer.super.lift(byValue);
    }
}
