/*
 * Moves Java strings across the native boundary as UTF-8. Standalone strings are lifted from and
 * lowered into their own RustBuffer with no length prefix. Strings nested in other data are read
 * and written as a 4-byte byte count followed by the bytes. Both lower and write encode through
 * toUtf8, and allocationSize_I7RO_PI reserves a worst-case size before any bytes are written.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

import kotlin.text.Charsets;

public final class FfiConverterString implements FfiConverter<String, RustBuffer.ByValue> {
    public static final int $stable = 0;
    public static final FfiConverterString INSTANCE = new FfiConverterString();

    private FfiConverterString() {
    }

    @Override
    public String liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.super.liftFromRustBuffer(rbuf);
    }

    public String lift(final RustBuffer.ByValue value) {
        try {
            // The whole buffer is copied out before the finally block frees it, so the returned
            // String never refers to native memory.
            byte[] byteArray = new byte[(int) value.len];
            ByteBuffer asByteBuffer = value.asByteBuffer();
            asByteBuffer.get(byteArray);
            return new String(byteArray, Charsets.UTF_8);
        } finally {
            // The buffer is freed even when decoding throws, so value must not be used after this
            // call.
            RustBuffer.Companion.free$app(value);
        }
    }

    @Override
    public String read(ByteBuffer buf) {
        // The prefix counts bytes, not chars. new String replaces malformed UTF-8 instead of
        // throwing.
        byte[] byteArray = new byte[buf.getInt()];
        buf.get(byteArray);
        return new String(byteArray, Charsets.UTF_8);
    }

    public RustBuffer.ByValue lower(final String value) {
        ByteBuffer bytes = toUtf8(value);
        // The buffer is sized to the exact encoded length. Unlike write, no length prefix is
        // stored, because the buffer carries its own length.
        RustBuffer.ByValue rbuf = RustBuffer.Companion.alloc_VKZWuLQ$app(bytes.limit());
        ByteBuffer asByteBuffer = rbuf.asByteBuffer();
        asByteBuffer.put(bytes);
        return rbuf;
    }

    // Encodes strictly: malformed input is reported instead of replaced
    public final ByteBuffer toUtf8(String value) {
        try {
            // A null value fails here with NullPointerException before an encoder is created.
            value.getClass();
            CharsetEncoder encoder = Charsets.UTF_8.newEncoder();
            encoder.onMalformedInput(CodingErrorAction.REPORT);
            // encode returns a buffer positioned at 0 whose limit is the byte count, which is why
            // callers read limit() as the length.
            return encoder.encode(CharBuffer.wrap(value));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void write(String value, ByteBuffer buf) {
        ByteBuffer bytes = toUtf8(value);
        // For example, "héllo" has 5 chars but 6 UTF-8 bytes, so 6 is written, followed by those
        // bytes.
        buf.putInt(bytes.limit());
        buf.put(bytes);
    }

    @Override
    public long allocationSize_I7RO_PI(String value) {
        // Each UTF-16 char encodes to at most 3 bytes, so this is an upper bound. For example,
        // "héllo" reserves 5 * 3 + 4 = 19 bytes but uses 10.
        return (value.length() * 3L) + 4L;
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(String str) {
        return FfiConverter.super.lowerIntoRustBuffer(str);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
