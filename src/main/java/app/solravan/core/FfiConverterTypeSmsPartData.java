/*
 * Converts SmsPartData to and from a flat ByteBuffer layout: the MIME string, then the data byte
 * array, each handled by its own shared converter. read, allocationSize_I7RO_PI and write must
 * walk the two fields in this same order.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeSmsPartData implements FfiConverterRustBuffer<SmsPartData> {
  public static final int $stable = 0;
  public static final FfiConverterTypeSmsPartData INSTANCE = new FfiConverterTypeSmsPartData();

  private FfiConverterTypeSmsPartData() {}

  @Override
  public SmsPartData read(ByteBuffer buf) {
    // Java evaluates arguments left to right, so the MIME string is taken from buf before the byte
    // array.
    return new SmsPartData(FfiConverterString.INSTANCE.read(buf),
        FfiConverterByteArray.INSTANCE.read(buf));
  }

  @Override
  public long allocationSize_I7RO_PI(SmsPartData value) {
    long sizeForMime = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getMime());
    long sizeForData = FfiConverterByteArray.INSTANCE.allocationSize_I7RO_PI(value.getData());
    return (sizeForMime + sizeForData);
  }

  @Override
  public void write(SmsPartData value, ByteBuffer buf) {
    FfiConverterString.INSTANCE.write(value.getMime(), buf);
    FfiConverterByteArray.INSTANCE.write(value.getData(), buf);
  }
}
