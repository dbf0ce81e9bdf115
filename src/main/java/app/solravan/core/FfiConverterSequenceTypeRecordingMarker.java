/*
 * Packs a list of RecordingMarker values into a ByteBuffer as a count prefix followed by each
 * marker in list order, with FfiConverterTypeRecordingMarker encoding and decoding the single
 * markers; allocationSize_I7RO_PI gives the byte total that write will use.
 */
package app.solravan.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FfiConverterSequenceTypeRecordingMarker implements FfiConverterRustBuffer<List<RecordingMarker>> {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeRecordingMarker INSTANCE = new FfiConverterSequenceTypeRecordingMarker();


    private FfiConverterSequenceTypeRecordingMarker() {
    }



    @Override
    public java.util.List<RecordingMarker> read(java.nio.ByteBuffer buf) {
        int len = buf.getInt();
        // The capacity is set to the count, so the list does not grow while the markers are added.
        java.util.List<RecordingMarker> sequence = new ArrayList<>(len);
        for(int i=0; i < len; i++) {
            RecordingMarker element = FfiConverterTypeRecordingMarker.INSTANCE.read(buf);
            sequence.add(element);
        }
        return sequence;
    }

    /**
     * The sum must equal the bytes that write puts out, or a buffer sized from it will be too
     * small or too large.
     */
    public long allocationSize_I7RO_PI(java.util.List<RecordingMarker> value) {
        // 4 bytes for the length prefix
        long sizeForLength = 4L;
        long sum = 0L;
        for (RecordingMarker marker : value) {
            sum += FfiConverterTypeRecordingMarker.INSTANCE.allocationSize_I7RO_PI(marker);
        }
        return sum + sizeForLength;
    }
    public void write(java.util.List<RecordingMarker> value, java.nio.ByteBuffer buf) {
        // length prefix, then each element
        buf.putInt(value.size());
        // Each marker goes out directly after the count and then after the marker before it, with
        // nothing between them.
        Iterator<RecordingMarker> iterator = value.iterator();
        while (iterator.hasNext()) {
            RecordingMarker item = iterator.next();
            FfiConverterTypeRecordingMarker.INSTANCE.write(item, buf);
        }
    }

}
