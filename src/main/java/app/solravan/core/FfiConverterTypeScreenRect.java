/*
 * Converts a ScreenRect as four floats, x, y, w and h, in that fixed order. allocationSize sums
 * their sizes, write emits them, and read passes them by position to the constructor. Because all
 * four share one converter, the order across the three methods is the only thing that keeps the
 * fields apart. The lift and lower overrides hand off unchanged to the FfiConverterRustBuffer
 * defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import org.jetbrains.annotations.NotNull;

public final class FfiConverterTypeScreenRect implements FfiConverterRustBuffer<ScreenRect> {
   public static final @NotNull FfiConverterTypeScreenRect INSTANCE = new FfiConverterTypeScreenRect();
   public static final int $stable = 0;

   private FfiConverterTypeScreenRect() {
   }

   public long allocationSize_I7RO_PI(@NotNull ScreenRect value) {
      return FfiConverterFloat.INSTANCE.allocationSize_I7RO_PI_2(value.getX())
         + FfiConverterFloat.INSTANCE.allocationSize_I7RO_PI_2(value.getY())
         + FfiConverterFloat.INSTANCE.allocationSize_I7RO_PI_2(value.getW())
         + FfiConverterFloat.INSTANCE.allocationSize_I7RO_PI_2(value.getH());
   }

   @Override
   public ScreenRect lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public ScreenRect liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
   }

   @NotNull
   public ScreenRect read(@NotNull ByteBuffer buf) {
      return new ScreenRect(
         FfiConverterFloat.INSTANCE.read(buf),
         FfiConverterFloat.INSTANCE.read(buf),
         FfiConverterFloat.INSTANCE.read(buf),
         FfiConverterFloat.INSTANCE.read(buf)
      );
   }

   public void write(@NotNull ScreenRect value, @NotNull ByteBuffer buf) {
      // With four identical float fields, order is the only framing. If write swapped w and h, a
      // rect with w=100 and h=50 would read back as w=50 and h=100, with no error.
      FfiConverterFloat.INSTANCE.write(value.getX(), buf);
      FfiConverterFloat.INSTANCE.write(value.getY(), buf);
      FfiConverterFloat.INSTANCE.write(value.getW(), buf);
      FfiConverterFloat.INSTANCE.write(value.getH(), buf);
   }

   @Override
   public RustBuffer.ByValue lower(ScreenRect value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(ScreenRect value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }
}
