/*
 * Keeps the last pre-generation report in static fields and draws it as a 180-px bar centred at
 * the top of the game view. update copies a report and then raises the active flag, while reset
 * only lowers the flag and leaves the old values in place, so callers use isActive to decide
 * whether to render. render reads dim, so it needs an update first.
 */
package net.galravex.genesis.screen;

import net.galravex.genesis.GenesisTheme;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Compact pre-generation bar at the top of the game view. It shows the last progress report and
 * stays until {@link #reset()}.
 */
@Environment(EnvType.CLIENT)
public final class PreGenHud {

    /**
     * Written last in update and volatile, so a thread that reads it as true also sees the fields
     * written before it.
     */
    private static volatile boolean active;
    private static class_2960 dim;
    private static int completed, total, queueRemaining;
    private static boolean paused, done;

    private PreGenHud() {}

    public static void update(class_2960 dim, int completed, int total, int queueRemaining,
                              boolean paused, boolean done) {
        PreGenHud.dim = dim;
        PreGenHud.completed = completed;
        PreGenHud.total = total;
        PreGenHud.queueRemaining = queueRemaining;
        PreGenHud.paused = paused;
        PreGenHud.done = done;
        active = true;
    }

    public static void reset() { active = false; }

    public static boolean isActive() { return active; }

    /** Whole percent of {@code completed} out of {@code total}; 0 when there is no total. */
    static int percent(int completed, int total) {
        // The product is taken in long before dividing and rounds down, e.g. 3 of 9 gives 300 / 9
        // = 33.
        return total <= 0 ? 0 : (int) (completed * 100L / total);
    }

    public static void render(class_332 gfx, class_327 font, int width, int height) {
        int w = 180, x = (width - w) / 2, y = 6;
        gfx.method_25294(x - 5, y - 4, x + w + 5, y + 19, 0xCC0D0D0D);
        GenesisTheme.drawBorder(gfx, x - 5, y - 4, w + 10, 23, GenesisTheme.WARM_GOLD_SHADOW);

        // Done outranks paused, which outranks the queue count; with none of them only the percent
        // is shown.
        String state = done ? "DONE" : paused ? "PAUSED" : queueRemaining > 0 ? "+" + queueRemaining + " queued" : "";
        gfx.method_51433(font, "PRE-GEN " + dim.method_12832(), x, y, GenesisTheme.FORGED_GOLD, false);
        String right = (state.isEmpty() ? "" : state + "  ") + percent(completed, total) + "%";
        gfx.method_51433(font, right, x + w - font.method_1727(right), y,
                paused ? GenesisTheme.ALERT_AMBER : GenesisTheme.STEEL_GRAY, false);

        gfx.method_25294(x, y + 11, x + w, y + 15, 0xFF2A2A2A);
        // The fill uses the rounded-down percent, so at 3 of 9 it is 180 · 33 / 100 = 59 px wide.
        gfx.method_25294(x, y + 11, x + w * percent(completed, total) / 100, y + 15,
                paused ? GenesisTheme.ALERT_AMBER : GenesisTheme.FORGED_GOLD);
    }
}
