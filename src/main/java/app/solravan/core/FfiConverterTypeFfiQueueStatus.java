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
        // Tags are 1-based and must match write: 1 Waiting, 2 Sending, 3 Failed, 4 Expired. Only
        // Failed and Expired are followed by a string payload, which is read right after the tag.
        return switch (buf.getInt()) {
            case 1 -> FfiQueueStatus.Waiting.INSTANCE;
            case 2 -> FfiQueueStatus.Sending.INSTANCE;
            case 3 -> new FfiQueueStatus.Failed(FfiConverterString.INSTANCE.read(buf));
            case 4 -> new FfiQueueStatus.Expired(FfiConverterString.INSTANCE.read(buf));
            // Any other tag means reader and writer disagree on the layout, so decoding stops
            // here.
            default -> throw (new RuntimeException("invalid enum value, something is very wrong!!"));
        };
    }

    @Override
    public long allocationSize_I7RO_PI(@NotNull FfiQueueStatus value) {
        // The size must equal what write emits: a 4-byte tag plus the payload. For example,
        // Waiting takes 4 bytes.
        return switch (value) {
            case FfiQueueStatus.Waiting ignored -> {
                yield (4
                        + 0);
            }
            case FfiQueueStatus.Sending ignored -> {
                yield (4
                        + 0);
            }
            case FfiQueueStatus.Failed v -> {
                yield ((4)
                        + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(v.getError()));
            }
            case FfiQueueStatus.Expired v -> {
                yield ((4)
                        + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(v.getError()));
            }
        };
    }

    @Override
    public void write(@NotNull FfiQueueStatus value, @NotNull ByteBuffer buf) {
        switch (value) {
            case FfiQueueStatus.Waiting value_ -> {
                buf.putInt(1);
            }
            case FfiQueueStatus.Sending value_ -> {
                buf.putInt(2);
            }
            case FfiQueueStatus.Failed value_ -> {
                buf.putInt(3);
                FfiConverterString.INSTANCE.write(value_.getError(), buf);
            }
            case FfiQueueStatus.Expired value_ -> {
                buf.putInt(4);
                FfiConverterString.INSTANCE.write(value_.getError(), buf);
            }
        }
    }

    ;
}
