/*
 * Turns TransferDirection constants into a 4-byte integer tag, the ordinal plus one, and turns
 * such tags back into constants. The fixed size of 4 from allocationSize matches the single putInt
 * in write. FfiConverterTypeTransfer calls these methods for its direction field. lift and lower
 * delegate to the default methods of FfiConverterRustBuffer.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import androidx.annotation.NonNull;

import org.conscrypt.Hex$$ExternalSyntheticBUOutline0;

public final class FfiConverterTypeTransferDirection implements FfiConverterRustBuffer<TransferDirection> {

    @NonNull
    public static final FfiConverterTypeTransferDirection INSTANCE;
    public static final int $stable = 0;

    static {
        FfiConverterTypeTransferDirection ffiConverterTypeTransferDirection = new FfiConverterTypeTransferDirection();
        INSTANCE = ffiConverterTypeTransferDirection;
    }

    private FfiConverterTypeTransferDirection() {
    }

    @NonNull
    public TransferDirection lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @NonNull
    public TransferDirection liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @NonNull
    public TransferDirection read(@NonNull ByteBuffer buf) {
        try {
            // The minus one undoes the plus one in write: tag 1 gives values()[0] and tag 2 gives
            // values()[1]. A tag outside the range from 1 to the constant count throws an index
            // exception. The catch below then makes the helper call and returns null.
            return TransferDirection.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            Hex$$ExternalSyntheticBUOutline0.m("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public void write(@NonNull TransferDirection value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public long allocationSize_I7RO_PI(@NonNull TransferDirection value) {
        return 4L;
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull TransferDirection value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull TransferDirection transferDirection) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(transferDirection);
    }
}
