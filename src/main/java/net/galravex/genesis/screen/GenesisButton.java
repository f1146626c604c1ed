/*
 * Draws a flat clickable widget and runs one Runnable when clicked. Its look comes from three
 * inputs: the fixed primary flag, the selected supplier polled on each draw, and the base class's
 * field_22762 and field_22763. The three factories set only the first two: of never shows
 * selected, toggle asks its supplier, and primary uses the gold scheme whatever the selection.
 */
package net.galravex.genesis.screen;

import java.util.function.BooleanSupplier;

import net.galravex.genesis.GenesisTheme;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;

/**
 * Flat Genesis button: graphite with a gold edge on hover, gold while a toggle is selected, and
 * solid gold for the primary action.
 */
@Environment(EnvType.CLIENT)
public final class GenesisButton extends class_339 {

    private final Runnable action;
    /**
     * Polled on every draw, so a toggle follows outside state without anyone calling into the
     * button.
     */
    private final BooleanSupplier selected;
    private final boolean primary;

    private GenesisButton(int x, int y, int w, int h, String label, Runnable action,
                          BooleanSupplier selected, boolean primary) {
        super(x, y, w, h, class_2561.method_43470(label));
        this.action = action;
        this.selected = selected;
        this.primary = primary;
    }

    public static GenesisButton of(int x, int y, int w, int h, String label, Runnable action) {
        return new GenesisButton(x, y, w, h, label, action, () -> false, false);
    }

    /** A button that shows itself selected while {@code selected} says so. */
    public static GenesisButton toggle(int x, int y, int w, int h, String label, Runnable action,
                                       BooleanSupplier selected) {
        return new GenesisButton(x, y, w, h, label, action, selected, false);
    }

    /** The gold main action of a screen. */
    public static GenesisButton primary(int x, int y, int w, int h, String label, Runnable action) {
        return new GenesisButton(x, y, w, h, label, action, () -> false, true);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // The click position is ignored; the button has no behaviour of its own beyond this
        // Runnable.
        action.run();
    }

    @Override
    protected void method_48579(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        boolean on = selected.getAsBoolean();
        // Primary outranks selection: a primary button never reads on and only switches its fill
        // between champagne and gold with field_22762.
        int background = primary ? (field_22762 ? GenesisTheme.SOFT_CHAMPAGNE : GenesisTheme.FORGED_GOLD)
                : GenesisTheme.DEEP_GRAPHITE;
        int border = primary ? GenesisTheme.WARM_GOLD_SHADOW
                : on || field_22762 ? GenesisTheme.FORGED_GOLD : 0xFF2E2E2E;
        int text = primary ? GenesisTheme.OBSIDIAN_BLACK
                : on ? GenesisTheme.FORGED_GOLD
                : field_22762 ? GenesisTheme.SOFT_CHAMPAGNE : GenesisTheme.STEEL_GRAY;
        // A false field_22763 greys only the label; the fill and border keep the colours chosen
        // above.
        if (!field_22763) text = 0xFF555555;

        gfx.method_25294(field_22760, field_22761, field_22760 + field_22758, field_22761 + field_22759, background);
        GenesisTheme.drawBorder(gfx, field_22760, field_22761, field_22758, field_22759, border);

        class_327 font = class_310.method_1551().field_1772;
        String label = method_25369().getString();
        // The label is centred by its measured width, and vertically by subtracting 8 from the
        // height, so on a 20-px button the text starts 6 px below the top.
        gfx.method_51433(font, label, field_22760 + (field_22758 - font.method_1727(label)) / 2,
                field_22761 + (field_22759 - 8) / 2, text, false);
    }
}
