/*
 * Serializes a handoff link as five fields in a fixed order: its kind as a tagged int, the URL,
 * the label, an optional unsigned timestamp and an optional map query. Each part is handled by its
 * own converter, and read, write and allocationSize_I7RO_PI visit them in the same sequence.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

/**
 * @suppress
 */
public final class FfiConverterTypeHandoffLink implements FfiConverterRustBuffer<@NotNull HandoffLink> {
    public static final int $stable = 0;
    public static final FfiConverterTypeHandoffLink INSTANCE = new FfiConverterTypeHandoffLink();

    private FfiConverterTypeHandoffLink() {}

    @Override
    public HandoffLink read(@NotNull ByteBuffer buf) {
        // Values are read in wire order and passed by position. The two strings in a row are told
        // apart only by that order: the first is the one write took from getUrl, the second the
        // one from getLabel.
        return UniffiRecords.newHandoffLink(
                FfiConverterTypeHandoffKind.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterOptionalUInt.INSTANCE.read(buf),
                FfiConverterOptionalString.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize_I7RO_PI(@NotNull HandoffLink value) {
        return (FfiConverterTypeHandoffKind.INSTANCE.allocationSize_I7RO_PI(value.getKind())
                + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getUrl())
                + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getLabel())
                + FfiConverterOptionalUInt.INSTANCE.allocationSize_I7RO_PI(value.getTimestampSecs_0hXNFcg())
                + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getMapQuery()));
    }

    @Override
    public void write(@NotNull HandoffLink value, @NotNull ByteBuffer buf) {
        FfiConverterTypeHandoffKind.INSTANCE.write(value.getKind(), buf);
        FfiConverterString.INSTANCE.write(value.getUrl(), buf);
        FfiConverterString.INSTANCE.write(value.getLabel(), buf);
        FfiConverterOptionalUInt.INSTANCE.write(value.getTimestampSecs_0hXNFcg(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getMapQuery(), buf);
    }
}
