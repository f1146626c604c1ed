/*
 * Draws a centered 160x120 pre-generation dialog with two numeric text inputs, radius and threads,
 * and handles its own mouse, key and character input. Each render call checks both fields again.
 * An invalid field gets a red border, and the start button turns grey unless both values are
 * integers in range: radius 1–2048, threads 1–16. A click on the start area passes the parsed
 * values to the StartCallback only when both are valid. The close glyph or Escape runs onDismiss.
 * The host screen must forward its input events here, and keys and typed characters go to
 * whichever field holds focus.
 */
package net.galravex.genesis.screen;

import net.galravex.genesis.GenesisTheme;
import net.galravex.genesis.config.GenesisConfig;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;

/**
 * Inline modal with Radius and Threads as numeric text fields with live
 * validation.
 */
@Environment(EnvType.CLIENT)
public final class PreGenConfigOverlay {

    /**
     * Receives the parsed radius and thread count, and is called only from mouseClicked after both
     * values pass validation.
     */
    @FunctionalInterface
    public interface StartCallback {
        void start(int radius, int threads);
    }

    private static final int OW = 160;
    private static final int OH = 120;

    /**
     * Top-left corner of the dialog, fixed at construction by centering in the screen size given;
     * for example, screenW 400 gives ox = (400 - 160) / 2 = 120, so a resize needs a new overlay.
     */
    private final int ox, oy;
    private final Runnable onDismiss;
    private final StartCallback onStart;

    private final class_342 radiusField;
    private final class_342 threadsField;
    /**
     * Set to the radius field by the constructor, so key and character input goes there until a
     * click or Tab moves focus.
     */
    private class_342 focusedField;

    public PreGenConfigOverlay(class_327 font, int screenW, int screenH,
                               Runnable onDismiss, StartCallback onStart) {
        this.ox = (screenW - OW) / 2;
        this.oy = (screenH - OH) / 2;
        this.onDismiss = onDismiss;
        this.onStart = onStart;

        // Radius field
        radiusField = new class_342(font, ox + 10, oy + 36, OW - 20, 16, class_2561.method_43473());
        radiusField.method_1880(8);
        // Seeded from the configured default, so the dialog opens with a valid value only if that
        // default lies in the range isRadiusValid accepts.
        radiusField.method_1852(String.valueOf(GenesisConfig.pregenDefaultRadius));
        radiusField.method_1868(GenesisTheme.SOFT_CHAMPAGNE);
        radiusField.method_1858(false); // no box, custom-drawn

        // Threads field
        threadsField = new class_342(font, ox + 10, oy + 70, OW - 20, 16, class_2561.method_43473());
        threadsField.method_1880(4);
        threadsField.method_1852(String.valueOf(GenesisConfig.pregenDefaultThreads));
        threadsField.method_1868(GenesisTheme.SOFT_CHAMPAGNE);
        threadsField.method_1858(false);

        setFocusedField(radiusField);
    }

    /**
     * Clears the old field's focus before setting the new one, so at most one field is focused;
     * passing the current field clears it and then sets it again.
     */
    private void setFocusedField(class_342 field) {
        if (focusedField != null) focusedField.method_25365(false);
        focusedField = field;
        field.method_25365(true);
    }

    // ── Render ───────────────────────────────────────────────────────

