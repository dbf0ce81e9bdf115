/*
 * Holds five colours for one tile as packed colour longs and gives the class value semantics.
 * Equality and the hash both use the five raw longs, and toString formats each through
 * PackedColor.
 */
package app.solravan.android.ui.deck;

import app.solravan.android.ui.theme.PackedColor;

/**
 * The colours of a tile, each held as a packed Compose Color value.
 */
public final class TilePalette {
    /** Base fill. */
    public final long bg;
    public final long border;
    public final long accent;
    /** Label and icon colour. */
    public final long fg;
    public final long iconWell;

    public TilePalette(long bg, long border, long accent, long fg, long iconWell) {
        this.bg = bg;
        this.border = border;
        this.accent = accent;
        this.fg = fg;
        this.iconWell = iconWell;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TilePalette)) {
            return false;
        }
        // Colours are compared as raw packed bits, so two colours that look the same but are
        // packed differently are not equal.
        TilePalette palette = (TilePalette) o;
        if (bg != palette.bg) {
            return false;
        }
        if (border != palette.border) {
            return false;
        }
        if (accent != palette.accent) {
            return false;
        }
        if (fg != palette.fg) {
            return false;
        }
        if (iconWell != palette.iconWell) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the same five fields as equals with the usual multiplier of 31, so equal palettes
        // always share a hash.
        int result = Long.hashCode(bg);
        result = result * 31 + Long.hashCode(border);
        result = result * 31 + Long.hashCode(accent);
        result = result * 31 + Long.hashCode(fg);
        return result * 31 + Long.hashCode(iconWell);
    }

    @Override
    public final String toString() {
        return "TilePalette(bg=" + PackedColor.toString_impl(bg)
                + ", border=" + PackedColor.toString_impl(border)
                + ", accent=" + PackedColor.toString_impl(accent)
                + ", fg=" + PackedColor.toString_impl(fg)
                + ", iconWell=" + PackedColor.toString_impl(iconWell)
                + ")";
    }
}
