/*
 * Converts a list of RelayRoute values to and from bytes: a 4-byte element count, then each
 * element encoded by FfiConverterTypeRelayRoute in list order. INSTANCE is the one shared
 * converter and has no instance fields. write, read and the size calculation all pass each element
 * to the element converter. lower, lift and liftFromRustBuffer go through the
 * FfiConverterRustBuffer defaults. The Object overloads only cast and forward to the typed ones.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class FfiConverterSequenceTypeRelayRoute implements FfiConverterRustBuffer {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeRelayRoute INSTANCE = new FfiConverterSequenceTypeRelayRoute();

    private FfiConverterSequenceTypeRelayRoute() {
    }

    @Override // app.solravan.core.FfiConverter
    public long allocationSize_I7RO_PI(Object obj) {
        return allocationSize_I7RO_PI((List<RelayRoute>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public Object lift(Object obj) {
        return lift((RustBuffer.ByValue) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public List<RelayRoute> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override // app.solravan.core.FfiConverter
    public RustBuffer.ByValue lower(Object obj) {
        return lower((List<RelayRoute>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return lowerIntoRustBuffer((List<RelayRoute>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((List<RelayRoute>) obj, byteBuffer);
    }

    /**
     * With three routes that the element converter sizes at 10, 12 and 8 bytes, the result is 30 +
     * 4 = 34; an empty list gives 4.
     */
    public long allocationSize_I7RO_PI(List<RelayRoute> value) {
        // Sum of the element sizes plus 4 bytes for the element count
        long sum = 0;
        for (RelayRoute item : value) {
            sum += FfiConverterTypeRelayRoute.INSTANCE.allocationSize_I7RO_PI(item);
        }
        return sum + 4L;
    }

    public void write(List<RelayRoute> value, ByteBuffer buf) {
        // The count has to come first, because read uses it to know how many elements follow.
        buf.putInt(value.size());
        for (RelayRoute item : value) {
            FfiConverterTypeRelayRoute.INSTANCE.write(item, buf);
        }
    }

    public RustBuffer.ByValue lower(List<RelayRoute> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<RelayRoute> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    public List<RelayRoute> lift(RustBuffer.ByValue rbuf) {
        return (List) FfiConverterRustBuffer.super.lift(rbuf);
    }

    public List<RelayRoute> read(ByteBuffer buf) {
        // getInt throws BufferUnderflowException if fewer than 4 bytes remain. A negative count
        // makes the ArrayList constructor throw IllegalArgumentException, and a count of zero
        // returns an empty list.
        int len = buf.getInt();
        List list = new ArrayList(len);
        int i = 0;
        while (i < len) {
            i++;
            // Each element read moves the buffer position forward, so elements come back in the
            // order write emitted them.
            list.add(FfiConverterTypeRelayRoute.INSTANCE.read(buf));
        }
        return list;
    }
}
