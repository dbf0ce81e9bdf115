/*
 * Serializes a Transfer record into a ByteBuffer field by field and rebuilds it from one, handing
 * each field to the singleton converter for its type. The eleven fields go in one fixed order: id,
 * deviceId, direction, names, files, total, done, status, recording, markers, openOnArrival. The
 * encoding carries no field names or separators, so allocationSize, write and read must keep that
 * exact order and field set. One skipped or swapped field shifts every later read. lift and lower
 * delegate to the default methods of FfiConverterRustBuffer.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import androidx.annotation.NonNull;

public final class FfiConverterTypeTransfer implements FfiConverterRustBuffer<Transfer> {

    @NonNull
    public static final FfiConverterTypeTransfer INSTANCE;
    public static final int $stable = 0;

    static {
        FfiConverterTypeTransfer ffiConverterTypeTransfer = new FfiConverterTypeTransfer();
        INSTANCE = ffiConverterTypeTransfer;
    }

    private FfiConverterTypeTransfer() {
    }

    @Override
    public long allocationSize_I7RO_PI(@NonNull Transfer value) {
        // The result adds up the size of each field. direction always contributes 4 bytes, while
        // id, deviceId, names, status and markers grow with their contents, so two transfers can
        // need different buffer sizes.
        return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getId()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getDeviceId()) + FfiConverterTypeTransferDirection.INSTANCE.allocationSize_I7RO_PI(value.getDirection()) + FfiConverterSequenceString.INSTANCE.allocationSize_I7RO_PI(value.getNames()) + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getFiles_pVg5ArA()) + FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getTotal_s_VKNKU()) + FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getDone_s_VKNKU()) + FfiConverterTypeTransferStatus.INSTANCE.allocationSize_I7RO_PI(value.getStatus()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getRecording()) + FfiConverterSequenceTypeRecordingMarker.INSTANCE.allocationSize_I7RO_PI(value.getMarkers()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getOpenOnArrival());
    }

    @NonNull
    public Transfer lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @NonNull
    public Transfer liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @NonNull
    public Transfer read(@NonNull ByteBuffer buf) {
        // Arguments are evaluated left to right, which is what makes these reads consume the
        // buffer in the same order as write below. total and done are both read by the same ULong
        // converter and differ only by position.
        return UniffiRecords.newTransfer(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterTypeTransferDirection.INSTANCE.read(buf), FfiConverterSequenceString.INSTANCE.read(buf), FfiConverterUInt.INSTANCE.read_OGnWXxg(buf), FfiConverterULong.INSTANCE.read_I7RO_PI(buf), FfiConverterULong.INSTANCE.read_I7RO_PI(buf), FfiConverterTypeTransferStatus.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf), FfiConverterSequenceTypeRecordingMarker.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf));
    }

    public void write(@NonNull Transfer value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getId(), buf);
        FfiConverterString.INSTANCE.write(value.getDeviceId(), buf);
        FfiConverterTypeTransferDirection.INSTANCE.write(value.getDirection(), buf);
        FfiConverterSequenceString.INSTANCE.write(value.getNames(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getFiles_pVg5ArA(), buf);
        FfiConverterULong.INSTANCE.write_4PLdz1A(value.getTotal_s_VKNKU(), buf);
        FfiConverterULong.INSTANCE.write_4PLdz1A(value.getDone_s_VKNKU(), buf);
        // status may write a tag followed by a payload, so where the later fields sit depends on
        // which variant it holds.
        FfiConverterTypeTransferStatus.INSTANCE.write(value.getStatus(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getRecording(), buf);
        FfiConverterSequenceTypeRecordingMarker.INSTANCE.write(value.getMarkers(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getOpenOnArrival(), buf);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull Transfer transfer) {
        return FfiConverterRustBuffer.super.lower(transfer);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull Transfer transfer) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(transfer);
    }
}
