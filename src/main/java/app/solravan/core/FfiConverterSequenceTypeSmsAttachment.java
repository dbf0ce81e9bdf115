/*
 * Serializes a list of SmsAttachment values into a length-prefixed byte form and deserializes it:
 * a 4-byte count, then each attachment encoded by FfiConverterTypeSmsAttachment. write puts the
 * count before the elements, and read uses that count to decide how many attachments to decode.
 * The size method gives the total bytes that write will produce. Lowering and lifting rely on the
 * FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class FfiConverterSequenceTypeSmsAttachment implements FfiConverterRustBuffer {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeSmsAttachment INSTANCE = new FfiConverterSequenceTypeSmsAttachment();

    private FfiConverterSequenceTypeSmsAttachment() {
    }

    @Override // app.solravan.core.FfiConverter
    public long allocationSize_I7RO_PI(Object obj) {
        return allocationSize_I7RO_PI((List<SmsAttachment>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public Object lift(Object obj) {
        return lift((RustBuffer.ByValue) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public List<SmsAttachment> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override // app.solravan.core.FfiConverter
    public RustBuffer.ByValue lower(Object obj) {
        return lower((List<SmsAttachment>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return lowerIntoRustBuffer((List<SmsAttachment>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((List<SmsAttachment>) obj, byteBuffer);
    }

    /**
     * Two attachments that the element converter sizes at 100 and 250 bytes give 350 + 4 = 354.
     * The sum is kept in a long.
     */
    public long allocationSize_I7RO_PI(List<SmsAttachment> value) {
        // Sum of the element sizes plus 4 bytes for the element count
        long sum = 0;
        for (SmsAttachment item : value) {
            sum += FfiConverterTypeSmsAttachment.INSTANCE.allocationSize_I7RO_PI(item);
        }
        return sum + 4L;
    }

    public void write(List<SmsAttachment> value, ByteBuffer buf) {
        // value.size() is written as an int before the elements. A null list throws
        // NullPointerException here.
        buf.putInt(value.size());
        for (SmsAttachment item : value) {
            FfiConverterTypeSmsAttachment.INSTANCE.write(item, buf);
        }
    }

    public RustBuffer.ByValue lower(List<SmsAttachment> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<SmsAttachment> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    /**
     * lift returns the interface default's result cast to a list, with no check of element types.
     */
    public List<SmsAttachment> lift(RustBuffer.ByValue rbuf) {
        return (List) FfiConverterRustBuffer.super.lift(rbuf);
    }

    public List<SmsAttachment> read(ByteBuffer buf) {
        // With fewer than 4 bytes remaining this throws BufferUnderflowException. A negative count
        // throws IllegalArgumentException from the ArrayList constructor.
        int len = buf.getInt();
        List list = new ArrayList(len);
        int i = 0;
        while (i < len) {
            i++;
            // Each attachment read consumes its own bytes, so the next iteration starts at the
            // following element.
            list.add(FfiConverterTypeSmsAttachment.INSTANCE.read(buf));
        }
        return list;
    }
}
