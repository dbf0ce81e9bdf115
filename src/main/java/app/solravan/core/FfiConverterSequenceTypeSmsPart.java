/*
 * Encodes a list of SmsPart values as a 4-byte count followed by each part encoded by
 * FfiConverterTypeSmsPart, and reverses that on read. All per-part work goes to the element
 * converter, and this class adds only the count prefix and the loop. The size method, write and
 * read rely on the same layout. The typed lower and lift overloads pass through
 * FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class FfiConverterSequenceTypeSmsPart implements FfiConverterRustBuffer {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeSmsPart INSTANCE = new FfiConverterSequenceTypeSmsPart();

    private FfiConverterSequenceTypeSmsPart() {
    }

    @Override // app.solravan.core.FfiConverter
    public long allocationSize_I7RO_PI(Object obj) {
        return allocationSize_I7RO_PI((List<SmsPart>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public Object lift(Object obj) {
        return lift((RustBuffer.ByValue) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public List<SmsPart> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override // app.solravan.core.FfiConverter
    public RustBuffer.ByValue lower(Object obj) {
        return lower((List<SmsPart>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return lowerIntoRustBuffer((List<SmsPart>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((List<SmsPart>) obj, byteBuffer);
    }

    /**
     * Five parts that the element converter sizes at 12 bytes each give 60 + 4 = 64.
     */
    public long allocationSize_I7RO_PI(List<SmsPart> value) {
        // Sum of the element sizes plus 4 bytes for the element count
        long sum = 0;
        for (SmsPart item : value) {
            sum += FfiConverterTypeSmsPart.INSTANCE.allocationSize_I7RO_PI(item);
        }
        return sum + 4L;
    }

    public void write(List<SmsPart> value, ByteBuffer buf) {
        // Writing the size first lets read know how many parts to take before stopping.
        buf.putInt(value.size());
        for (SmsPart item : value) {
            FfiConverterTypeSmsPart.INSTANCE.write(item, buf);
        }
    }

    public RustBuffer.ByValue lower(List<SmsPart> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<SmsPart> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    /**
     * The interface default's result is cast to a list without checking element types.
     */
    public List<SmsPart> lift(RustBuffer.ByValue rbuf) {
        return (List) FfiConverterRustBuffer.super.lift(rbuf);
    }

    public List<SmsPart> read(ByteBuffer buf) {
        // With fewer than 4 bytes available this throws BufferUnderflowException, and a negative
        // count throws IllegalArgumentException.
        int len = buf.getInt();
        List list = new ArrayList(len);
        int i = 0;
        while (i < len) {
            i++;
            // Each call consumes one encoded part, so parts come back in written order.
            list.add(FfiConverterTypeSmsPart.INSTANCE.read(buf));
        }
        return list;
    }
}
