/*
 * Encodes a list of RelayServer values as a 4-byte count followed by each element written by
 * FfiConverterTypeRelayServer, and decodes that layout back into an ArrayList. The size
 * calculation, write and read must agree on this layout, since the element converter does all
 * per-item work. The buffer-level calls go through FfiConverterRustBuffer default methods. A
 * private constructor keeps INSTANCE the only converter.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class FfiConverterSequenceTypeRelayServer implements FfiConverterRustBuffer {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeRelayServer INSTANCE = new FfiConverterSequenceTypeRelayServer();

    private FfiConverterSequenceTypeRelayServer() {
    }

    /**
     * Each Object overload casts and delegates. A non-List argument fails with ClassCastException
     * here, and a list holding other types fails later, while iterating.
     */
    @Override // app.solravan.core.FfiConverter
    public long allocationSize_I7RO_PI(Object obj) {
        return allocationSize_I7RO_PI((List<RelayServer>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public Object lift(Object obj) {
        return lift((RustBuffer.ByValue) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public List<RelayServer> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override // app.solravan.core.FfiConverter
    public RustBuffer.ByValue lower(Object obj) {
        return lower((List<RelayServer>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return lowerIntoRustBuffer((List<RelayServer>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((List<RelayServer>) obj, byteBuffer);
    }

    /**
     * For two servers that the element converter sizes at 20 and 16 bytes, this returns 36 + 4 =
     * 40. A null list throws NullPointerException when iterated.
     */
    public long allocationSize_I7RO_PI(List<RelayServer> value) {
        // Sum of the element sizes plus 4 bytes for the element count
        long sum = 0;
        for (RelayServer item : value) {
            sum += FfiConverterTypeRelayServer.INSTANCE.allocationSize_I7RO_PI(item);
        }
        return sum + 4L;
    }

    public void write(List<RelayServer> value, ByteBuffer buf) {
        // The count is written from value.size() before any element, matching the order read
        // expects.
        buf.putInt(value.size());
        for (RelayServer item : value) {
            FfiConverterTypeRelayServer.INSTANCE.write(item, buf);
        }
    }

    public RustBuffer.ByValue lower(List<RelayServer> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<RelayServer> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    public List<RelayServer> lift(RustBuffer.ByValue rbuf) {
        return (List) FfiConverterRustBuffer.super.lift(rbuf);
    }

    public List<RelayServer> read(ByteBuffer buf) {
        // A count of zero skips the loop and yields an empty list. A negative count throws
        // IllegalArgumentException from the ArrayList constructor.
        int len = buf.getInt();
        List list = new ArrayList(len);
        int i = 0;
        while (i < len) {
            i++;
            // Elements are read one after another from the current buffer position, keeping their
            // written order.
            list.add(FfiConverterTypeRelayServer.INSTANCE.read(buf));
        }
        return list;
    }
}
