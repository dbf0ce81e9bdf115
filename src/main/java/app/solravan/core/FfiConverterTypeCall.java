/*
 * Converts a Call record to and from nine back-to-back fields. In order these are the id, the
 * state encoded through FfiConverterTypeCallPhase, the incoming flag, the optional number, name
 * and photo, the missed flag, the optional since value and the optional controls. read, write and
 * allocationSize_I7RO_PI each walk that same field list, delegating every field to its own
 * converter. The phase and controls converters can therefore change their layout without changes
 * here, provided they read and write consistently.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeCall implements FfiConverterRustBuffer<Call> {
    public static final int $stable = 0;
    public static final FfiConverterTypeCall INSTANCE = new FfiConverterTypeCall();

    private FfiConverterTypeCall() {
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Call call) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(call);
    }

    @Override
    public Call liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public Call read(ByteBuffer buf) {
        // Arguments are evaluated left to right, so this constructor call consumes the fields in
        // the order write produces them. The two booleans, incoming and missed, are told apart
        // only by their position, so swapping them would pass silently.
        return new Call(FfiConverterString.INSTANCE.read(buf), FfiConverterTypeCallPhase.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf).booleanValue(), FfiConverterOptionalString.INSTANCE.read(buf), FfiConverterOptionalString.INSTANCE.read(buf), FfiConverterOptionalByteArray.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf).booleanValue(), FfiConverterOptionalLong.INSTANCE.read(buf), FfiConverterOptionalTypeCallControls.INSTANCE.read(buf));
    }

    @Override
    public void write(Call value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getId(), buf);
        FfiConverterTypeCallPhase.INSTANCE.write(value.getState(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getIncoming(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getNumber(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getName(), buf);
        // The photo is encoded as an optional byte array, so a call with no photo still writes
        // that converter's encoding of null.
        FfiConverterOptionalByteArray.INSTANCE.write(value.getPhoto(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getMissed(), buf);
        FfiConverterOptionalLong.INSTANCE.write(value.getSince(), buf);
        // Controls come last, so a reader that stops early still lines up with every earlier
        // field.
        FfiConverterOptionalTypeCallControls.INSTANCE.write(value.getControls(), buf);
    }

    @Override
    public RustBuffer.ByValue lower(Call call) {
        return FfiConverterRustBuffer.super.lower(call);
    }

    @Override
    public Call lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public long allocationSize_I7RO_PI(Call value) {
        // There are nine terms, one per write call. Both boolean terms call
        // allocationSize_I7RO_PI_2, the primitive overload, because the getters return primitive
        // booleans.
        return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getId()) + FfiConverterTypeCallPhase.INSTANCE.allocationSize_I7RO_PI(value.getState()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getIncoming()) + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getNumber()) + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getName()) + FfiConverterOptionalByteArray.INSTANCE.allocationSize_I7RO_PI(value.getPhoto()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getMissed()) + FfiConverterOptionalLong.INSTANCE.allocationSize_I7RO_PI(value.getSince()) + FfiConverterOptionalTypeCallControls.INSTANCE.allocationSize_I7RO_PI(value.getControls());
    }
}
