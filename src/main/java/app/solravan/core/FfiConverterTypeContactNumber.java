/*
 * Encodes a ContactNumber as its number string followed by its label through the optional-string
 * converter, and decodes it back in the same order. read and write must agree on that order, and
 * allocationSize_I7RO_PI must add up the same two parts, since the bytes mark no boundary other
 * than what each field converter writes itself. One shared INSTANCE serves all callers.
 */
package app.solravan.core;

public final class FfiConverterTypeContactNumber implements app.solravan.core.FfiConverterRustBuffer<app.solravan.core.ContactNumber> {
    public static final int $stable = 0;
    @kotlin.jvm.JvmField
    @org.jetbrains.annotations.NotNull
    public static final app.solravan.core.FfiConverterTypeContactNumber INSTANCE = new app.solravan.core.FfiConverterTypeContactNumber();
    
    private FfiConverterTypeContactNumber() {
        super();
    }
    
    @java.lang.Override
    public app.solravan.core.ContactNumber lift(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lift(value);
    }
    
    @java.lang.Override
    public app.solravan.core.ContactNumber liftFromRustBuffer(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public app.solravan.core.ContactNumber read(@org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer rbuf) {
        // The number is read before the label because write puts it first, and both arguments
        // consume rbuf from left to right.
        return new ContactNumber(FfiConverterString.INSTANCE.read(rbuf),
                FfiConverterOptionalString.INSTANCE.read(rbuf));
    }
    
    @java.lang.Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull
    app.solravan.core.ContactNumber value) {
        // The size is the number's encoded length plus the label's, each measured by the same
        // converter that write uses.
        long size = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getNumber());
        return FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getLabel()) + size;
    }
    
    @java.lang.Override
    public void write(@org.jetbrains.annotations.NotNull
    app.solravan.core.ContactNumber value, @org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getNumber(), buf);
        // The label is passed to the optional-string converter as it is, not skipped here, so read
        // can always expect it right after the number.
        FfiConverterOptionalString.INSTANCE.write(value.getLabel(), buf);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lower(app.solravan.core.ContactNumber value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lower(value);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lowerIntoRustBuffer(app.solravan.core.ContactNumber value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
