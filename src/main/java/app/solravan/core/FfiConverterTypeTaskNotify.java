/*
 * Converts TaskNotify records to and from a ByteBuffer in a fixed field order: id, title, active
 * flag, elapsed milliseconds and an optional exit code. All three methods hand each field to a
 * shared converter and must keep that order in step.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeTaskNotify implements FfiConverterRustBuffer<TaskNotify> {
  public static final int $stable = 0;
  public static final FfiConverterTypeTaskNotify INSTANCE = new FfiConverterTypeTaskNotify();

  private FfiConverterTypeTaskNotify() {}

  @Override
  public TaskNotify read(ByteBuffer buf) {
    // The two string reads are positional: the first becomes the id and the second the title, so
    // changing the field order in write alone would silently exchange them.
    return UniffiRecords.newTaskNotify(FfiConverterString.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf),
        FfiConverterBoolean.INSTANCE.read(buf), FfiConverterULong.INSTANCE.read_I7RO_PI(buf),
        FfiConverterOptionalInt.INSTANCE.read(buf));
  }

  @Override
  public long allocationSize_I7RO_PI(TaskNotify value) {
    long sizeForId = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getId());
    long sizeForTitle = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getTitle());
    long sizeForActive = FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getActive());
    long sizeForElapsedMs = FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getElapsedMs_s_VKNKU());
    long sizeForExitCode = FfiConverterOptionalInt.INSTANCE.allocationSize_I7RO_PI(value.getExitCode());
    // The size is the plain sum of the five field sizes, with the optional exit code measured by
    // the same converter that write uses for it.
    return (sizeForId + sizeForTitle + sizeForActive + sizeForElapsedMs + sizeForExitCode);
  }

  @Override
  public void write(TaskNotify value, ByteBuffer buf) {
    FfiConverterString.INSTANCE.write(value.getId(), buf);
    FfiConverterString.INSTANCE.write(value.getTitle(), buf);
    FfiConverterBoolean.INSTANCE.write(value.getActive(), buf);
    FfiConverterULong.INSTANCE.write_4PLdz1A(value.getElapsedMs_s_VKNKU(), buf);
    FfiConverterOptionalInt.INSTANCE.write(value.getExitCode(), buf);
  }
}
