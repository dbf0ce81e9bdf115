/*
 * Encodes the three NotificationFailure variants as a 4-byte int tag: 1 for NotFound, 2 for
 * Unsupported and 3 for Failed. Only Failed is followed by its reason string. read switches on the
 * tag, while allocationSize_I7RO_PI and write test the variant with instanceof and use the same
 * tag numbers.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import kotlin.NoWhenBranchMatchedException;

public final class FfiConverterTypeNotificationFailure implements FfiConverterRustBuffer<NotificationFailure> {
  public static final FfiConverterTypeNotificationFailure INSTANCE = new FfiConverterTypeNotificationFailure();

  private FfiConverterTypeNotificationFailure() {
  }

  @Override
  public NotificationFailure read(ByteBuffer buf) {
    switch (buf.getInt()) {
      case 1: return new NotificationFailure.NotFound();
      case 2: return new NotificationFailure.Unsupported();
      case 3: return new NotificationFailure.Failed(
        FfiConverterString.INSTANCE.read(buf)
      );
      // Any tag outside 1 to 3, such as 0 from a misaligned buffer, stops decoding with an
      // exception instead of guessing a variant.
      default: throw new RuntimeException("invalid error enum value, something is very wrong!!");
    }
  }

  @Override
  public long allocationSize_I7RO_PI(NotificationFailure value) {
    if (value instanceof NotificationFailure.NotFound) {
      // Add extra bytes for `this`
      return 4;
    }
    if (value instanceof NotificationFailure.Unsupported) {
      // Add extra bytes for `this`
      return 4;
    }
    if (value instanceof NotificationFailure.Failed) {
      return (
            4 +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((NotificationFailure.Failed) value).getReason())
            );
    }
    // Reached only by a NotificationFailure subtype that none of the checks above match.
    throw new NoWhenBranchMatchedException();
  }

  @Override
  public void write(NotificationFailure value, ByteBuffer buf) {
    if (value instanceof NotificationFailure.NotFound) {
      buf.putInt(1);
      return;
    }
    if (value instanceof NotificationFailure.Unsupported) {
      buf.putInt(2);
      return;
    }
    if (value instanceof NotificationFailure.Failed) {
      buf.putInt(3);
            FfiConverterString.INSTANCE.write(((NotificationFailure.Failed) value).getReason(), buf);
      return;
    }
    throw new NoWhenBranchMatchedException();
  }
}
