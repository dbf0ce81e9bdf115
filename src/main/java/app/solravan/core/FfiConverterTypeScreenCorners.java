/*
 * Converts a ScreenCorners record as four float fields in the order tl, tr, br, bl. allocationSize
 * adds the size of each float, write emits them in that order, and read feeds them to the
 * constructor in the same order. Every field has the same type, so nothing in the bytes tells them
 * apart. Reordering any one method without the others would silently permute the values instead of
 * failing. The lift and lower overrides delegate unchanged to the interface defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import org.jetbrains.annotations.NotNull;

public final class FfiConverterTypeScreenCorners implements FfiConverterRustBuffer<ScreenCorners> {
   public static final @NotNull FfiConverterTypeScreenCorners INSTANCE = new FfiConverterTypeScreenCorners();
   public static final int $stable = 0;

   private FfiConverterTypeScreenCorners() {
   }

   public long allocationSize_I7RO_PI(@NotNull ScreenCorners value) {
      return FfiConverterFloat.INSTANCE.allocationSize_I7RO_PI_2(value.getTl())
         + FfiConverterFloat.INSTANCE.allocationSize_I7RO_PI_2(value.getTr())
         + FfiConverterFloat.INSTANCE.allocationSize_I7RO_PI_2(value.getBr())
         + FfiConverterFloat.INSTANCE.allocationSize_I7RO_PI_2(value.getBl());
   }

   @Override
   public ScreenCorners lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public ScreenCorners liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
   }

   @NotNull
   public ScreenCorners read(@NotNull ByteBuffer buf) {
      // For example, a value with tl=1, tr=2, br=3 and bl=4 is written as 1, 2, 3, 4 and read back
      // by position. The constructor must therefore take its parameters in that same order.
      return new ScreenCorners(
         FfiConverterFloat.INSTANCE.read(buf),
         FfiConverterFloat.INSTANCE.read(buf),
         FfiConverterFloat.INSTANCE.read(buf),
         FfiConverterFloat.INSTANCE.read(buf)
      );
   }

   public void write(@NotNull ScreenCorners value, @NotNull ByteBuffer buf) {
      FfiConverterFloat.INSTANCE.write(value.getTl(), buf);
      FfiConverterFloat.INSTANCE.write(value.getTr(), buf);
      FfiConverterFloat.INSTANCE.write(value.getBr(), buf);
      FfiConverterFloat.INSTANCE.write(value.getBl(), buf);
   }

   @Override
   public RustBuffer.ByValue lower(ScreenCorners value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(ScreenCorners value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }
}
