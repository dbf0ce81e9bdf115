/*
 * Serializes StorageWriteDone as an unsigned size followed by a signed modified time, with no tag
 * or length prefix for the record itself.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeStorageWriteDone implements FfiConverterRustBuffer<StorageWriteDone> {
  public static final int $stable = 0;
  public static final FfiConverterTypeStorageWriteDone INSTANCE = new FfiConverterTypeStorageWriteDone();

  private FfiConverterTypeStorageWriteDone() {}

  @Override
  public StorageWriteDone read(ByteBuffer buf) {
    // Size is read before modified, the same order that write and allocationSize_I7RO_PI use;
    // swapping them would decode each value with the other's converter.
    return UniffiRecords.newStorageWriteDone(FfiConverterULong.INSTANCE.read_I7RO_PI(buf),
        FfiConverterLong.INSTANCE.read(buf));
  }

  @Override
  public long allocationSize_I7RO_PI(StorageWriteDone value) {
    long sizeForSize = FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getSize_s_VKNKU());
    long sizeForModified = FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getModified());
    return (sizeForSize + sizeForModified);
  }

  @Override
  public void write(StorageWriteDone value, ByteBuffer buf) {
    FfiConverterULong.INSTANCE.write_4PLdz1A(value.getSize_s_VKNKU(), buf);
    FfiConverterLong.INSTANCE.write(value.getModified(), buf);
  }
}
