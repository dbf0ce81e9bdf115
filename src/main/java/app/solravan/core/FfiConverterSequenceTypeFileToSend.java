/*
 * Converts List<FileToSend> to and from a RustBuffer, using FfiConverterTypeFileToSend for each
 * entry. Because the class is declared with its type argument, it overrides the typed methods
 * directly. write and allocationSize accept a list of any FileToSend subtype, while read and lift
 * return a list of FileToSend. The encoded form is a 4-byte count followed by the entries in list
 * order.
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

public final class FfiConverterSequenceTypeFileToSend implements FfiConverterRustBuffer<List<? extends FileToSend>> {
    public static final int $stable = 0;
    /**
     * This is the only instance, since the constructor is private and no state is kept.
     */
    public static final FfiConverterSequenceTypeFileToSend INSTANCE = new FfiConverterSequenceTypeFileToSend();

    private FfiConverterSequenceTypeFileToSend() {
    }

    @Override
    public long allocationSize_I7RO_PI(List<? extends FileToSend> list) {
        list.getClass();
        ArrayList sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (FileToSend send : list) {
            // For example, entries of 40 and 25 bytes make 40 + 25 + 4 = 69 bytes.
            OpenSSLProvider$$ExternalSyntheticOutline0.m(FfiConverterTypeFileToSend.INSTANCE.allocationSize_I7RO_PI(send),
                    sizes);
        }
        // 4 bytes for the element count prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override
    public List<FileToSend> liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public List<FileToSend> read(ByteBuffer buffer) {
        buffer.getClass();
        // A negative count throws IllegalArgumentException from the ArrayList constructor, and
        // fewer than 4 remaining bytes throw BufferUnderflowException.
        int count = buffer.getInt();
        ArrayList<FileToSend> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            list.add(FfiConverterTypeFileToSend.INSTANCE.read(buffer));
        }
        return list;
    }

    @Override
    public void write(List<? extends FileToSend> list, ByteBuffer buffer) {
        // The helper receives both the list and the buffer and returns the iterator whose order
        // read will reproduce.
        Iterator iterator = Key$$ExternalSyntheticOutline0.m(list, buffer);
        while (iterator.hasNext()) {
            FileToSend send = (FileToSend) iterator.next();
            FfiConverterTypeFileToSend.INSTANCE.write(send, buffer);
        }
    }

    @Override
    public RustBuffer.ByValue lower(List<? extends FileToSend> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<? extends FileToSend> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<FileToSend> lift(RustBuffer.ByValue value) {
        return (List) FfiConverterRustBuffer.super.lift(value);
    }
}
