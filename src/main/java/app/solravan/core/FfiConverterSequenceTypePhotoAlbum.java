/*
 * Encodes and decodes a list of PhotoAlbum values in a ByteBuffer as a 4-byte count and then the
 * albums one after another, with FfiConverterTypePhotoAlbum handling each album and
 * allocationSize_I7RO_PI reporting how many bytes write will need.
 */
package app.solravan.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FfiConverterSequenceTypePhotoAlbum implements FfiConverterRustBuffer<List<PhotoAlbum>> {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypePhotoAlbum INSTANCE = new FfiConverterSequenceTypePhotoAlbum();


    private FfiConverterSequenceTypePhotoAlbum() {
    }



    @Override
    public java.util.List<PhotoAlbum> read(java.nio.ByteBuffer buf) {
        int len = buf.getInt();
        java.util.List<PhotoAlbum> sequence = new ArrayList<>(len);
        for(int i=0; i < len; i++) {
            PhotoAlbum element = FfiConverterTypePhotoAlbum.INSTANCE.read(buf);
            sequence.add(element);
        }
        return sequence;
    }

    /**
     * An empty list still needs 4 bytes, because the count 0 is always written.
     */
    public long allocationSize_I7RO_PI(java.util.List<PhotoAlbum> value) {
        // 4 bytes for the length prefix
        long sizeForLength = 4L;
        long sum = 0L;
        for (PhotoAlbum album : value) {
            sum += FfiConverterTypePhotoAlbum.INSTANCE.allocationSize_I7RO_PI(album);
        }
        return sum + sizeForLength;
    }
    /**
     * Give buf at least allocationSize_I7RO_PI(value) bytes from its position; the count's putInt
     * throws BufferOverflowException if fewer than 4 bytes remain.
     */
    public void write(java.util.List<PhotoAlbum> value, java.nio.ByteBuffer buf) {
        // length prefix, then each element
        buf.putInt(value.size());
        Iterator<PhotoAlbum> iterator = value.iterator();
        while (iterator.hasNext()) {
            PhotoAlbum item = iterator.next();
            FfiConverterTypePhotoAlbum.INSTANCE.write(item, buf);
        }
    }

}
