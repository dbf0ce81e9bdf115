/*
 * Serializes a list of PhoneApp values into a ByteBuffer as an element count followed by each
 * element encoded by FfiConverterTypePhoneApp, and reads the same layout back, so the write order
 * and the read order must match.
 */
package app.solravan.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FfiConverterSequenceTypePhoneApp implements FfiConverterRustBuffer<List<PhoneApp>> {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypePhoneApp INSTANCE = new FfiConverterSequenceTypePhoneApp();


    private FfiConverterSequenceTypePhoneApp() {
    }



    /**
     * Each element read advances buf, so the next element starts where the previous one ended.
     */
    @Override
    public java.util.List<PhoneApp> read(java.nio.ByteBuffer buf) {
        int len = buf.getInt();
        java.util.List<PhoneApp> sequence = new ArrayList<>(len);
        for(int i=0; i < len; i++) {
            PhoneApp element = FfiConverterTypePhoneApp.INSTANCE.read(buf);
            sequence.add(element);
        }
        return sequence;
    }

    /**
     * The total is the prefix plus every element's size; for example, two apps of 12 and 8 bytes
     * give 4 + 20 = 24 bytes.
     */
    public long allocationSize_I7RO_PI(java.util.List<PhoneApp> value) {
        // 4 bytes for the length prefix
        long sizeForLength = 4L;
        long sum = 0L;
        for (PhoneApp app : value) {
            sum += FfiConverterTypePhoneApp.INSTANCE.allocationSize_I7RO_PI(app);
        }
        return sum + sizeForLength;
    }
    public void write(java.util.List<PhoneApp> value, java.nio.ByteBuffer buf) {
        // length prefix, then each element
        buf.putInt(value.size());
        Iterator<PhoneApp> iterator = value.iterator();
        while (iterator.hasNext()) {
            PhoneApp item = iterator.next();
            FfiConverterTypePhoneApp.INSTANCE.write(item, buf);
        }
    }

}
