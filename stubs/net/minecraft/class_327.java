// Stand-in for Minecraft's TextRenderer (class_327): a system font, measured the way class_332 draws it.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public final class class_327 {
    final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);

    public int method_1727(String text) {
        return (int) Math.ceil(font.getStringBounds(text, metrics.getFontRenderContext()).getWidth());
    }
}
