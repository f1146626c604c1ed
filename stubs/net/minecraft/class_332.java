// Stand-in for Minecraft's DrawContext (class_332): paints fills and text into an image through Java2D,
// in GUI-scaled coordinates.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public final class class_332 {
    private final Graphics2D graphics;

    public class_332(Graphics2D graphics) {
        this.graphics = graphics;
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    /** Fills x1..x2-1 by y1..y2-1 with an ARGB colour; swapped corners are put in order. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Draws text with its top at y and returns the x after it; a colour without alpha is opaque. */
    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        graphics.setFont(font.font);
        int baseline = y + font.metrics.getAscent();
        if (shadow) {
            graphics.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            graphics.drawString(text, x + 1, baseline + 1);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, baseline);
        return x + font.method_1727(text) + (shadow ? 1 : 0);
    }
}
