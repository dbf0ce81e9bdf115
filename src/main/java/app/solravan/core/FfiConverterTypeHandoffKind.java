/*
 * Maps each HandoffKind constant to a 4-byte int one higher than its ordinal. The wire values
 * follow declaration order, so reordering the constants changes them.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

/**
 * @suppress
 */
public final class FfiConverterTypeHandoffKind implements FfiConverterRustBuffer<@NotNull HandoffKind> {
    public static final int $stable = 0;
    public static final FfiConverterTypeHandoffKind INSTANCE = new FfiConverterTypeHandoffKind();

    private FfiConverterTypeHandoffKind() {}

    @Override
    public HandoffKind read(@NotNull ByteBuffer buf) {
        try {
            // Tag 1 selects values()[0]. A tag of 0, or one above the constant count, gives an
            // out-of-range index that is rethrown as the generic error.
            return HandoffKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            throw (new RuntimeException("invalid enum value, something is very wrong!!", e));
        }
    }

    @Override
    public long allocationSize_I7RO_PI(@NotNull HandoffKind value) {
        return 4;
    }

    @Override
    public void write(@NotNull HandoffKind value, @NotNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }
}
