/*
 * Converts a ScreenShape as five consecutive fields. These are the getV_pVg5ArA value through
 * FfiConverterUInt, aspect as a float, optional corners, a sequence of ScreenRect cutouts and an
 * optional cutoutPath string. The nested parts reuse the corners, rect-sequence and optional
 * converters, so this class only fixes their order and sums their sizes. read rebuilds the record
 * through UniffiRecords.newScreenShape with the decoded values in write order. allocationSize,
 * write and read must list the same fields in the same order.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import org.jetbrains.annotations.NotNull;

public final class FfiConverterTypeScreenShape implements FfiConverterRustBuffer<ScreenShape> {
   public static final @NotNull FfiConverterTypeScreenShape INSTANCE = new FfiConverterTypeScreenShape();
   public static final int $stable = 0;

   private FfiConverterTypeScreenShape() {
   }

   public long allocationSize_I7RO_PI(@NotNull ScreenShape value) {
      return FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getV_pVg5ArA())
         + FfiConverterFloat.INSTANCE.allocationSize_I7RO_PI_2(value.getAspect())
         + FfiConverterOptionalTypeScreenCorners.INSTANCE.allocationSize_I7RO_PI(value.getCorners())
         + FfiConverterSequenceTypeScreenRect.INSTANCE.allocationSize_I7RO_PI(value.getCutouts())
         + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getCutoutPath());
   }

   @Override
   public ScreenShape lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public ScreenShape liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
   }

   /**
    * The float read result is converted with floatValue before it is passed on, so aspect reaches
    * the factory as a primitive float.
    */
   @NotNull
   public ScreenShape read(@NotNull ByteBuffer buf) {
      // trailing null is the constructor marker for the unsigned version field
      return UniffiRecords.newScreenShape(
         FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
         FfiConverterFloat.INSTANCE.read(buf).floatValue(),
         FfiConverterOptionalTypeScreenCorners.INSTANCE.read(buf),
         FfiConverterSequenceTypeScreenRect.INSTANCE.read(buf),
         FfiConverterOptionalString.INSTANCE.read(buf));
   }

   public void write(@NotNull ScreenShape value, @NotNull ByteBuffer buf) {
      FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getV_pVg5ArA(), buf);
      FfiConverterFloat.INSTANCE.write(value.getAspect(), buf);
      FfiConverterOptionalTypeScreenCorners.INSTANCE.write(value.getCorners(), buf);
      // cutouts is always written through the sequence converter, even when the list is empty, so
      // read finds a sequence in this slot before the optional cutoutPath.
      FfiConverterSequenceTypeScreenRect.INSTANCE.write(value.getCutouts(), buf);
      FfiConverterOptionalString.INSTANCE.write(value.getCutoutPath(), buf);
   }

   @Override
   public RustBuffer.ByValue lower(ScreenShape value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(ScreenShape value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }
}
