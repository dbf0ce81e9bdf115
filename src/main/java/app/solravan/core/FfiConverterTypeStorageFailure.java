/*
 * Maps the StorageFailure variants to and from a tagged layout: a 4-byte int tag from 1 to 6,
 * followed by a reason string only for Invalid and Failed. read dispatches on the tag, while
 * allocationSize_I7RO_PI and write dispatch on the runtime subtype. The tag numbers in read and
 * write must therefore stay paired.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import kotlin.NoWhenBranchMatchedException;

public final class FfiConverterTypeStorageFailure implements FfiConverterRustBuffer<StorageFailure> {
  public static final int $stable = 0;
  public static final FfiConverterTypeStorageFailure INSTANCE = new FfiConverterTypeStorageFailure();

  private FfiConverterTypeStorageFailure() {}

  @Override
  public StorageFailure read(ByteBuffer buf) {
    // getInt consumes the 4-byte tag and advances the position, so any reason string is read
    // directly after it.
    switch (buf.getInt()) {
      case 1:
        return new StorageFailure.NotFound();
      case 2:
        return new StorageFailure.Denied();
      case 3:
        return new StorageFailure.Invalid(FfiConverterString.INSTANCE.read(buf));
      case 4:
        return new StorageFailure.NoSpace();
      case 5:
        return new StorageFailure.Unsupported();
      case 6:
        return new StorageFailure.Failed(FfiConverterString.INSTANCE.read(buf));
      // A tag outside 1 to 6, such as 0 or 7, means the buffer does not hold this layout, and
      // decoding stops with an exception instead of picking a variant.
      default:
        throw new RuntimeException("invalid error enum value, something is very wrong!!");
    }
  }

  @Override
  public long allocationSize_I7RO_PI(StorageFailure value) {
    if (value instanceof StorageFailure.NotFound) {
      // Add extra 4 bytes for Int: variant index
      return (4);
    }
    if (value instanceof StorageFailure.Denied) {
      // Add extra 4 bytes for Int: variant index
      return (4);
    }
    if (value instanceof StorageFailure.Invalid) {
      // Add extra 4 bytes for Int: variant index
      var sizeForReason = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((StorageFailure.Invalid) value).getReason());
      // For example, an Invalid whose reason encodes to n bytes needs 4 + n bytes in all, while a
      // variant without a reason needs just 4.
      return (4 + sizeForReason);
    }
    if (value instanceof StorageFailure.NoSpace) {
      // Add extra 4 bytes for Int: variant index
      return (4);
    }
    if (value instanceof StorageFailure.Unsupported) {
      // Add extra 4 bytes for Int: variant index
      return (4);
    }
    if (value instanceof StorageFailure.Failed) {
      // Add extra 4 bytes for Int: variant index
      var sizeForReason = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((StorageFailure.Failed) value).getReason());
      return (4 + sizeForReason);
    }
    // A null value fails every instanceof test and lands here, as would any subtype not listed
    // above.
    throw new NoWhenBranchMatchedException();
  }

  @Override
  public void write(StorageFailure value, ByteBuffer buf) {
    if (value instanceof StorageFailure.NotFound) {
      buf.putInt(1);
      return;
    }
    if (value instanceof StorageFailure.Denied) {
      buf.putInt(2);
      return;
    }
    if (value instanceof StorageFailure.Invalid) {
      buf.putInt(3);
      // The reason follows the tag, matching the order read expects for tag 3.
      FfiConverterString.INSTANCE.write(((StorageFailure.Invalid) value).getReason(), buf);
      return;
    }
    if (value instanceof StorageFailure.NoSpace) {
      buf.putInt(4);
      return;
    }
    if (value instanceof StorageFailure.Unsupported) {
      buf.putInt(5);
      return;
    }
    if (value instanceof StorageFailure.Failed) {
      buf.putInt(6);
      FfiConverterString.INSTANCE.write(((StorageFailure.Failed) value).getReason(), buf);
      return;
    }
    throw new NoWhenBranchMatchedException();
  }
}
