/*
 * Converts a NotificationConversation to and from a byte buffer as five fields: the getV_pVg5ArA
 * value through FfiConverterUInt, a title, a group flag, an optional avatar and the list of chat
 * messages. Because the messages are a sequence, one conversation nests many
 * NotificationChatMessage encodings. The conversation is itself nested as an optional field inside
 * a Notification.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeNotificationConversation implements FfiConverterRustBuffer<NotificationConversation> {
  public static final FfiConverterTypeNotificationConversation INSTANCE = new FfiConverterTypeNotificationConversation();

  private FfiConverterTypeNotificationConversation() {
  }

  @Override
  public NotificationConversation read(ByteBuffer buf) {
    // The UInt field is read with read_OGnWXxg, sized with allocationSize_j8A87jM and written with
    // write_qim9Vi0, not the read, allocationSize_I7RO_PI and write used by the other converters.
    // The record is built through UniffiRecords.newNotificationConversation instead of a
    // constructor.
    return UniffiRecords.newNotificationConversation(
      FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
      FfiConverterString.INSTANCE.read(buf),
      FfiConverterBoolean.INSTANCE.read(buf),
      FfiConverterOptionalByteArray.INSTANCE.read(buf),
      FfiConverterSequenceTypeNotificationChatMessage.INSTANCE.read(buf));
  }

  @Override
  public long allocationSize_I7RO_PI(NotificationConversation value) {
    return (
          FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getV_pVg5ArA()) +
          FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getTitle()) +
          FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getGroup()) +
          FfiConverterOptionalByteArray.INSTANCE.allocationSize_I7RO_PI(value.getAvatar()) +
          FfiConverterSequenceTypeNotificationChatMessage.INSTANCE.allocationSize_I7RO_PI(value.getMessages())
          );
  }

  @Override
  public void write(NotificationConversation value, ByteBuffer buf) {
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getV_pVg5ArA(), buf);
        FfiConverterString.INSTANCE.write(value.getTitle(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getGroup(), buf);
        FfiConverterOptionalByteArray.INSTANCE.write(value.getAvatar(), buf);
        FfiConverterSequenceTypeNotificationChatMessage.INSTANCE.write(value.getMessages(), buf);
  }
}
