/*
 * Encodes a StorageReadFile as its source, size and modified time, with the source handled by the
 * FileToSend converter so its nested layout is written into the same buffer.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeStorageReadFile implements FfiConverterRustBuffer<StorageReadFile> {
  public static final int $stable = 0;
  public static final FfiConverterTypeStorageReadFile INSTANCE = new FfiConverterTypeStorageReadFile();

  private FfiConverterTypeStorageReadFile() {}

  @Override
  public StorageReadFile read(ByteBuffer buf) {
    // The source is consumed first, so however long its own layout is, the size and modified
    // fields start right after it.
    return UniffiRecords.newStorageReadFile(FfiConverterTypeFileToSend.INSTANCE.read(buf),
        FfiConverterULong.INSTANCE.read_I7RO_PI(buf), FfiConverterLong.INSTANCE.read(buf));
  }

  @Override
  public long allocationSize_I7RO_PI(StorageReadFile value) {
    long sizeForSource = FfiConverterTypeFileToSend.INSTANCE.allocationSize_I7RO_PI(value.getSource());
    long sizeForSize = FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getSize_s_VKNKU());
    long sizeForModified = FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getModified());
    // The nested source size counts toward this record's total just like a scalar field.
    return (sizeForSource + sizeForSize + sizeForModified);
  }

  @Override
  public void write(StorageReadFile value, ByteBuffer buf) {
    FfiConverterTypeFileToSend.INSTANCE.write(value.getSource(), buf);
    FfiConverterULong.INSTANCE.write_4PLdz1A(value.getSize_s_VKNKU(), buf);
    FfiConverterLong.INSTANCE.write(value.getModified(), buf);
  }
}
