/*
 * Moves a NotificationChatMessage between an object and a byte buffer as five consecutive fields:
 * an optional sender, the text, a Long time, a Boolean self-sent flag and an optional avatar byte
 * array. Each field goes to its type's converter. The read, size and write methods keep one order,
 * so bytes written here decode back into the same fields.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeNotificationChatMessage implements FfiConverterRustBuffer<NotificationChatMessage> {
  public static final FfiConverterTypeNotificationChatMessage INSTANCE = new FfiConverterTypeNotificationChatMessage();

  private FfiConverterTypeNotificationChatMessage() {
  }

  @Override
  public NotificationChatMessage read(ByteBuffer buf) {
    // The sender comes first and is optional, so it goes through the optional-string converter
    // rather than the plain one used for the text.
    return new NotificationChatMessage(
      FfiConverterOptionalString.INSTANCE.read(buf),
      FfiConverterString.INSTANCE.read(buf),
      FfiConverterLong.INSTANCE.read(buf),
      FfiConverterBoolean.INSTANCE.read(buf),
      FfiConverterOptionalByteArray.INSTANCE.read(buf)
    );
  }

  @Override
  public long allocationSize_I7RO_PI(NotificationChatMessage value) {
    return (
          FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getSender()) +
          FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getText()) +
          FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getTime()) +
          FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getSelfSent()) +
          FfiConverterOptionalByteArray.INSTANCE.allocationSize_I7RO_PI(value.getAvatar())
          );
  }

  @Override
  public void write(NotificationChatMessage value, ByteBuffer buf) {
        FfiConverterOptionalString.INSTANCE.write(value.getSender(), buf);
        FfiConverterString.INSTANCE.write(value.getText(), buf);
        FfiConverterLong.INSTANCE.write(value.getTime(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getSelfSent(), buf);
        FfiConverterOptionalByteArray.INSTANCE.write(value.getAvatar(), buf);
  }
}
