/*
 * Shows the reports passed to onProgressPacket and turns its three buttons into control messages
 * for the server; it changes no job state itself. Until the first report arrives it draws only a
 * waiting line. The pause button's label is rebuilt from each report's paused flag rather than on
 * the click, so it flips only once a report confirms the new state.
 */
package net.galravex.genesis.screen;

import net.galravex.genesis.GenesisTheme;
import net.galravex.genesis.network.GenesisNetwork;
import net.galravex.genesis.network.GenesisNetwork.ControlAction;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Full-screen progress of a pre-generation job, with PAUSE/RESUME, CANCEL and ENTER WORLD.
 */
@Environment(EnvType.CLIENT)
public final class PreGenScreen extends class_437 {

    private static final int BAR_W = 240;

    /**
     * False until the first report arrives; render reads dim only after this is set.
     */
    private boolean reported;
    private class_2960 dim;
    private int completed, total, queueRemaining;
    private boolean paused, done;

    private GenesisButton pauseButton;

    public PreGenScreen() {
        super(class_2561.method_43470("PRE-GENERATING"));
    }

    @Override
    protected void method_25426() {
        int w = 90, gap = 6;
        // Three 90-px buttons with two 6-px gaps span 282 px, so on a 640-wide screen the row
        // starts at x = 179.
        int x = (this.field_22789 - (3 * w + 2 * gap)) / 2;
        int y = this.field_22790 / 2 + 30;
        this.pauseButton = this.method_37063(GenesisButton.of(x, y, w, 20, pauseLabel(),
                () -> GenesisNetwork.sendPreGenControl(ControlAction.PAUSE_RESUME)));
        this.method_37063(GenesisButton.of(x + w + gap, y, w, 20, "CANCEL",
                () -> GenesisNetwork.sendPreGenControl(ControlAction.CANCEL)));
        // Sends its message and closes the screen at once, without waiting for a reply from the
        // server.
        this.method_37063(GenesisButton.primary(x + 2 * (w + gap), y, w, 20, "ENTER WORLD", () -> {
            GenesisNetwork.sendPreGenControl(ControlAction.ENTER_WORLD);
            this.method_25419();
        }));
    }

    private String pauseLabel() { return paused ? "RESUME" : "PAUSE"; }

    public void onProgressPacket(class_2960 dim, int completed, int total, int queueRemaining,
                                 boolean paused, boolean done) {
        this.reported = true;
        this.dim = dim;
        this.completed = completed;
        this.total = total;
        this.queueRemaining = queueRemaining;
        this.paused = paused;
        this.done = done;
        // pauseButton is still null if a report comes before method_25426 has built the widgets;
        // the label is then right anyway, because pauseLabel reads paused when the button is
        // built.
        if (pauseButton != null) pauseButton.method_25355(class_2561.method_43470(pauseLabel()));
    }

    /** An integrated server stops ticking under a pause screen, and the job with it. */
    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        super.method_25394(gfx, mouseX, mouseY, partialTick);
        int cx = this.field_22789 / 2;
        int y = this.field_22790 / 2 - 50;
        centered(gfx, "PRE-GENERATING", cx, y, GenesisTheme.FORGED_GOLD);
        if (!reported) {
            centered(gfx, "Waiting for the server...", cx, y + 24, GenesisTheme.STEEL_GRAY);
            return;
        }
        // Uses the HUD's rounded-down percent so that both views show the same number; 25 of 25
        // fills the whole 240-px bar.
        int percent = PreGenHud.percent(completed, total);
        centered(gfx, dim.toString(), cx, y + 16, GenesisTheme.STEEL_GRAY);
        centered(gfx, completed + " / " + total + " chunks   " + percent + "%", cx, y + 30, GenesisTheme.SOFT_CHAMPAGNE);

        int barX = cx - BAR_W / 2, barY = y + 44;
        gfx.method_25294(barX, barY, barX + BAR_W, barY + 8, 0xFF2A2A2A);
        gfx.method_25294(barX, barY, barX + BAR_W * percent / 100, barY + 8,
                paused ? GenesisTheme.ALERT_AMBER : GenesisTheme.FORGED_GOLD);
        GenesisTheme.drawBorder(gfx, barX - 1, barY - 1, BAR_W + 2, 10, GenesisTheme.WARM_GOLD_SHADOW);

        // Same order as the HUD: done, then paused, then the queue count; an empty string draws
        // nothing.
        String state = done ? "DONE" : paused ? "PAUSED"
                : queueRemaining > 0 ? queueRemaining + " more dimension(s) queued" : "";
        centered(gfx, state, cx, y + 58, paused ? GenesisTheme.ALERT_AMBER : GenesisTheme.FORGED_GOLD);
    }

    private void centered(class_332 gfx, String text, int cx, int y, int color) {
        gfx.method_51433(this.field_22793, text, cx - this.field_22793.method_1727(text) / 2, y, color, false);
    }
}
