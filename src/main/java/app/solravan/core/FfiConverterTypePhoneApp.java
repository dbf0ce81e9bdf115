/*
 * Reads and writes PhoneApp records in RustBuffer layout as two strings, package name then label,
 * followed by an optional icon byte array. allocationSize, write and read share this order. Both
 * strings use the same encoding, so swapping them in only one method would not fail but would
 * exchange pkg and label.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypePhoneApp implements FfiConverterRustBuffer<PhoneApp> {
    public static final int $stable = 0;
    public static final FfiConverterTypePhoneApp INSTANCE = new FfiConverterTypePhoneApp();

    private FfiConverterTypePhoneApp() {
    }

    @Override
    public long allocationSize_I7RO_PI(PhoneApp value) {
        PhoneApp phoneApp = value;
        // Size grows with both string lengths and with the icon bytes, as reported by their
        // converters.
        return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(phoneApp.getPkg()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(phoneApp.getLabel()) + FfiConverterOptionalByteArray.INSTANCE.allocationSize_I7RO_PI(phoneApp.getIcon());
    }

    @Override
    public PhoneApp lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public PhoneApp liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public PhoneApp read(ByteBuffer buffer) {
        // Arguments are read in order pkg, label, icon, starting at the buffer's current position.
        return new PhoneApp(FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), FfiConverterOptionalByteArray.INSTANCE.read(buffer));
    }

    @Override
    public void write(PhoneApp value, ByteBuffer buf) {
        PhoneApp phoneApp = value;
        FfiConverterString.INSTANCE.write(phoneApp.getPkg(), buf);
        FfiConverterString.INSTANCE.write(phoneApp.getLabel(), buf);
        FfiConverterOptionalByteArray.INSTANCE.write(phoneApp.getIcon(), buf);
    }

    @Override
    public RustBuffer.ByValue lower(PhoneApp value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(PhoneApp value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
