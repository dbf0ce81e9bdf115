/*
 * Converts a Contact record to and from the flat byte layout used across the Rust buffer boundary,
 * one field after another: id, name, the list of numbers, the starred flag and an optional photo.
 * read, write and allocationSize_I7RO_PI must walk the fields in that same order, because the
 * bytes carry no field names and any mismatch shifts every later field. The converter keeps no
 * state, so the one shared INSTANCE serves every caller.
 */
package app.solravan.core;

public final class FfiConverterTypeContact implements app.solravan.core.FfiConverterRustBuffer<app.solravan.core.Contact> {
    public static final int $stable = 0;
    @kotlin.jvm.JvmField
    @org.jetbrains.annotations.NotNull
    public static final app.solravan.core.FfiConverterTypeContact INSTANCE = new app.solravan.core.FfiConverterTypeContact();
    
    private FfiConverterTypeContact() {
        super();
    }
    
    @java.lang.Override
    public app.solravan.core.Contact lift(app.solravan.core.RustBuffer.ByValue value) {
        // Adds nothing to the interface's default lift; the default implementation does the work.
        return app.solravan.core.FfiConverterRustBuffer.super.lift(value);
    }
    
    @java.lang.Override
    public app.solravan.core.Contact liftFromRustBuffer(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public app.solravan.core.Contact read(@org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer rbuf) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // Java evaluates arguments left to right, so the two string reads take id and then name
        // from rbuf before the numbers list is read; reordering these arguments would change which
        // bytes land in which field.
        return new Contact(strings.read(rbuf), strings.read(rbuf),
                FfiConverterSequenceTypeContactNumber.INSTANCE.read(rbuf), FfiConverterBoolean.INSTANCE.read(rbuf),
                FfiConverterOptionalByteArray.INSTANCE.read(rbuf));
    }
    
    @java.lang.Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull
    app.solravan.core.Contact value) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // The result is the sum of each field's encoded size, counted in write order, so it must
        // include every field that write puts into buf.
        long size = strings.allocationSize_I7RO_PI(value.getId());
        size = strings.allocationSize_I7RO_PI(value.getName()) + size;
        size = FfiConverterSequenceTypeContactNumber.INSTANCE.allocationSize_I7RO_PI(value.getNumbers()) + size;
        size = FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getStarred()) + size;
        return FfiConverterOptionalByteArray.INSTANCE.allocationSize_I7RO_PI(value.getPhoto()) + size;
    }
    
    @java.lang.Override
    public void write(@org.jetbrains.annotations.NotNull
    app.solravan.core.Contact value, @org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer buf) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // The field order here must match read: id, name, numbers, starred, photo.
        strings.write(value.getId(), buf);
        strings.write(value.getName(), buf);
        FfiConverterSequenceTypeContactNumber.INSTANCE.write(value.getNumbers(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getStarred(), buf);
        FfiConverterOptionalByteArray.INSTANCE.write(value.getPhoto(), buf);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lower(app.solravan.core.Contact value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lower(value);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lowerIntoRustBuffer(app.solravan.core.Contact value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
