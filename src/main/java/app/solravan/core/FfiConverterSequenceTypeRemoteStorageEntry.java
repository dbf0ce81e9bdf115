/*
 * Maps a list of RemoteStorageEntry values to a length-prefixed byte layout and back: an int
 * count, then each entry encoded by FfiConverterTypeRemoteStorageEntry. write and read walk the
 * list in the same order, so the decoded list matches the original element for element. The size
 * method adds 4 to the element sizes, for the count. Conversion to and from RustBuffer.ByValue is
 * delegated to the FfiConverterRustBuffer defaults. INSTANCE is the only instance.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class FfiConverterSequenceTypeRemoteStorageEntry implements FfiConverterRustBuffer {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeRemoteStorageEntry INSTANCE = new FfiConverterSequenceTypeRemoteStorageEntry();

    private FfiConverterSequenceTypeRemoteStorageEntry() {
    }

    @Override // app.solravan.core.FfiConverter
    public long allocationSize_I7RO_PI(Object obj) {
        return allocationSize_I7RO_PI((List<RemoteStorageEntry>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public Object lift(Object obj) {
        return lift((RustBuffer.ByValue) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public List<RemoteStorageEntry> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override // app.solravan.core.FfiConverter
    public RustBuffer.ByValue lower(Object obj) {
        return lower((List<RemoteStorageEntry>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return lowerIntoRustBuffer((List<RemoteStorageEntry>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((List<RemoteStorageEntry>) obj, byteBuffer);
    }

    /**
     * Three entries that the element converter sizes at 5, 5 and 40 bytes give 50 + 4 = 54. The
     * long sum keeps large totals from wrapping an int.
     */
    public long allocationSize_I7RO_PI(List<RemoteStorageEntry> value) {
        // Sum of the element sizes plus 4 bytes for the element count
        long sum = 0;
        for (RemoteStorageEntry item : value) {
            sum += FfiConverterTypeRemoteStorageEntry.INSTANCE.allocationSize_I7RO_PI(item);
        }
        return sum + 4L;
    }

    public void write(List<RemoteStorageEntry> value, ByteBuffer buf) {
        // The count must precede the elements; read relies on it to stop after the right number of
        // entries.
        buf.putInt(value.size());
        for (RemoteStorageEntry item : value) {
            FfiConverterTypeRemoteStorageEntry.INSTANCE.write(item, buf);
        }
    }

    /**
     * Both lowering methods hand the typed list straight to the interface defaults, which receive
     * this converter as the receiver.
     */
    public RustBuffer.ByValue lower(List<RemoteStorageEntry> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<RemoteStorageEntry> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    public List<RemoteStorageEntry> lift(RustBuffer.ByValue rbuf) {
        return (List) FfiConverterRustBuffer.super.lift(rbuf);
    }

    public List<RemoteStorageEntry> read(ByteBuffer buf) {
        // BufferUnderflowException results if the buffer holds fewer than 4 bytes at its position.
        int len = buf.getInt();
        List list = new ArrayList(len);
        int i = 0;
        while (i < len) {
            i++;
            // Each read advances the buffer past one encoded entry, ready for the next.
            list.add(FfiConverterTypeRemoteStorageEntry.INSTANCE.read(buf));
        }
        return list;
    }
}
