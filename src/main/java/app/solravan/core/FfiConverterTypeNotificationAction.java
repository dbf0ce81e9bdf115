/*
 * Encodes a NotificationAction as its id string, title string and reply Boolean, in that order,
 * through the shared converters for those types. read, size and write must agree on this order
 * because the buffer holds the values back to back.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeNotificationAction implements FfiConverterRustBuffer<NotificationAction> {
  public static final FfiConverterTypeNotificationAction INSTANCE = new FfiConverterTypeNotificationAction();

  private FfiConverterTypeNotificationAction() {
  }

  @Override
  public NotificationAction read(ByteBuffer buf) {
    return new NotificationAction(
      FfiConverterString.INSTANCE.read(buf),
      FfiConverterString.INSTANCE.read(buf),
      FfiConverterBoolean.INSTANCE.read(buf)
    );
  }

  /**
   * The total is the sum of the three field sizes, so it matches exactly what write appends.
   */
  @Override
  public long allocationSize_I7RO_PI(NotificationAction value) {
    return (
          FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getId()) +
          FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getTitle()) +
          FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getReply())
          );
  }

  @Override
  public void write(NotificationAction value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getId(), buf);
        FfiConverterString.INSTANCE.write(value.getTitle(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getReply(), buf);
  }
}
