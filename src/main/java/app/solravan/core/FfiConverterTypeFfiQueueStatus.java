/*
 * Converts a queue status between its Java form and a byte buffer. Each value starts with an int
 * tag from 1 to 4 that names the variant. Failed and Expired follow the tag with their error
 * string. read, allocationSize_I7RO_PI and write must keep the same tag numbers and field order,
 * so a buffer sized by one and filled by write can be decoded by read.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

/**
 * @suppress
 */
public final class FfiConverterTypeFfiQueueStatus implements FfiConverterRustBuffer<@NotNull FfiQueueStatus> {
    public static final int $stable = 0;
    public static final FfiConverterTypeFfiQueueStatus INSTANCE = new FfiConverterTypeFfiQueueStatus();

    private FfiConverterTypeFfiQueueStatus() {}

    @Override
    public FfiQueueStatus read(@NotNull ByteBuffer buf) {
        // The tag is consumed first, so for Failed and Expired the buffer already sits at the
        // error string. Any tag outside 1 to 4 throws.
        return switch (buf.getInt()) {
            case 1 -> FfiQueueStatus.Waiting.INSTANCE;
            case 2 -> FfiQueueStatus.Sending.INSTANCE;
            case 3 -> new FfiQueueStatus.Failed(FfiConverterString.INSTANCE.read(buf));
            case 4 -> new FfiQueueStatus.Expired(FfiConverterString.INSTANCE.read(buf));
            default -> throw (new RuntimeException("invalid enum value, something is very wrong!!"));
        };
    }

    @Override
    public long allocationSize_I7RO_PI(@NotNull FfiQueueStatus value) {
        // Size is the 4-byte tag plus the payload. Waiting and Sending carry nothing, so each
        // takes exactly 4 bytes.
        if (value instanceof FfiQueueStatus.Waiting ignored) {
            return (4
                        + 0);
        }
        if (value instanceof FfiQueueStatus.Sending ignored) {
            return (4
                        + 0);
        }
        if (value instanceof FfiQueueStatus.Failed v) {
            return ((4)
                        + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(v.getError()));
        }
        if (value instanceof FfiQueueStatus.Expired v) {
            return ((4)
                        + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(v.getError()));
        }
        // Reached only for a value that matches none of the four variants.
        throw new IllegalStateException();
    }

    @Override
    public void write(@NotNull FfiQueueStatus value, @NotNull ByteBuffer buf) {
        if (value instanceof FfiQueueStatus.Waiting value_) {
                buf.putInt(1);
        }
        else if (value instanceof FfiQueueStatus.Sending value_) {
                buf.putInt(2);
        }
        else if (value instanceof FfiQueueStatus.Failed value_) {
                buf.putInt(3);
                FfiConverterString.INSTANCE.write(value_.getError(), buf);
        }
        else if (value instanceof FfiQueueStatus.Expired value_) {
                buf.putInt(4);
                FfiConverterString.INSTANCE.write(value_.getError(), buf);
        }
    }

    ;
}
