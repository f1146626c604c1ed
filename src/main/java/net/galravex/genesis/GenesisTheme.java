package net.galravex.genesis;

import net.minecraft.class_332;

/**
 * Shared look & feel for Genesis UI — dark obsidian backgrounds with
 * warm gold accents.
 */
public final class GenesisTheme {

    private GenesisTheme() {}

    // ── Palette ──────────────────────────────────────────────────────────────

    public static final int OBSIDIAN_BLACK  = 0xFF000000;
    public static final int DEEP_GRAPHITE   = 0xFF1A1A1A;
    public static final int STEEL_GRAY      = 0xFFA6A6A6;
    public static final int SOFT_CHAMPAGNE  = 0xFFFFF1B3;
    public static final int FORGED_GOLD     = 0xFFFFDA00;
    public static final int WARM_GOLD_SHADOW = 0xFFC9A800;
    public static final int ALERT_AMBER     = 0xFFFFB000;
    public static final int UNSAMPLED_TILE  = 0xFF0D0D0D;

    /** Draw a 1-pixel border rect using the given ARGB colour. */
    public static void drawBorder(class_332 gfx, int x, int y, int w, int h, int color) {
        // Each edge is a filled rect one pixel thick, with right/bottom exclusive, so the border
        // stays inside x..x+w-1 and y..y+h-1. Corners are painted twice, which matters only for
        // translucent colours.
        gfx.method_25294(x,       y,       x + w,     y + 1,     color); // top
        gfx.method_25294(x,       y + h-1, x + w,     y + h,     color); // bottom
        gfx.method_25294(x,       y,       x + 1,     y + h,     color); // left
        gfx.method_25294(x + w-1, y,       x + w,     y + h,     color); // right
    }
}
