/*
 * Converts an SmsAttachment as two fields, the mime string followed by the data bytes.
 * allocationSize adds both converters' sizes, write emits mime then data, and read takes them back
 * in the same order straight into the constructor. The lift and lower overrides hand off unchanged
 * to the FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import org.jetbrains.annotations.NotNull;

public final class FfiConverterTypeSmsAttachment implements FfiConverterRustBuffer<SmsAttachment> {
   public static final @NotNull FfiConverterTypeSmsAttachment INSTANCE = new FfiConverterTypeSmsAttachment();
   public static final int $stable = 0;

   private FfiConverterTypeSmsAttachment() {
   }

   public long allocationSize_I7RO_PI(@NotNull SmsAttachment value) {
      return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getMime())
         + FfiConverterByteArray.INSTANCE.allocationSize_I7RO_PI(value.getData());
   }

   @Override
   public SmsAttachment lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public SmsAttachment liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
   }

   @NotNull
   public SmsAttachment read(@NotNull ByteBuffer buf) {
      // The string read comes first in the argument list, and Java evaluates arguments left to
      // right. So mime is consumed before data, as write laid them out.
      return new SmsAttachment(FfiConverterString.INSTANCE.read(buf), FfiConverterByteArray.INSTANCE.read(buf));
   }

   public void write(@NotNull SmsAttachment value, @NotNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.getMime(), buf);
      FfiConverterByteArray.INSTANCE.write(value.getData(), buf);
   }

   @Override
   public RustBuffer.ByValue lower(SmsAttachment value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(SmsAttachment value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }
}
