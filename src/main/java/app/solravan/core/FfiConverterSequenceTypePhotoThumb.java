/*
 * Turns a list of PhotoThumb values into a ByteBuffer layout of a 4-byte count followed by each
 * thumb as written by FfiConverterTypePhotoThumb, and rebuilds the list from that layout, using
 * allocationSize_I7RO_PI to size the buffer beforehand.
 */
package app.solravan.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FfiConverterSequenceTypePhotoThumb implements FfiConverterRustBuffer<List<PhotoThumb>> {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypePhotoThumb INSTANCE = new FfiConverterSequenceTypePhotoThumb();


    private FfiConverterSequenceTypePhotoThumb() {
    }



    @Override
    public java.util.List<PhotoThumb> read(java.nio.ByteBuffer buf) {
        // The 4 bytes read here hold the count that write stored with putInt before the elements.
        int len = buf.getInt();
        java.util.List<PhotoThumb> sequence = new ArrayList<>(len);
        for(int i=0; i < len; i++) {
            PhotoThumb element = FfiConverterTypePhotoThumb.INSTANCE.read(buf);
            sequence.add(element);
        }
        return sequence;
    }

    /**
     * The result is 4 plus the sum of the thumb sizes; three thumbs of 5 bytes each give 4 + 15 =
     * 19.
     */
    public long allocationSize_I7RO_PI(java.util.List<PhotoThumb> value) {
        // 4 bytes for the length prefix
        long sizeForLength = 4L;
        long sum = 0L;
        for (PhotoThumb thumb : value) {
            sum += FfiConverterTypePhotoThumb.INSTANCE.allocationSize_I7RO_PI(thumb);
        }
        return sum + sizeForLength;
    }
    public void write(java.util.List<PhotoThumb> value, java.nio.ByteBuffer buf) {
        // length prefix, then each element
        buf.putInt(value.size());
        Iterator<PhotoThumb> iterator = value.iterator();
        while (iterator.hasNext()) {
            PhotoThumb item = iterator.next();
            FfiConverterTypePhotoThumb.INSTANCE.write(item, buf);
        }
    }

}
