/*
 * Encodes an Upgrade record as the action and target strings followed by an unsigned byte for
 * minutes, each handled by the singleton converter for its type. allocationSize sums the three
 * field sizes, and write emits the fields in that order. read consumes them in the same order and
 * builds the record through UniffiRecords.newUpgrade. The lift and lower methods delegate to the
 * default methods of FfiConverterRustBuffer.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import androidx.annotation.NonNull;

public final class FfiConverterTypeUpgrade implements FfiConverterRustBuffer<Upgrade> {

    @NonNull
    public static final FfiConverterTypeUpgrade INSTANCE;
    public static final int $stable = 0;

    static {
        FfiConverterTypeUpgrade ffiConverterTypeUpgrade = new FfiConverterTypeUpgrade();
        INSTANCE = ffiConverterTypeUpgrade;
    }

    private FfiConverterTypeUpgrade() {
    }

    @Override
    public long allocationSize_I7RO_PI(@NonNull Upgrade value) {
        return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getAction()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getTarget()) + FfiConverterUByte.INSTANCE.allocationSize_qRK8ubM(value.getMinutes_w2LRezQ());
    }

    @NonNull
    public Upgrade lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @NonNull
    public Upgrade liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @NonNull
    public Upgrade read(@NonNull ByteBuffer buf) {
        // action and target are both strings, so only their position keeps them apart.
        // Left-to-right argument evaluation makes the first read the action.
        return UniffiRecords.newUpgrade(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterUByte.INSTANCE.read_Wa3L5BU(buf));
    }

    public void write(@NonNull Upgrade value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getAction(), buf);
        FfiConverterString.INSTANCE.write(value.getTarget(), buf);
        FfiConverterUByte.INSTANCE.write_0ky7B_Q(value.getMinutes_w2LRezQ(), buf);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull Upgrade upgrade) {
        return FfiConverterRustBuffer.super.lower(upgrade);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull Upgrade upgrade) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(upgrade);
    }
}
