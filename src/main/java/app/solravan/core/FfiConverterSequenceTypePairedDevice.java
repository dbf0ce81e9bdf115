/*
 * Converts a list of PairedDevice values to and from a ByteBuffer as a 4-byte element count
 * followed by each element's own encoding, handing every element to FfiConverterTypePairedDevice,
 * so read, write and allocationSize_I7RO_PI all walk the elements in list order.
 */
package app.solravan.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FfiConverterSequenceTypePairedDevice implements FfiConverterRustBuffer<List<PairedDevice>> {
    public static final int $stable = 0;
    /**
     * Shared converter; because the constructor is private, code outside this class reaches it
     * through this field.
     */
    public static final FfiConverterSequenceTypePairedDevice INSTANCE = new FfiConverterSequenceTypePairedDevice();


    private FfiConverterSequenceTypePairedDevice() {
    }



    @Override
    public java.util.List<PairedDevice> read(java.nio.ByteBuffer buf) {
        // The count is read in the buffer's current byte order; a count of 0 returns an empty list
        // without touching further bytes.
        int len = buf.getInt();
        // A negative count makes the ArrayList constructor throw IllegalArgumentException.
        java.util.List<PairedDevice> sequence = new ArrayList<>(len);
        for(int i=0; i < len; i++) {
            PairedDevice element = FfiConverterTypePairedDevice.INSTANCE.read(buf);
            sequence.add(element);
        }
        return sequence;
    }

    public long allocationSize_I7RO_PI(java.util.List<PairedDevice> value) {
        // 4 bytes for the length prefix
        long sizeForLength = 4L;
        long sum = 0L;
        for (PairedDevice device : value) {
            sum += FfiConverterTypePairedDevice.INSTANCE.allocationSize_I7RO_PI(device);
        }
        return sum + sizeForLength;
    }
    public void write(java.util.List<PairedDevice> value, java.nio.ByteBuffer buf) {
        // length prefix, then each element
        buf.putInt(value.size());
        Iterator<PairedDevice> iterator = value.iterator();
        while (iterator.hasNext()) {
            PairedDevice item = iterator.next();
            FfiConverterTypePairedDevice.INSTANCE.write(item, buf);
        }
    }

}
