/*
 * Converts a RelaySnapshot as three sequences written back to back: servers, home entries and
 * routes. Each part goes through its own sequence converter, so this class only fixes their order
 * and sums their sizes in allocationSize. read must pull the sequences in the order write pushed
 * them. Reading routes before home would hand one list's bytes to the other list's element
 * converter. The lift and lower overrides defer unchanged to the FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import org.jetbrains.annotations.NotNull;

public final class FfiConverterTypeRelaySnapshot implements FfiConverterRustBuffer<RelaySnapshot> {
   public static final @NotNull FfiConverterTypeRelaySnapshot INSTANCE = new FfiConverterTypeRelaySnapshot();
   public static final int $stable = 0;

   private FfiConverterTypeRelaySnapshot() {
   }

   public long allocationSize_I7RO_PI(@NotNull RelaySnapshot value) {
      return FfiConverterSequenceTypeRelayServer.INSTANCE.allocationSize_I7RO_PI(value.getServers())
         + FfiConverterSequenceTypeHomeRelay.INSTANCE.allocationSize_I7RO_PI(value.getHome())
         + FfiConverterSequenceTypeRelayRoute.INSTANCE.allocationSize_I7RO_PI(value.getRoutes());
   }

   @Override
   public RelaySnapshot lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public RelaySnapshot liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
   }

   @NotNull
   public RelaySnapshot read(@NotNull ByteBuffer buf) {
      // Arguments are evaluated left to right, so the buffer is consumed servers first, then home,
      // then routes, which matches the write order.
      return new RelaySnapshot(
         FfiConverterSequenceTypeRelayServer.INSTANCE.read(buf),
         FfiConverterSequenceTypeHomeRelay.INSTANCE.read(buf),
         FfiConverterSequenceTypeRelayRoute.INSTANCE.read(buf)
      );
   }

   public void write(@NotNull RelaySnapshot value, @NotNull ByteBuffer buf) {
      FfiConverterSequenceTypeRelayServer.INSTANCE.write(value.getServers(), buf);
      FfiConverterSequenceTypeHomeRelay.INSTANCE.write(value.getHome(), buf);
      FfiConverterSequenceTypeRelayRoute.INSTANCE.write(value.getRoutes(), buf);
   }

   @Override
   public RustBuffer.ByValue lower(RelaySnapshot value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(RelaySnapshot value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }
}
