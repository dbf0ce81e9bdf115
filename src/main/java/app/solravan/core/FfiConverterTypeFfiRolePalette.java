/*
 * Serializes a role palette as fifteen unsigned-int fields laid end to end, with no tag or length
 * prefix, so the layout depends only on field order. read passes the fifteen values by position to
 * UniffiRecords.newFfiRolePalette. write and allocationSize_I7RO_PI walk the getters from primary
 * through outlineVariant in the same order. Any field that is added, removed or reordered must
 * change in all three methods and in the constructor argument order at once, or every later field
 * would be read into the wrong slot.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

/**
 * @suppress
 */
public final class FfiConverterTypeFfiRolePalette implements FfiConverterRustBuffer<@NotNull FfiRolePalette> {
    public static final int $stable = 0;
    /**
     * Shared instance with no instance fields; the private constructor keeps callers from making
     * others.
     */
    public static final FfiConverterTypeFfiRolePalette INSTANCE = new FfiConverterTypeFfiRolePalette();

    private FfiConverterTypeFfiRolePalette() {}

    @Override
    public FfiRolePalette read(@NotNull ByteBuffer buf) {
        // Each read call advances the buffer, so the argument order here must match both the
        // parameters of newFfiRolePalette and the getter order used by write. The first value read
        // is the one write took from getPrimary, and the fifteenth is the one from
        // getOutlineVariant.
        return UniffiRecords.newFfiRolePalette(
                FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
                FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
                FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
                FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
                FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
                FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
                FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
                FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
                FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
                FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
                FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
                FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
                FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
                FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
                FfiConverterUInt.INSTANCE.read_OGnWXxg(buf));
    }

    @Override
    public long allocationSize_I7RO_PI(@NotNull FfiRolePalette value) {
        // Sums the per-field sizes in the same order as write. There is no header, so the palette
        // takes exactly the bytes of its fifteen fields.
        return FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getPrimary_pVg5ArA())
                + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getOnPrimary_pVg5ArA())
                + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getPrimaryContainer_pVg5ArA())
                + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getOnPrimaryContainer_pVg5ArA())
                + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getSecondaryContainer_pVg5ArA())
                + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getOnSecondaryContainer_pVg5ArA())
                + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getSurface_pVg5ArA())
                + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getSurfaceContainerLow_pVg5ArA())
                + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getSurfaceContainer_pVg5ArA())
                + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getSurfaceContainerHigh_pVg5ArA())
                + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getSurfaceContainerHighest_pVg5ArA())
                + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getOnSurface_pVg5ArA())
                + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getOnSurfaceVariant_pVg5ArA())
                + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getOutline_pVg5ArA())
                + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getOutlineVariant_pVg5ArA());
    }

    @Override
    public void write(@NotNull FfiRolePalette value, @NotNull ByteBuffer buf) {
        // Fields are written back to back from the buffer's current position. This sequence is the
        // layout read expects, so these fifteen lines cannot be reordered on their own.
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getPrimary_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getOnPrimary_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getPrimaryContainer_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getOnPrimaryContainer_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getSecondaryContainer_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getOnSecondaryContainer_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getSurface_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getSurfaceContainerLow_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getSurfaceContainer_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getSurfaceContainerHigh_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getSurfaceContainerHighest_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getOnSurface_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getOnSurfaceVariant_pVg5ArA(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getOutline_pVg5ArA(), buf);
        // A containing record writes its next field right after this call, so the palette must end
        // exactly where its last field does.
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getOutlineVariant_pVg5ArA(), buf);
    }
}
