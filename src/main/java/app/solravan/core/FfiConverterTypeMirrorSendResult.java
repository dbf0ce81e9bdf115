/*
 * Encodes the MirrorSendResult enum as a 4-byte int equal to its ordinal plus one, and decodes it
 * by indexing values() with that int minus one. Because the wire value comes from declaration
 * order, inserting or reordering constants in MirrorSendResult changes what each number means.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import org.conscrypt.Hex$$ExternalSyntheticBUOutline0;

public final class FfiConverterTypeMirrorSendResult implements FfiConverterRustBuffer<MirrorSendResult> {
    public static final int $stable = 0;
    public static final FfiConverterTypeMirrorSendResult INSTANCE = new FfiConverterTypeMirrorSendResult();

    private FfiConverterTypeMirrorSendResult() {
    }

    @Override
    public MirrorSendResult lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public MirrorSendResult liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override // app.solravan.core.FfiConverter
    public MirrorSendResult read(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // A read of 1 gives values()[0], the first constant. A read of 0, a negative value, or
            // a value above the constant count gives an index out of range, which is caught below.
            return MirrorSendResult.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            Hex$$ExternalSyntheticBUOutline0.m("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override // app.solravan.core.FfiConverter
    public void write(MirrorSendResult value, ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Adding one keeps the tags starting at 1, which pairs with the minus one in read.
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public long allocationSize_I7RO_PI(MirrorSendResult value) {
        value.getClass();
        // Every constant takes only its 4-byte tag.
        return 4L;
    }

    @Override
    public RustBuffer.ByValue lower(MirrorSendResult mirrorSendResult) {
        return FfiConverterRustBuffer.super.lower(mirrorSendResult);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(MirrorSendResult mirrorSendResult) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(mirrorSendResult);
    }
}
