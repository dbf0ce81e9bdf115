/*
 * Turns a list of SmsMessage values into a count-prefixed byte layout and back: an int count, then
 * each message encoded by FfiConverterTypeSmsMessage in list order. The three operations that
 * touch bytes, the size method, write and read, share that layout and must stay in step. Buffer
 * allocation and lifting are left to FfiConverterRustBuffer default methods. INSTANCE is the
 * single converter, since the constructor is private.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class FfiConverterSequenceTypeSmsMessage implements FfiConverterRustBuffer {
    public static final int $stable = 0;
    public static final FfiConverterSequenceTypeSmsMessage INSTANCE = new FfiConverterSequenceTypeSmsMessage();

    private FfiConverterSequenceTypeSmsMessage() {
    }

    /**
     * These Object overloads cast and forward; the cast fails with ClassCastException if the
     * argument is not a List.
     */
    @Override // app.solravan.core.FfiConverter
    public long allocationSize_I7RO_PI(Object obj) {
        return allocationSize_I7RO_PI((List<SmsMessage>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public Object lift(Object obj) {
        return lift((RustBuffer.ByValue) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public List<SmsMessage> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override // app.solravan.core.FfiConverter
    public RustBuffer.ByValue lower(Object obj) {
        return lower((List<SmsMessage>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return lowerIntoRustBuffer((List<SmsMessage>) obj);
    }

    @Override // app.solravan.core.FfiConverter
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((List<SmsMessage>) obj, byteBuffer);
    }

    /**
     * Three messages that the element converter sizes at 30, 45 and 25 bytes give 100 + 4 = 104;
     * an empty list gives just the 4-byte count.
     */
    public long allocationSize_I7RO_PI(List<SmsMessage> value) {
        // Sum of the element sizes plus 4 bytes for the element count
        long sum = 0;
        for (SmsMessage item : value) {
            sum += FfiConverterTypeSmsMessage.INSTANCE.allocationSize_I7RO_PI(item);
        }
        return sum + 4L;
    }

    public void write(List<SmsMessage> value, ByteBuffer buf) {
        // The count comes first because read needs it before it can decode any message.
        buf.putInt(value.size());
        for (SmsMessage item : value) {
            FfiConverterTypeSmsMessage.INSTANCE.write(item, buf);
        }
    }

    public RustBuffer.ByValue lower(List<SmsMessage> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<SmsMessage> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    public List<SmsMessage> lift(RustBuffer.ByValue rbuf) {
        return (List) FfiConverterRustBuffer.super.lift(rbuf);
    }

    public List<SmsMessage> read(ByteBuffer buf) {
        // A count of zero returns an empty list. A negative count throws IllegalArgumentException.
        int len = buf.getInt();
        List list = new ArrayList(len);
        int i = 0;
        while (i < len) {
            i++;
            // Messages are read back in the order written, each advancing the buffer position.
            list.add(FfiConverterTypeSmsMessage.INSTANCE.read(buf));
        }
        return list;
    }
}
