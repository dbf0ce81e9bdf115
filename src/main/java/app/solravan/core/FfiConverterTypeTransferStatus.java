/*
 * Encodes TransferStatus, a type with seven variants, as a 4-byte tag from 1 to 7. Two variants
 * carry data, and their payload follows the tag: Done with its list of saved strings, and Failed
 * with its reason string. Requested, Waiting, Running, Paused and Cancelled are read back as their
 * shared INSTANCE objects, while Done and Failed are rebuilt as new objects. allocationSize, write
 * and read must agree on each variant's tag and on which payload follows it. lift and lower
 * delegate to the default methods of FfiConverterRustBuffer.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import androidx.annotation.NonNull;

import org.conscrypt.Hex$$ExternalSyntheticBUOutline0;

public final class FfiConverterTypeTransferStatus implements FfiConverterRustBuffer<TransferStatus> {

    @NonNull
    public static final FfiConverterTypeTransferStatus INSTANCE;
    public static final int $stable = 0;

    static {
        FfiConverterTypeTransferStatus ffiConverterTypeTransferStatus = new FfiConverterTypeTransferStatus();
        INSTANCE = ffiConverterTypeTransferStatus;
    }

    private FfiConverterTypeTransferStatus() {
    }

    public long allocationSize_I7RO_PI(@NonNull TransferStatus value) {
        // These four variants carry no data and cost only their 4-byte tag. Cancelled, checked
        // further down, costs the same.
        if ((value instanceof TransferStatus.Requested) || (value instanceof TransferStatus.Waiting) || (value instanceof TransferStatus.Running) || (value instanceof TransferStatus.Paused)) {
            return 4L;
        }
        if (value instanceof TransferStatus.Done) {
            // The size is the tag plus the saved list, because write puts the list directly after
            // tag 5.
            return 4 + FfiConverterSequenceString.INSTANCE.allocationSize_I7RO_PI(((TransferStatus.Done) value).getSaved());
        } else if (value instanceof TransferStatus.Failed) {
            return 4 + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((TransferStatus.Failed) value).getReason());
        } else {
            if (value instanceof TransferStatus.Cancelled) {
                return 4L;
            }
        }
        // A subtype that matches none of the checks above reaches this helper call, and the method
        // then returns a size of 0.
        Hex$$ExternalSyntheticBUOutline0.m$2();
        return 0L;
    }

    @NonNull
    public TransferStatus lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @NonNull
    public TransferStatus liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @NonNull
    public TransferStatus read(@NonNull ByteBuffer buf) {
        // The tag is consumed first, so for tags 5 and 6 the buffer is already positioned at the
        // payload when the nested converter reads it. Any value outside 1 to 7 goes to the default
        // branch.
        switch (buf.getInt()) {
            case 1:
                return TransferStatus.Requested.INSTANCE;
            case 2:
                return TransferStatus.Waiting.INSTANCE;
            case 3:
                return TransferStatus.Running.INSTANCE;
            case 4:
                return TransferStatus.Paused.INSTANCE;
            case 5:
                return new TransferStatus.Done(FfiConverterSequenceString.INSTANCE.read(buf));
            case 6:
                return new TransferStatus.Failed(FfiConverterString.INSTANCE.read(buf));
            case 7:
                return TransferStatus.Cancelled.INSTANCE;
            default:
                Hex$$ExternalSyntheticBUOutline0.m$2("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    /**
     * Tags here must stay equal to the case labels in read: Requested 1, Waiting 2, Running 3,
     * Paused 4, Done 5, Failed 6, Cancelled 7.
     */
    public void write(@NonNull TransferStatus value, @NonNull ByteBuffer buf) {
        if (value instanceof TransferStatus.Requested) {
            buf.putInt(1);
        } else if (value instanceof TransferStatus.Waiting) {
            buf.putInt(2);
        } else if (value instanceof TransferStatus.Running) {
            buf.putInt(3);
        } else if (value instanceof TransferStatus.Paused) {
            buf.putInt(4);
        } else if (value instanceof TransferStatus.Done) {
            buf.putInt(5);
            // The saved list follows tag 5 directly, matching case 5 in read.
            FfiConverterSequenceString.INSTANCE.write(((TransferStatus.Done) value).getSaved(), buf);
        } else if (value instanceof TransferStatus.Failed) {
            buf.putInt(6);
            FfiConverterString.INSTANCE.write(((TransferStatus.Failed) value).getReason(), buf);
        } else {
            if (value instanceof TransferStatus.Cancelled) {
                buf.putInt(7);
            } else {
                Hex$$ExternalSyntheticBUOutline0.m$2();
            }
        }
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull TransferStatus transferStatus) {
        return FfiConverterRustBuffer.super.lower(transferStatus);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull TransferStatus transferStatus) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(transferStatus);
    }
}
