/*
 * Converts an SmsPart as the id and mime strings followed by a size through FfiConverterULong.
 * allocationSize sums the three sizes, write emits them in that order, and read decodes them in
 * that order before building the record through UniffiRecords.newSmsPart. The three methods must
 * list the same fields in the same order, since the bytes carry no field names. The lift and lower
 * overrides delegate unchanged to the interface defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import org.jetbrains.annotations.NotNull;

public final class FfiConverterTypeSmsPart implements FfiConverterRustBuffer<SmsPart> {
   public static final @NotNull FfiConverterTypeSmsPart INSTANCE = new FfiConverterTypeSmsPart();
   public static final int $stable = 0;

   private FfiConverterTypeSmsPart() {
   }

   public long allocationSize_I7RO_PI(@NotNull SmsPart value) {
      return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getId())
         + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getMime())
         + FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getSize_s_VKNKU());
   }

   @Override
   public SmsPart lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public SmsPart liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
   }

   @NotNull
   public SmsPart read(@NotNull ByteBuffer buf) {
      // trailing null is the constructor marker for the unsigned size field
      return UniffiRecords.newSmsPart(
         FfiConverterString.INSTANCE.read(buf),
         FfiConverterString.INSTANCE.read(buf),
         FfiConverterULong.INSTANCE.read_I7RO_PI(buf));
   }

   public void write(@NotNull SmsPart value, @NotNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.getId(), buf);
      FfiConverterString.INSTANCE.write(value.getMime(), buf);
      // size is written with write_4PLdz1A and read back with read_I7RO_PI on the same converter.
      // Those two calls must stay paired in the last slot.
      FfiConverterULong.INSTANCE.write_4PLdz1A(value.getSize_s_VKNKU(), buf);
   }

   @Override
   public RustBuffer.ByValue lower(SmsPart value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(SmsPart value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }
}
