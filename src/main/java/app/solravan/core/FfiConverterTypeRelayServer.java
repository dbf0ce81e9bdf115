/*
 * Converts a RelayServer record to and from a ByteBuffer as four fields in a fixed order: url,
 * provider, region and enabled. allocationSize adds up the sizes that each field's own converter
 * reports. write emits the fields in that order, and read consumes them in the same order to
 * rebuild the record. The three must stay in step, because the bytes carry no field names and a
 * change to one shifts every later field. The lift and lower overrides hand off unchanged to the
 * FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import org.jetbrains.annotations.NotNull;

public final class FfiConverterTypeRelayServer implements FfiConverterRustBuffer<RelayServer> {
   /**
    * There is one shared instance, and the constructor is private, so other code reaches the
    * converter only through this field.
    */
   public static final @NotNull FfiConverterTypeRelayServer INSTANCE = new FfiConverterTypeRelayServer();
   public static final int $stable = 0;

   private FfiConverterTypeRelayServer() {
   }

   public long allocationSize_I7RO_PI(@NotNull RelayServer value) {
      return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getUrl())
         + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getProvider())
         + FfiConverterTypeRelayRegion.INSTANCE.allocationSize_I7RO_PI(value.getRegion())
         + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getEnabled());
   }

   @Override
   public RelayServer lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public RelayServer liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
   }

   @NotNull
   public RelayServer read(@NotNull ByteBuffer buf) {
      // Java evaluates constructor arguments left to right, so the four reads take bytes from the
      // buffer in the same order that write laid them down.
      return new RelayServer(
         FfiConverterString.INSTANCE.read(buf),
         FfiConverterString.INSTANCE.read(buf),
         FfiConverterTypeRelayRegion.INSTANCE.read(buf),
         FfiConverterBoolean.INSTANCE.read(buf)
      );
   }

   public void write(@NotNull RelayServer value, @NotNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.getUrl(), buf);
      FfiConverterString.INSTANCE.write(value.getProvider(), buf);
      FfiConverterTypeRelayRegion.INSTANCE.write(value.getRegion(), buf);
      FfiConverterBoolean.INSTANCE.write(value.getEnabled(), buf);
   }

   @Override
   public RustBuffer.ByValue lower(RelayServer value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(RelayServer value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }
}
