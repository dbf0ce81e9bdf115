/*
 * Moves a DataRetentionCounts record across the Rust buffer as seven unsigned numbers in a fixed
 * order: clipboard items, clipboard bytes, timeline items, timeline retention days, chat threads,
 * chat messages and received file records. Clipboard bytes alone uses the unsigned long converter,
 * and the other six use the unsigned int converter. read, write and allocationSize_I7RO_PI list
 * the fields in one shared order, and that order keeps each value at the position the other side
 * expects.
 */
package app.solravan.core;

public final class FfiConverterTypeDataRetentionCounts implements app.solravan.core.FfiConverterRustBuffer<app.solravan.core.DataRetentionCounts> {
    public static final int $stable = 0;
    @kotlin.jvm.JvmField
    @org.jetbrains.annotations.NotNull
    public static final app.solravan.core.FfiConverterTypeDataRetentionCounts INSTANCE = new app.solravan.core.FfiConverterTypeDataRetentionCounts();
    
    private FfiConverterTypeDataRetentionCounts() {
        super();
    }
    
    @java.lang.Override
    public app.solravan.core.DataRetentionCounts lift(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lift(value);
    }
    
    @java.lang.Override
    public app.solravan.core.DataRetentionCounts liftFromRustBuffer(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public app.solravan.core.DataRetentionCounts read(@org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer rbuf) {
        // Arguments are read left to right, so the second value read is the unsigned long
        // clipboard bytes, between clipboard items and timeline items; moving it would misalign
        // the five counts after it.
        FfiConverterUInt uints = FfiConverterUInt.INSTANCE;
        // The trailing null fills the marker parameter of the synthetic constructor.
        return UniffiRecords.newDataRetentionCounts(uints.read_OGnWXxg(rbuf),
                FfiConverterULong.INSTANCE.read_I7RO_PI(rbuf), uints.read_OGnWXxg(rbuf), uints.read_OGnWXxg(rbuf),
                uints.read_OGnWXxg(rbuf), uints.read_OGnWXxg(rbuf), uints.read_OGnWXxg(rbuf));
    }
    
    @java.lang.Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull
    app.solravan.core.DataRetentionCounts value) {
        FfiConverterUInt uints = FfiConverterUInt.INSTANCE;
        // Adds six unsigned int sizes and one unsigned long size; adding or removing a field here
        // needs the same change in read and write, or this total will not match what write emits.
        long size = uints.allocationSize_j8A87jM(value.getClipboardItems_pVg5ArA());
        size = FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getClipboardBytes_s_VKNKU()) + size;
        size = uints.allocationSize_j8A87jM(value.getTimelineItems_pVg5ArA()) + size;
        size = uints.allocationSize_j8A87jM(value.getTimelineRetentionDays_pVg5ArA()) + size;
        size = uints.allocationSize_j8A87jM(value.getChatThreads_pVg5ArA()) + size;
        size = uints.allocationSize_j8A87jM(value.getChatMessages_pVg5ArA()) + size;
        return uints.allocationSize_j8A87jM(value.getReceivedFileRecords_pVg5ArA()) + size;
    }
    
    @java.lang.Override
    public void write(@org.jetbrains.annotations.NotNull
    app.solravan.core.DataRetentionCounts value, @org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer buf) {
        FfiConverterUInt uints = FfiConverterUInt.INSTANCE;
        uints.write_qim9Vi0(value.getClipboardItems_pVg5ArA(), buf);
        // Clipboard bytes is the only field written with the unsigned long converter, in second
        // place to mirror read.
        FfiConverterULong.INSTANCE.write_4PLdz1A(value.getClipboardBytes_s_VKNKU(), buf);
        uints.write_qim9Vi0(value.getTimelineItems_pVg5ArA(), buf);
        uints.write_qim9Vi0(value.getTimelineRetentionDays_pVg5ArA(), buf);
        uints.write_qim9Vi0(value.getChatThreads_pVg5ArA(), buf);
        uints.write_qim9Vi0(value.getChatMessages_pVg5ArA(), buf);
        uints.write_qim9Vi0(value.getReceivedFileRecords_pVg5ArA(), buf);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lower(app.solravan.core.DataRetentionCounts value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lower(value);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lowerIntoRustBuffer(app.solravan.core.DataRetentionCounts value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
