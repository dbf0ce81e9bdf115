/*
 * Serializes a theme scheme as a seed value, an achromatic flag and two nested role palettes,
 * light then dark, in one fixed order. Each part is handled by its own converter. The palettes
 * carry no tag, so read tells them apart only by position, and swapping the two read calls would
 * swap light and dark without any error.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

/**
 * @suppress
 */
public final class FfiConverterTypeFfiThemeScheme implements FfiConverterRustBuffer<@NotNull FfiThemeScheme> {
    public static final int $stable = 0;
    public static final FfiConverterTypeFfiThemeScheme INSTANCE = new FfiConverterTypeFfiThemeScheme();

    private FfiConverterTypeFfiThemeScheme() {}

    @Override
    public FfiThemeScheme read(@NotNull ByteBuffer buf) {
        return UniffiRecords.newFfiThemeScheme(
                FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
                FfiConverterBoolean.INSTANCE.read(buf),
                FfiConverterTypeFfiRolePalette.INSTANCE.read(buf),
                FfiConverterTypeFfiRolePalette.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize_I7RO_PI(@NotNull FfiThemeScheme value) {
        // Size is the sum of the four parts, and each palette adds the size computed by the
        // palette converter.
        return FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getSeedRgb_pVg5ArA())
                + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getAchromatic())
                + FfiConverterTypeFfiRolePalette.INSTANCE.allocationSize_I7RO_PI(value.getLight())
                + FfiConverterTypeFfiRolePalette.INSTANCE.allocationSize_I7RO_PI(value.getDark());
    }

    @Override
    public void write(@NotNull FfiThemeScheme value, @NotNull ByteBuffer buf) {
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getSeedRgb_pVg5ArA(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getAchromatic(), buf);
        FfiConverterTypeFfiRolePalette.INSTANCE.write(value.getLight(), buf);
        FfiConverterTypeFfiRolePalette.INSTANCE.write(value.getDark(), buf);
    }
}
