/*
 * Converts an SmsMessage as eight fields. id, thread, address and body are strings, date is a long
 * and outgoing is a boolean, followed by an optional status string and a sequence of SmsPart
 * entries. allocationSize, write and read walk this same order, and the parts list is handed to
 * FfiConverterSequenceTypeSmsPart. read passes the decoded values by position to the SmsMessage
 * constructor. The lift and lower overrides defer unchanged to the FfiConverterRustBuffer
 * defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import org.jetbrains.annotations.NotNull;

public final class FfiConverterTypeSmsMessage implements FfiConverterRustBuffer<SmsMessage> {
   public static final @NotNull FfiConverterTypeSmsMessage INSTANCE = new FfiConverterTypeSmsMessage();
   public static final int $stable = 0;

   private FfiConverterTypeSmsMessage() {
   }

   public long allocationSize_I7RO_PI(@NotNull SmsMessage value) {
      return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getId())
         + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getThread())
         + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getAddress())
         + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getBody())
         + FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getDate())
         + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getOutgoing())
         + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getStatus())
         + FfiConverterSequenceTypeSmsPart.INSTANCE.allocationSize_I7RO_PI(value.getParts());
   }

   @Override
   public SmsMessage lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public SmsMessage liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
   }

   @NotNull
   public SmsMessage read(@NotNull ByteBuffer buf) {
      // The four leading strings share one converter, so only position separates id, thread,
      // address and body. Moving a write line without moving the matching argument here would
      // swap, say, address and body with no error.
      return new SmsMessage(
         FfiConverterString.INSTANCE.read(buf),
         FfiConverterString.INSTANCE.read(buf),
         FfiConverterString.INSTANCE.read(buf),
         FfiConverterString.INSTANCE.read(buf),
         FfiConverterLong.INSTANCE.read(buf),
         FfiConverterBoolean.INSTANCE.read(buf),
         FfiConverterOptionalString.INSTANCE.read(buf),
         FfiConverterSequenceTypeSmsPart.INSTANCE.read(buf)
      );
   }

   public void write(@NotNull SmsMessage value, @NotNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.getId(), buf);
      FfiConverterString.INSTANCE.write(value.getThread(), buf);
      FfiConverterString.INSTANCE.write(value.getAddress(), buf);
      FfiConverterString.INSTANCE.write(value.getBody(), buf);
      FfiConverterLong.INSTANCE.write(value.getDate(), buf);
      FfiConverterBoolean.INSTANCE.write(value.getOutgoing(), buf);
      // status may be absent, so it goes through the optional string converter. read uses that
      // same converter in the same seventh slot.
      FfiConverterOptionalString.INSTANCE.write(value.getStatus(), buf);
      FfiConverterSequenceTypeSmsPart.INSTANCE.write(value.getParts(), buf);
   }

   @Override
   public RustBuffer.ByValue lower(SmsMessage value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(SmsMessage value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }
}
