/*
 * Stores fifteen packed color values, all final, and gives value semantics over them. equals
 * compares each field bit for bit and stops at the first difference, hashCode folds the same
 * fields with a multiplier of 31, and toString renders each one through PackedColor. The
 * constructor, equals, hashCode and toString all list the fields in one shared order.
 */
package app.solravan.android.ui.theme;

/**
 * Every color role of one theme variant, as packed Compose color values.
 */
public final class Palette {
    /**
     * Each field is set once in the constructor and never reassigned, so a Palette cannot change
     * after it is built.
     */
    public final long primary;
    public final long onPrimary;
    public final long primaryContainer;
    public final long onPrimaryContainer;
    public final long secondaryContainer;
    public final long onSecondaryContainer;
    public final long surface;
    public final long surfaceContainerLow;
    public final long surfaceContainer;
    public final long surfaceContainerHigh;
    public final long surfaceContainerHighest;
    public final long onSurface;
    public final long onSurfaceVariant;
    public final long outline;
    public final long outlineVariant;

    /**
     * All fifteen parameters are long, so passing two roles in swapped order compiles without
     * error, and the order here is the only guide.
     */
    public Palette(long primary, long onPrimary, long primaryContainer, long onPrimaryContainer, long secondaryContainer, long onSecondaryContainer, long surface, long surfaceContainerLow, long surfaceContainer, long surfaceContainerHigh, long surfaceContainerHighest, long onSurface, long onSurfaceVariant, long outline, long outlineVariant) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.primaryContainer = primaryContainer;
        this.onPrimaryContainer = onPrimaryContainer;
        this.secondaryContainer = secondaryContainer;
        this.onSecondaryContainer = onSecondaryContainer;
        this.surface = surface;
        this.surfaceContainerLow = surfaceContainerLow;
        this.surfaceContainer = surfaceContainer;
        this.surfaceContainerHigh = surfaceContainerHigh;
        this.surfaceContainerHighest = surfaceContainerHighest;
        this.onSurface = onSurface;
        this.onSurfaceVariant = onSurfaceVariant;
        this.outline = outline;
        this.outlineVariant = outlineVariant;
    }

    /**
     * instanceof rejects null and any other class, and because Palette is final the check stays
     * symmetric.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Palette)) {
            return false;
        }
        Palette palette = (Palette) other;
        // != compares the raw packed values, so two colors match only when every bit
        // matches. Any field added to the class must also be added here, in hashCode and in
        // toString, or equal palettes could hash differently.
        if (primary != palette.primary) {
            // Checks run in field order and return at the first mismatch, so the order affects
            // only speed, not the result.
            return false;
        }
        if (onPrimary != palette.onPrimary) {
            return false;
        }
        if (primaryContainer != palette.primaryContainer) {
            return false;
        }
        if (onPrimaryContainer != palette.onPrimaryContainer) {
            return false;
        }
        if (secondaryContainer != palette.secondaryContainer) {
            return false;
        }
        if (onSecondaryContainer != palette.onSecondaryContainer) {
            return false;
        }
        if (surface != palette.surface) {
            return false;
        }
        if (surfaceContainerLow != palette.surfaceContainerLow) {
            return false;
        }
        if (surfaceContainer != palette.surfaceContainer) {
            return false;
        }
        if (surfaceContainerHigh != palette.surfaceContainerHigh) {
            return false;
        }
        if (surfaceContainerHighest != palette.surfaceContainerHighest) {
            return false;
        }
        if (onSurface != palette.onSurface) {
            return false;
        }
        if (onSurfaceVariant != palette.onSurfaceVariant) {
            return false;
        }
        if (outline != palette.outline) {
            return false;
        }
        if (outlineVariant != palette.outlineVariant) {
            return false;
        }
        // Reached only when all fifteen fields match.
        return true;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds each 64-bit value to an int as the XOR of its high and low halves,
        // so 0x0000000100000001 hashes to 0, the same as 0; equals still tells such values apart.
        int value = Long.hashCode(primary);
        // Each step multiplies by 31 and adds the next field, and int overflow wraps silently, so
        // a palette whose every field is 0 hashes to 0.
        value = value * 31 + Long.hashCode(onPrimary);
        value = value * 31 + Long.hashCode(primaryContainer);
        value = value * 31 + Long.hashCode(onPrimaryContainer);
        value = value * 31 + Long.hashCode(secondaryContainer);
        value = value * 31 + Long.hashCode(onSecondaryContainer);
        value = value * 31 + Long.hashCode(surface);
        value = value * 31 + Long.hashCode(surfaceContainerLow);
        value = value * 31 + Long.hashCode(surfaceContainer);
        value = value * 31 + Long.hashCode(surfaceContainerHigh);
        value = value * 31 + Long.hashCode(surfaceContainerHighest);
        value = value * 31 + Long.hashCode(onSurface);
        value = value * 31 + Long.hashCode(onSurfaceVariant);
        value = value * 31 + Long.hashCode(outline);
        value = value * 31 + Long.hashCode(outlineVariant);
        return value;
    }

    @Override
    public final String toString() {
        // PackedColor.toString_impl prints each packed value as a readable color rather than a raw long.
        return "Palette(primary=" + PackedColor.toString_impl(primary) + ", onPrimary=" + PackedColor.toString_impl(onPrimary) + ", primaryContainer=" + PackedColor.toString_impl(primaryContainer) + ", onPrimaryContainer=" + PackedColor.toString_impl(onPrimaryContainer) + ", secondaryContainer=" + PackedColor.toString_impl(secondaryContainer) + ", onSecondaryContainer=" + PackedColor.toString_impl(onSecondaryContainer) + ", surface=" + PackedColor.toString_impl(surface) + ", surfaceContainerLow=" + PackedColor.toString_impl(surfaceContainerLow) + ", surfaceContainer=" + PackedColor.toString_impl(surfaceContainer) + ", surfaceContainerHigh=" + PackedColor.toString_impl(surfaceContainerHigh) + ", surfaceContainerHighest=" + PackedColor.toString_impl(surfaceContainerHighest) + ", onSurface=" + PackedColor.toString_impl(onSurface) + ", onSurfaceVariant=" + PackedColor.toString_impl(onSurfaceVariant) + ", outline=" + PackedColor.toString_impl(outline) + ", outlineVariant=" + PackedColor.toString_impl(outlineVariant) + ")";
    }
}