    public void render(class_332 gfx, class_327 font, int mouseX, int mouseY) {
        gfx.method_25294(ox, oy, ox + OW, oy + OH, 0xFF141414);
        gfx.method_25294(ox,          oy,          ox + OW, oy + 1,  GenesisTheme.FORGED_GOLD);
        gfx.method_25294(ox,          oy + OH - 1, ox + OW, oy + OH, GenesisTheme.FORGED_GOLD);
        gfx.method_25294(ox,          oy,          ox + 1,  oy + OH, GenesisTheme.FORGED_GOLD);
        gfx.method_25294(ox + OW - 1, oy,          ox + OW, oy + OH, GenesisTheme.FORGED_GOLD);

        gfx.method_25294(ox + 1, oy + 1, ox + OW - 1, oy + 14, GenesisTheme.DEEP_GRAPHITE);
        gfx.method_51433(font, "PRE-GENERATE", ox + 6, oy + 4, GenesisTheme.FORGED_GOLD, false);
        // Hit box of the close glyph, 14x10 pixels at the top right; mouseClicked tests the same
        // bounds, so both must change together.
        boolean overDismiss = mouseX >= ox + OW - 16 && mouseX < ox + OW - 2
                           && mouseY >= oy + 2 && mouseY < oy + 12;
        gfx.method_51433(font, "\u2715", ox + OW - 14, oy + 4,
                overDismiss ? GenesisTheme.FORGED_GOLD : GenesisTheme.STEEL_GRAY, false);

        // Radius label + field
        gfx.method_51433(font, "RADIUS (chunks)", ox + 10, oy + 24, GenesisTheme.STEEL_GRAY, false);
        boolean radiusValid = isRadiusValid();
        int radiusBorder = radiusValid ? 0xFF2E2E2E : 0xFFAA3333;
        // Draw field background + border manually
        drawFieldBox(gfx, ox + 9, oy + 34, OW - 18, 18, radiusBorder);
        radiusField.method_25394(gfx, mouseX, mouseY, 0f);

        // Threads label + field
        gfx.method_51433(font, "THREADS", ox + 10, oy + 58, GenesisTheme.STEEL_GRAY, false);
        boolean threadsValid = isThreadsValid();
        int threadsBorder = threadsValid ? 0xFF2E2E2E : 0xFFAA3333;
        drawFieldBox(gfx, ox + 9, oy + 68, OW - 18, 18, threadsBorder);
        threadsField.method_25394(gfx, mouseX, mouseY, 0f);

        // Start button
        boolean canStart = radiusValid && threadsValid;
        int btnLabel = canStart ? GenesisTheme.FORGED_GOLD : 0xFF555555;

        // The button sits 26 pixels above the dialog bottom and is 18 high, leaving an 8-pixel
        // margin; mouseClicked computes the same btnY, so the two must stay in step.
        int btnY = oy + OH - 26;
        gfx.method_25294(ox + 10, btnY, ox + OW - 10, btnY + 18, GenesisTheme.DEEP_GRAPHITE);
        gfx.method_25294(ox + 10, btnY,       ox + OW - 10, btnY + 1,  canStart ? GenesisTheme.FORGED_GOLD : 0xFF333333);
        gfx.method_25294(ox + 10, btnY + 17, ox + OW - 10, btnY + 18, canStart ? GenesisTheme.FORGED_GOLD : 0xFF333333);
        String startLabel = "START PRE-GENERATE";
        int labelW = font.method_1727(startLabel);
        // Centers the label; with labelW 100 the text starts at ox + 30.
        gfx.method_51433(font, startLabel, ox + (OW - labelW) / 2, btnY + 5, btnLabel, false);
    }

    private void drawFieldBox(class_332 gfx, int x, int y, int w, int h, int border) {
        gfx.method_25294(x, y, x + w, y + h, 0xFF0A0A0A);
        GenesisTheme.drawBorder(gfx, x, y, w, h, border);
    }

    /**
     * Whitespace is trimmed before parsing, so " 64 " gives 64 and is valid; empty text,
     * non-digits and numbers beyond int range throw and count as invalid, and 0 fails the range.
     */
    private boolean isRadiusValid() {
        try {
            int v = Integer.parseInt(radiusField.method_1882().trim());
            return v >= 1 && v <= 2048;
        } catch (NumberFormatException e) { return false; }
    }

    private boolean isThreadsValid() {
        try {
            int v = Integer.parseInt(threadsField.method_1882().trim());
            return v >= 1 && v <= 16;
        } catch (NumberFormatException e) { return false; }
    }

    // ── Input ────────────────────────────────────────────────────────

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Dismiss
        if (mouseX >= ox + OW - 16 && mouseX < ox + OW - 2
                && mouseY >= oy + 2 && mouseY < oy + 12) {
            onDismiss.run();
            return true;
        }
        // Start button
        int btnY = oy + OH - 26;
        if (mouseX >= ox + 10 && mouseX < ox + OW - 10
                && mouseY >= btnY && mouseY < btnY + 18
                && isRadiusValid() && isThreadsValid()) {
            // Both parses repeat the ones the validity checks just did successfully, so they
            // cannot throw here.
            onStart.start(
                    Integer.parseInt(radiusField.method_1882().trim()),
                    Integer.parseInt(threadsField.method_1882().trim()));
            return true;
        }
        // Focus fields on click
        if (mouseX >= ox + 9 && mouseX < ox + OW - 9) {
            if (mouseY >= oy + 34 && mouseY < oy + 52) {
                setFocusedField(radiusField);
                radiusField.method_25402(mouseX, mouseY, button);
                return true;
            }
            if (mouseY >= oy + 68 && mouseY < oy + 86) {
                setFocusedField(threadsField);
                threadsField.method_25402(mouseX, mouseY, button);
                return true;
            }
        }
        // Clicks inside or outside the dialog all report handled, so none reach the screen behind;
        // a click on the greyed start button ends here too.
        return true; // swallow all other clicks
    }

    /**
     * Escape and Tab are caught before the focused field sees them; any other key returns whatever
     * the field reports.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape
        if (keyCode == 256) {
            onDismiss.run();
            return true;
        }
        // Tab cycles between fields
        if (keyCode == 258) {
            // Modifiers are ignored, so Tab and Shift+Tab both swap between the two fields.
            setFocusedField(focusedField == radiusField ? threadsField : radiusField);
            return true;
        }
        if (focusedField != null) {
            return focusedField.method_25404(keyCode, scanCode, modifiers);
        }
        return false;
    }

    public boolean charTyped(char chr, int modifiers) {
        if (focusedField != null) {
            // Any character is passed through; validity is judged only when rendering or clicking,
            // so non-digit text can be typed and then shows as invalid.
            return focusedField.method_25400(chr, modifiers);
        }
        return false;
    }
}
