/*
 * Writes a list of ScreenRect values as an int count followed by each rectangle encoded by
 * FfiConverterTypeScreenRect, and reads the same layout back. The size method, write and read all
 * delegate each element to that converter, and their layouts must match. Only the count prefix is
 * handled here. The Object-typed overrides exist only to cast and forward to the typed overloads.
 * The shared INSTANCE holds no state.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class FfiConverterSequenceTypeScreenRect implements FfiConverterRustBuffer {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeScreenRect INSTANCE = new FfiConverterSequenceTypeScreenRect();

    private FfiConverterSequenceTypeScreenRect() {
    }

    /**
     * Casting to List checks only the container, so wrong element types surface as
     * ClassCastException inside the loop.
     */
    @Override // app.solravan.core.FfiConverter
    public long allocationSize_I7RO_PI(Object obj) {
        return allocationSize_I7RO_PI((List<ScreenRect>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public Object lift(Object obj) {
        return lift((RustBuffer.ByValue) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public List<ScreenRect> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override // app.solravan.core.FfiConverter
    public RustBuffer.ByValue lower(Object obj) {
        return lower((List<ScreenRect>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return lowerIntoRustBuffer((List<ScreenRect>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((List<ScreenRect>) obj, byteBuffer);
    }

    /**
     * An empty list gives 4. Four rectangles that each take 16 bytes give 64 + 4 = 68.
     */
    public long allocationSize_I7RO_PI(List<ScreenRect> value) {
        // Sum of the element sizes plus 4 bytes for the element count
        long sum = 0;
        for (ScreenRect item : value) {
            sum += FfiConverterTypeScreenRect.INSTANCE.allocationSize_I7RO_PI(item);
        }
        return sum + 4L;
    }

    public void write(List<ScreenRect> value, ByteBuffer buf) {
        // Writing the count first lets read know how many rectangles follow.
        buf.putInt(value.size());
        for (ScreenRect item : value) {
            FfiConverterTypeScreenRect.INSTANCE.write(item, buf);
        }
    }

    public RustBuffer.ByValue lower(List<ScreenRect> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<ScreenRect> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    public List<ScreenRect> lift(RustBuffer.ByValue rbuf) {
        return (List) FfiConverterRustBuffer.super.lift(rbuf);
    }

    public List<ScreenRect> read(ByteBuffer buf) {
        // A negative count makes new ArrayList throw IllegalArgumentException. Zero returns an
        // empty list without reading further.
        int len = buf.getInt();
        List list = new ArrayList(len);
        int i = 0;
        while (i < len) {
            i++;
            // Rectangles are decoded in sequence from the buffer's current position, so order is
            // kept.
            list.add(FfiConverterTypeScreenRect.INSTANCE.read(buf));
        }
        return list;
    }
}
