/*
 * Converts NodeOptions records to and from a flat byte buffer by handing each of its seven fields,
 * in a fixed order, to the converter for that field's type. read consumes the fields in exactly
 * the order write produces them. allocationSize_I7RO_PI adds up the per-field sizes, so a caller
 * can size the buffer before writing.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeNodeOptions implements FfiConverterRustBuffer<NodeOptions> {
  public static final FfiConverterTypeNodeOptions INSTANCE = new FfiConverterTypeNodeOptions();

  private FfiConverterTypeNodeOptions() {
  }

  @Override
  public NodeOptions read(ByteBuffer buf) {
    // Fields are read by position, with no tags or names in the buffer, so these arguments must
    // stay in the same order as the writes below. Swapping the two string reads, for example,
    // would put the app version text into the data-dir slot without any error.
    return UniffiRecords.newNodeOptions(
      FfiConverterString.INSTANCE.read(buf),
      FfiConverterTypeDeviceInfo.INSTANCE.read(buf),
      FfiConverterString.INSTANCE.read(buf),
      FfiConverterTypePowerLevel.INSTANCE.read(buf),
      FfiConverterBoolean.INSTANCE.read(buf),
      FfiConverterString.INSTANCE.read(buf),
      FfiConverterOptionalUShort.INSTANCE.read(buf));
  }

  @Override
  public long allocationSize_I7RO_PI(NodeOptions value) {
    return (
          FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getDataDir()) +
          FfiConverterTypeDeviceInfo.INSTANCE.allocationSize_I7RO_PI(value.getDevice()) +
          FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getAppVersion()) +
          FfiConverterTypePowerLevel.INSTANCE.allocationSize_I7RO_PI(value.getPower()) +
          FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getAwayMode()) +
          FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getDownloadsDir()) +
          FfiConverterOptionalUShort.INSTANCE.allocationSize_I7RO_PI(value.getUsbPort_XRpZGF0())
          );
  }

  @Override
  public void write(NodeOptions value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getDataDir(), buf);
        FfiConverterTypeDeviceInfo.INSTANCE.write(value.getDevice(), buf);
        FfiConverterString.INSTANCE.write(value.getAppVersion(), buf);
        FfiConverterTypePowerLevel.INSTANCE.write(value.getPower(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getAwayMode(), buf);
        FfiConverterString.INSTANCE.write(value.getDownloadsDir(), buf);
        FfiConverterOptionalUShort.INSTANCE.write(value.getUsbPort_XRpZGF0(), buf);
  }
}
