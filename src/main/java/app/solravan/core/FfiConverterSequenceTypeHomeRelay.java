/*
 * Packs lists of HomeRelay into a RustBuffer byte sequence and unpacks them, with
 * FfiConverterTypeHomeRelay handling each relay. A packed list is a 4-byte count followed by the
 * relays one after another. allocationSize returns that length, and read and write process the
 * relays in the same order. The untyped Object overrides cast and delegate to the List-typed
 * methods, and lift and lower defer to the interface defaults.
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

public final class FfiConverterSequenceTypeHomeRelay implements FfiConverterRustBuffer {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeHomeRelay INSTANCE = new FfiConverterSequenceTypeHomeRelay();

    private FfiConverterSequenceTypeHomeRelay() {
    }

    public long allocationSize_I7RO_PI(List<HomeRelay> list) {
        list.getClass();
        // The list is sized to the input's size when it is a Collection, falling back to 10
        // otherwise.
        ArrayList sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (HomeRelay relay : list) {
            // Relays of 9 and 11 bytes total 9 + 11 + 4 = 24, where the 4 covers the count that
            // read takes first.
            OpenSSLProvider$$ExternalSyntheticOutline0.m(FfiConverterTypeHomeRelay.INSTANCE.allocationSize_I7RO_PI(relay),
                    sizes);
        }
        // 4 bytes for the element count prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override
    public Object lift(Object o) {
        // Throws ClassCastException when the argument is not a RustBuffer.ByValue.
        return lift((RustBuffer.ByValue) o);
    }

    @Override
    public List<HomeRelay> liftFromRustBuffer(RustBuffer.ByValue value) {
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
    public List<HomeRelay> read(ByteBuffer buffer) {
        buffer.getClass();
        // This needs 4 readable bytes or it throws BufferUnderflowException. A negative count
        // throws IllegalArgumentException when the ArrayList below is created.
        int count = buffer.getInt();
        ArrayList<HomeRelay> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            list.add(FfiConverterTypeHomeRelay.INSTANCE.read(buffer));
        }
        return list;
    }

    public void write(List<HomeRelay> list, ByteBuffer buffer) {
        // The helper is given both the list and the buffer and returns the iterator, and each
        // relay is then written in iteration order.
        Iterator iterator = Key$$ExternalSyntheticOutline0.m(list, buffer);
        while (iterator.hasNext()) {
            HomeRelay relay = (HomeRelay) iterator.next();
            FfiConverterTypeHomeRelay.INSTANCE.write(relay, buffer);
        }
    }

    public RustBuffer.ByValue lower(List<HomeRelay> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<HomeRelay> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }

    @Override
    public List<HomeRelay> lift(RustBuffer.ByValue value) {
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
