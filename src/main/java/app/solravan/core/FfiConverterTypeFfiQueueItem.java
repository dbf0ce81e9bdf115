/*
 * Converts an FfiQueueItem, a record of sixteen fields, to and from bytes by passing each field
 * through its own converter in one fixed order. write and allocationSize_I7RO_PI walk that order,
 * and read consumes it to build the record through UniffiRecords.newFfiQueueItem. The buffer-level
 * lift and lower calls use the FfiConverterRustBuffer defaults. Adding or moving a field means
 * changing all three methods together.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeFfiQueueItem implements FfiConverterRustBuffer<app.solravan.core.FfiQueueItem> {
    public static final FfiConverterTypeFfiQueueItem INSTANCE = new FfiConverterTypeFfiQueueItem();
    public static final int $stable = 0;
    
    private FfiConverterTypeFfiQueueItem() {
        super();
    }
    
    @java.lang.Override()
    public long allocationSize_I7RO_PI(app.solravan.core.FfiQueueItem value) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // The converters are cached in locals and reused: seq, createdAt and expiresAt are signed
        // longs, attempts and the two file counts are unsigned ints, and the two byte counts are
        // unsigned longs.
        long size = strings.allocationSize_I7RO_PI(value.getId());
        FfiConverterLong longs = FfiConverterLong.INSTANCE;
        size += longs.allocationSize_I7RO_PI_2(value.getSeq());
        size += strings.allocationSize_I7RO_PI(value.getDeviceId());
        size += strings.allocationSize_I7RO_PI(value.getDeviceName());
        // The kind takes a fixed 4 bytes, since FfiConverterTypeFfiQueueKind writes one int per
        // value.
        size += FfiConverterTypeFfiQueueKind.INSTANCE.allocationSize_I7RO_PI(value.getKind());
        size += FfiConverterTypeFfiQueueStatus.INSTANCE.allocationSize_I7RO_PI(value.getStatus());
        size += longs.allocationSize_I7RO_PI_2(value.getCreatedAt());
        size += longs.allocationSize_I7RO_PI_2(value.getExpiresAt());
        FfiConverterUInt uints = FfiConverterUInt.INSTANCE;
        size += uints.allocationSize_j8A87jM(value.getAttempts_pVg5ArA());
        size += strings.allocationSize_I7RO_PI(value.getTitle());
        size += strings.allocationSize_I7RO_PI(value.getDetail());
        FfiConverterULong ulongs = FfiConverterULong.INSTANCE;
        size += ulongs.allocationSize_PUiSbYQ(value.getBytesTotal_s_VKNKU());
        size += ulongs.allocationSize_PUiSbYQ(value.getBytesDone_s_VKNKU());
        size += uints.allocationSize_j8A87jM(value.getFilesTotal_pVg5ArA());
        size += uints.allocationSize_j8A87jM(value.getFilesDone_pVg5ArA());
        // The file list is sized by the sequence converter and added last, matching its place at
        // the end of the encoding.
        return FfiConverterSequenceTypeFfiQueueFile.INSTANCE.allocationSize_I7RO_PI(value.getFiles()) + size;
    }
    
    @java.lang.Override()
    public app.solravan.core.FfiQueueItem lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }
    
    @java.lang.Override()
    public app.solravan.core.FfiQueueItem liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }
    
    @java.lang.Override()
    public app.solravan.core.FfiQueueItem read(java.nio.ByteBuffer buf) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        FfiConverterLong longs = FfiConverterLong.INSTANCE;
        FfiConverterUInt uints = FfiConverterUInt.INSTANCE;
        FfiConverterULong ulongs = FfiConverterULong.INSTANCE;
        // Arguments are evaluated left to right, so this call order is the byte order: id, seq,
        // deviceId, deviceName, kind, status, createdAt, expiresAt, attempts, title, detail,
        // bytesTotal, bytesDone, filesTotal, filesDone, files. Several neighbours share a type,
        // for example deviceId and deviceName or title and detail, so a swap here would not fail
        // but would exchange their values.
        return UniffiRecords.newFfiQueueItem(strings.read(buf),
                longs.read(buf), strings.read(buf), strings.read(buf),
                FfiConverterTypeFfiQueueKind.INSTANCE.read(buf),
                FfiConverterTypeFfiQueueStatus.INSTANCE.read(buf), longs.read(buf), longs.read(buf),
                uints.read_OGnWXxg(buf), strings.read(buf), strings.read(buf),
                ulongs.read_I7RO_PI(buf), ulongs.read_I7RO_PI(buf),
                uints.read_OGnWXxg(buf), uints.read_OGnWXxg(buf),
                FfiConverterSequenceTypeFfiQueueFile.INSTANCE.read(buf));
    }
    
    @java.lang.Override()
    public void write(app.solravan.core.FfiQueueItem value, ByteBuffer buf) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        strings.write(value.getId(), buf);
        FfiConverterLong longs = FfiConverterLong.INSTANCE;
        longs.write(value.getSeq(), buf);
        strings.write(value.getDeviceId(), buf);
        strings.write(value.getDeviceName(), buf);
        // Kind and status sit between deviceName and createdAt, and read expects them in that
        // position.
        FfiConverterTypeFfiQueueKind.INSTANCE.write(value.getKind(), buf);
        FfiConverterTypeFfiQueueStatus.INSTANCE.write(value.getStatus(), buf);
        longs.write(value.getCreatedAt(), buf);
        longs.write(value.getExpiresAt(), buf);
        FfiConverterUInt uints = FfiConverterUInt.INSTANCE;
        // attempts is written as an unsigned int between the timestamps and the title, matching
        // its slot in read and its size in allocationSize_I7RO_PI.
        uints.write_qim9Vi0(value.getAttempts_pVg5ArA(), buf);
        strings.write(value.getTitle(), buf);
        strings.write(value.getDetail(), buf);
        FfiConverterULong ulongs = FfiConverterULong.INSTANCE;
        // The total comes before the done count, both for bytes and for files, and read takes the
        // first of each pair as the total.
        ulongs.write_4PLdz1A(value.getBytesTotal_s_VKNKU(), buf);
        ulongs.write_4PLdz1A(value.getBytesDone_s_VKNKU(), buf);
        uints.write_qim9Vi0(value.getFilesTotal_pVg5ArA(), buf);
        uints.write_qim9Vi0(value.getFilesDone_pVg5ArA(), buf);
        // The files sequence is written last, as read expects.
        FfiConverterSequenceTypeFfiQueueFile.INSTANCE.write(value.getFiles(), buf);
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lower(app.solravan.core.FfiQueueItem value) {
        return FfiConverterRustBuffer.super.lower(value);
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(app.solravan.core.FfiQueueItem value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
