/*
 * Serializes a fourteen-field Notification record through a byte buffer, with each field handled
 * by the converter for its type. Those types include optional strings, optional byte arrays, a
 * sequence of actions and optional nested live and conversation records. The three methods walk
 * the fields in one shared order. The size pass must total what the write pass emits, and the read
 * pass must consume the bytes in the same sequence. Nothing in the encoding marks where one field
 * ends except the field converters themselves.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeNotification implements FfiConverterRustBuffer<Notification> {
  public static final FfiConverterTypeNotification INSTANCE = new FfiConverterTypeNotification();

  private FfiConverterTypeNotification() {
  }

  @Override
  public Notification read(ByteBuffer buf) {
    // Pairing here is by position only. The first Boolean read matches the silent value written
    // after the actions, and the last matches ongoing. Likewise the two optional byte arrays pair
    // with icon and then image. Reordering any argument here without changing write would
    // misassign data without an error.
    return new Notification(
      FfiConverterString.INSTANCE.read(buf),
      FfiConverterString.INSTANCE.read(buf),
      FfiConverterString.INSTANCE.read(buf),
      FfiConverterOptionalString.INSTANCE.read(buf),
      FfiConverterOptionalString.INSTANCE.read(buf),
      FfiConverterOptionalString.INSTANCE.read(buf),
      FfiConverterLong.INSTANCE.read(buf),
      FfiConverterSequenceTypeNotificationAction.INSTANCE.read(buf),
      FfiConverterBoolean.INSTANCE.read(buf),
      FfiConverterOptionalByteArray.INSTANCE.read(buf),
      FfiConverterOptionalByteArray.INSTANCE.read(buf),
      FfiConverterOptionalTypeNotificationLive.INSTANCE.read(buf),
      FfiConverterOptionalTypeNotificationConversation.INSTANCE.read(buf),
      FfiConverterBoolean.INSTANCE.read(buf)
    );
  }

  @Override
  public long allocationSize_I7RO_PI(Notification value) {
    // The when, silent and ongoing fields use the allocationSize_I7RO_PI_2 variant on their
    // converters, unlike the other eleven fields.
    return (
          FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getKey()) +
          FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getApp()) +
          FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getAppName()) +
          FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getTitle()) +
          FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getText()) +
          FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getSub()) +
          FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getWhen()) +
          FfiConverterSequenceTypeNotificationAction.INSTANCE.allocationSize_I7RO_PI(value.getActions()) +
          FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getSilent()) +
          FfiConverterOptionalByteArray.INSTANCE.allocationSize_I7RO_PI(value.getIcon()) +
          FfiConverterOptionalByteArray.INSTANCE.allocationSize_I7RO_PI(value.getImage()) +
          FfiConverterOptionalTypeNotificationLive.INSTANCE.allocationSize_I7RO_PI(value.getLive()) +
          FfiConverterOptionalTypeNotificationConversation.INSTANCE.allocationSize_I7RO_PI(value.getConversation()) +
          FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getOngoing())
          );
  }

  @Override
  public void write(Notification value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getKey(), buf);
        FfiConverterString.INSTANCE.write(value.getApp(), buf);
        FfiConverterString.INSTANCE.write(value.getAppName(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getTitle(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getText(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getSub(), buf);
        FfiConverterLong.INSTANCE.write(value.getWhen(), buf);
        FfiConverterSequenceTypeNotificationAction.INSTANCE.write(value.getActions(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getSilent(), buf);
        FfiConverterOptionalByteArray.INSTANCE.write(value.getIcon(), buf);
        FfiConverterOptionalByteArray.INSTANCE.write(value.getImage(), buf);
        FfiConverterOptionalTypeNotificationLive.INSTANCE.write(value.getLive(), buf);
        FfiConverterOptionalTypeNotificationConversation.INSTANCE.write(value.getConversation(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getOngoing(), buf);
  }
}
