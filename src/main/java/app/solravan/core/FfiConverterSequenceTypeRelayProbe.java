/*
 * Writes a list of RelayProbe values to a ByteBuffer as an int count and then each probe via
 * FfiConverterTypeRelayProbe, and reads such a buffer back into an ArrayList; the count that write
 * stores tells read how many probes to decode.
 */
package app.solravan.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FfiConverterSequenceTypeRelayProbe implements FfiConverterRustBuffer<List<RelayProbe>> {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeRelayProbe INSTANCE = new FfiConverterSequenceTypeRelayProbe();


    private FfiConverterSequenceTypeRelayProbe() {
    }



    @Override
    public java.util.List<RelayProbe> read(java.nio.ByteBuffer buf) {
        // This reads the count written by write; decoding must begin at the position where write
        // started.
        int len = buf.getInt();
        java.util.List<RelayProbe> sequence = new ArrayList<>(len);
        for(int i=0; i < len; i++) {
            RelayProbe element = FfiConverterTypeRelayProbe.INSTANCE.read(buf);
            sequence.add(element);
        }
        return sequence;
    }

    public long allocationSize_I7RO_PI(java.util.List<RelayProbe> value) {
        // 4 bytes for the length prefix
        long sizeForLength = 4L;
        long sum = 0L;
        // Every probe adds its own encoded size; two probes of 9 bytes each give 4 + 18 = 22 in
        // total.
        for (RelayProbe probe : value) {
            sum += FfiConverterTypeRelayProbe.INSTANCE.allocationSize_I7RO_PI(probe);
        }
        return sum + sizeForLength;
    }
    public void write(java.util.List<RelayProbe> value, java.nio.ByteBuffer buf) {
        // length prefix, then each element
        buf.putInt(value.size());
        Iterator<RelayProbe> iterator = value.iterator();
        while (iterator.hasNext()) {
            RelayProbe item = iterator.next();
            FfiConverterTypeRelayProbe.INSTANCE.write(item, buf);
        }
    }

}
