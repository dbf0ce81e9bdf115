/*
 * Serializes SmsThread records field by field into a ByteBuffer and rebuilds them from one,
 * handing each field to a per-type converter. The wire order is id, addresses, names, snippet,
 * date, unread, photo. read, allocationSize_I7RO_PI and write all follow that order, so reordering
 * one of them without the others would misalign every later field.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeSmsThread implements FfiConverterRustBuffer<SmsThread> {
  public static final int $stable = 0;
  public static final FfiConverterTypeSmsThread INSTANCE = new FfiConverterTypeSmsThread();

  private FfiConverterTypeSmsThread() {}

  @Override
  public SmsThread read(ByteBuffer buf) {
    // Arguments are evaluated left to right, so each converter takes its field from buf in
    // declaration order, and the two sequence reads go to addresses and then names.
    return UniffiRecords.newSmsThread(FfiConverterString.INSTANCE.read(buf),
        FfiConverterSequenceString.INSTANCE.read(buf),
        FfiConverterSequenceString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf),
        FfiConverterLong.INSTANCE.read(buf), FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
        FfiConverterOptionalByteArray.INSTANCE.read(buf));
  }

  @Override
  public long allocationSize_I7RO_PI(SmsThread value) {
    long sizeForId = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getId());
    long sizeForAddresses = FfiConverterSequenceString.INSTANCE.allocationSize_I7RO_PI(value.getAddresses());
    long sizeForNames = FfiConverterSequenceString.INSTANCE.allocationSize_I7RO_PI(value.getNames());
    long sizeForSnippet = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getSnippet());
    long sizeForDate = FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getDate());
    long sizeForUnread = FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getUnread_pVg5ArA());
    long sizeForPhoto = FfiConverterOptionalByteArray.INSTANCE.allocationSize_I7RO_PI(value.getPhoto());
    // The buffer needed is the sum of each field's own encoded size, with no header or padding
    // added for the record itself.
    return (sizeForId + sizeForAddresses + sizeForNames + sizeForSnippet + sizeForDate
        + sizeForUnread + sizeForPhoto);
  }

  @Override
  public void write(SmsThread value, ByteBuffer buf) {
    FfiConverterString.INSTANCE.write(value.getId(), buf);
    FfiConverterSequenceString.INSTANCE.write(value.getAddresses(), buf);
    FfiConverterSequenceString.INSTANCE.write(value.getNames(), buf);
    FfiConverterString.INSTANCE.write(value.getSnippet(), buf);
    FfiConverterLong.INSTANCE.write(value.getDate(), buf);
    FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getUnread_pVg5ArA(), buf);
    FfiConverterOptionalByteArray.INSTANCE.write(value.getPhoto(), buf);
  }
}
