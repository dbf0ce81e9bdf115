/*
 * Encodes a StorageEntry as name, size, modified time and directory flag, in that fixed order, and
 * decodes the same layout back through UniffiRecords.newStorageEntry.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeStorageEntry implements FfiConverterRustBuffer<StorageEntry> {
  public static final int $stable = 0;
  public static final FfiConverterTypeStorageEntry INSTANCE = new FfiConverterTypeStorageEntry();

  private FfiConverterTypeStorageEntry() {}

  @Override
  public StorageEntry read(ByteBuffer buf) {
    // Argument order fixes the read order: name first, then size, modified time and the directory
    // flag, matching write below.
    return UniffiRecords.newStorageEntry(FfiConverterString.INSTANCE.read(buf),
        FfiConverterULong.INSTANCE.read_I7RO_PI(buf), FfiConverterLong.INSTANCE.read(buf),
        FfiConverterBoolean.INSTANCE.read(buf));
  }

  @Override
  public long allocationSize_I7RO_PI(StorageEntry value) {
    long sizeForName = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getName());
    long sizeForSize = FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getSize_s_VKNKU());
    long sizeForModified = FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getModified());
    long sizeForIsDir = FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.isDir());
    // No length prefix or tag is added for the record, so its size is only the sum of its four
    // field sizes.
    return (sizeForName + sizeForSize + sizeForModified + sizeForIsDir);
  }

  @Override
  public void write(StorageEntry value, ByteBuffer buf) {
    FfiConverterString.INSTANCE.write(value.getName(), buf);
    FfiConverterULong.INSTANCE.write_4PLdz1A(value.getSize_s_VKNKU(), buf);
    FfiConverterLong.INSTANCE.write(value.getModified(), buf);
    FfiConverterBoolean.INSTANCE.write(value.isDir(), buf);
  }
}
