/*
 * Serializes TimelineEntry records, the largest of these layouts at fourteen fields, into and out
 * of a ByteBuffer. Each field goes through a shared converter, including a nested TimelineKind
 * converter and optional-string converters for the reference id and image data URL. Because the
 * layout carries no field names or tags, read's argument order, the size sum and write's call
 * sequence must list the fields identically.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeTimelineEntry implements FfiConverterRustBuffer<TimelineEntry> {
  public static final int $stable = 0;
  public static final FfiConverterTypeTimelineEntry INSTANCE = new FfiConverterTypeTimelineEntry();

  private FfiConverterTypeTimelineEntry() {}

  @Override
  public TimelineEntry read(ByteBuffer buf) {
    // Arguments evaluate left to right, so the three consecutive string reads after the timestamp
    // become title, detail and target. The two unsigned-long reads become size in bytes and then
    // duration in seconds.
    return UniffiRecords.newTimelineEntry(FfiConverterLong.INSTANCE.read(buf),
        FfiConverterTypeTimelineKind.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf),
        FfiConverterLong.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf),
        FfiConverterULong.INSTANCE.read_I7RO_PI(buf), FfiConverterULong.INSTANCE.read_I7RO_PI(buf),
        FfiConverterOptionalString.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf),
        FfiConverterOptionalString.INSTANCE.read(buf));
  }

  @Override
  public long allocationSize_I7RO_PI(TimelineEntry value) {
    long sizeForId = FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getId());
    // The kind is sized by its own converter, so whichever variant it holds adds its full encoded
    // length here.
    long sizeForKind = FfiConverterTypeTimelineKind.INSTANCE.allocationSize_I7RO_PI(value.getKind());
    long sizeForDeviceId = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getDeviceId());
    long sizeForDeviceName = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getDeviceName());
    long sizeForIncoming = FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getIncoming());
    long sizeForTimestamp = FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getTimestamp());
    long sizeForTitle = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getTitle());
    long sizeForDetail = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getDetail());
    long sizeForTarget = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getTarget());
    long sizeForSizeBytes = FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getSizeBytes_s_VKNKU());
    long sizeForDurationSecs = FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getDurationSecs_s_VKNKU());
    long sizeForRefId = FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getRefId());
    long sizeForClipAvailable = FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getClipAvailable());
    long sizeForImageDataUrl = FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getImageDataUrl());
    // The total is the plain sum of all fourteen field sizes, with no record-level prefix added.
    return (sizeForId + sizeForKind + sizeForDeviceId + sizeForDeviceName + sizeForIncoming
        + sizeForTimestamp + sizeForTitle + sizeForDetail + sizeForTarget + sizeForSizeBytes
        + sizeForDurationSecs + sizeForRefId + sizeForClipAvailable + sizeForImageDataUrl);
  }

  @Override
  public void write(TimelineEntry value, ByteBuffer buf) {
    FfiConverterLong.INSTANCE.write(value.getId(), buf);
    FfiConverterTypeTimelineKind.INSTANCE.write(value.getKind(), buf);
    FfiConverterString.INSTANCE.write(value.getDeviceId(), buf);
    FfiConverterString.INSTANCE.write(value.getDeviceName(), buf);
    FfiConverterBoolean.INSTANCE.write(value.getIncoming(), buf);
    FfiConverterLong.INSTANCE.write(value.getTimestamp(), buf);
    FfiConverterString.INSTANCE.write(value.getTitle(), buf);
    FfiConverterString.INSTANCE.write(value.getDetail(), buf);
    FfiConverterString.INSTANCE.write(value.getTarget(), buf);
    // Size in bytes must be written before duration in seconds, because both use the same unsigned
    // converter and read tells them apart only by position.
    FfiConverterULong.INSTANCE.write_4PLdz1A(value.getSizeBytes_s_VKNKU(), buf);
    FfiConverterULong.INSTANCE.write_4PLdz1A(value.getDurationSecs_s_VKNKU(), buf);
    // The optional strings and the clip flag keep the same interleaving as in read: refId, then
    // clipAvailable, then imageDataUrl.
    FfiConverterOptionalString.INSTANCE.write(value.getRefId(), buf);
    FfiConverterBoolean.INSTANCE.write(value.getClipAvailable(), buf);
    FfiConverterOptionalString.INSTANCE.write(value.getImageDataUrl(), buf);
  }
}
