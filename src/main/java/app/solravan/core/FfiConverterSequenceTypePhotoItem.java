/*
 * Moves a list of PhotoItem values across a ByteBuffer as an int count followed by each item,
 * using FfiConverterTypePhotoItem per item, so a buffer from write decodes with read when it is
 * started at the same position.
 */
package app.solravan.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FfiConverterSequenceTypePhotoItem implements FfiConverterRustBuffer<List<PhotoItem>> {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypePhotoItem INSTANCE = new FfiConverterSequenceTypePhotoItem();


    private FfiConverterSequenceTypePhotoItem() {
    }



    @Override
    public java.util.List<PhotoItem> read(java.nio.ByteBuffer buf) {
        // The count decides how many item reads follow, so a wrong count misaligns every later
        // read from buf.
        int len = buf.getInt();
        java.util.List<PhotoItem> sequence = new ArrayList<>(len);
        for(int i=0; i < len; i++) {
            PhotoItem element = FfiConverterTypePhotoItem.INSTANCE.read(buf);
            sequence.add(element);
        }
        return sequence;
    }

    public long allocationSize_I7RO_PI(java.util.List<PhotoItem> value) {
        // 4 bytes for the length prefix
        long sizeForLength = 4L;
        // Sizes are summed in a long, so large totals do not wrap the way an int would.
        long sum = 0L;
        for (PhotoItem photoItem : value) {
            sum += FfiConverterTypePhotoItem.INSTANCE.allocationSize_I7RO_PI(photoItem);
        }
        return sum + sizeForLength;
    }
    public void write(java.util.List<PhotoItem> value, java.nio.ByteBuffer buf) {
        // length prefix, then each element
        buf.putInt(value.size());
        // The list is walked in iteration order, and read rebuilds it in that same order.
        Iterator<PhotoItem> iterator = value.iterator();
        while (iterator.hasNext()) {
            PhotoItem item = iterator.next();
            FfiConverterTypePhotoItem.INSTANCE.write(item, buf);
        }
    }

}
