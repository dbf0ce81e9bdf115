/*
 * Converts a RemoteStorageEntry to and from a ByteBuffer as five fields. name, path and kind are
 * strings, size goes through FfiConverterULong, and modified goes through FfiConverterLong.
 * allocationSize, write and read each walk the fields in this order, and they must agree or every
 * field after a mismatch is misread. read builds the result through
 * UniffiRecords.newRemoteStorageEntry rather than a constructor, passing the decoded values in
 * field order.
 */
package app.solravan.core;

import java.nio.ByteBuffer;
import org.jetbrains.annotations.NotNull;

public final class FfiConverterTypeRemoteStorageEntry implements FfiConverterRustBuffer<RemoteStorageEntry> {
   public static final @NotNull FfiConverterTypeRemoteStorageEntry INSTANCE = new FfiConverterTypeRemoteStorageEntry();
   public static final int $stable = 0;

   private FfiConverterTypeRemoteStorageEntry() {
   }

   public long allocationSize_I7RO_PI(@NotNull RemoteStorageEntry value) {
      return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getName())
         + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getPath())
         + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getKind())
         + FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getSize_s_VKNKU())
         + FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getModified());
   }

   @Override
   public RemoteStorageEntry lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public RemoteStorageEntry liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
   }

   /**
    * The three string reads are identical calls, so only their position tells name, path and kind
    * apart. Swapping two of them in write would silently exchange those fields on the next read.
    */
   @NotNull
   public RemoteStorageEntry read(@NotNull ByteBuffer buf) {
      // trailing null is the constructor marker for the unsigned size field
      return UniffiRecords.newRemoteStorageEntry(
         FfiConverterString.INSTANCE.read(buf),
         FfiConverterString.INSTANCE.read(buf),
         FfiConverterString.INSTANCE.read(buf),
         FfiConverterULong.INSTANCE.read_I7RO_PI(buf),
         FfiConverterLong.INSTANCE.read(buf));
   }

   public void write(@NotNull RemoteStorageEntry value, @NotNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.getName(), buf);
      FfiConverterString.INSTANCE.write(value.getPath(), buf);
      FfiConverterString.INSTANCE.write(value.getKind(), buf);
      // size and modified use different converters. read mirrors this pairing, FfiConverterULong
      // and then FfiConverterLong, in the same two final slots.
      FfiConverterULong.INSTANCE.write_4PLdz1A(value.getSize_s_VKNKU(), buf);
      FfiConverterLong.INSTANCE.write(value.getModified(), buf);
   }

   @Override
   public RustBuffer.ByValue lower(RemoteStorageEntry value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(RemoteStorageEntry value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }
}
