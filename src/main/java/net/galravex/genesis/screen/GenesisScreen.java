/*
 * Runs a client-side world preview screen that opens over a parent world-creation screen. It takes
 * the overworld generator from the world-creation context and starts background sampler threads
 * that fill a shared tile cache. It draws that cache through a pan-and-zoom viewport beside a
 * panel of seed, zoom and action controls. The seed lives in currentSeed, and typed text reaches
 * it only on ENTER or when a back, create or pre-generate action reads the field. Changing the
 * seed stops every sampler thread, clears the cache and starts fresh threads. Each of those three
 * actions writes the seed back to the parent and resets the optional GeoGradient state, which is
 * reached by reflection.
 */
package net.galravex.genesis.screen;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

import net.galravex.genesis.GenesisTheme;
import net.galravex.genesis.config.GenesisConfig;
import net.galravex.genesis.mixin.CreateWorldScreenInvoker;
import net.galravex.genesis.pregen.PendingPreGen;
import net.galravex.genesis.preview.BiomeColorMap;
import net.galravex.genesis.preview.BiomePreviewThread;
import net.galravex.genesis.preview.BiomeTileCache;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1966;
import net.minecraft.class_2561;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3754;
import net.minecraft.class_437;
import net.minecraft.class_5216;
import net.minecraft.class_525;
import net.minecraft.class_5284;
import net.minecraft.class_5363;
import net.minecraft.class_5455;
import net.minecraft.class_6544;
import net.minecraft.class_6880;
import net.minecraft.class_7138;
import net.minecraft.class_7193;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Genesis World Preview — full-screen world designer.
 *
 * <p>Left: interactive biome map with drag-to-pan and scroll-to-zoom.
 * Right panel: seed tools, zoom level, biome legend, and at its bottom
 * the Create World | Pre-Generate buttons.</p>
 */
@Environment(EnvType.CLIENT)
public final class GenesisScreen extends class_437 {

    /**
     * Shared by the instance methods and the static reset helper, so failures in reflection or
     * generator extraction are logged rather than thrown.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("genesis/GenesisScreen");

    // ========================================================================
    // Layout constants
    // ========================================================================
    private static final int TOP_BAR_HEIGHT = 26;
    /**
     * The map takes the full width minus this panel, so every panel x position is derived from the
     * screen width minus 160.
     */
    private static final int RIGHT_PANEL_W  = 160;

    // Right-panel absolute y positions (used for both widget placement and render)
    private static final int RP_SEED_LABEL_Y   =  36;
    /**
     * These y values are read both when the widgets are placed and when the panel is drawn. Moving
     * a widget without moving its matching constant misaligns its label, border or divider.
     */
    private static final int RP_SEED_FIELD_Y   =  48;
    private static final int RP_SEED_BTN_Y     =  70;
    private static final int RP_DIVIDER_1_Y    =  90;
    private static final int RP_ZOOM_LABEL_Y   = 100;
    private static final int RP_ZOOM_BTN_Y     = 112;
    private static final int RP_DIVIDER_2_Y    = 132;
    private static final int RP_LEGEND_LABEL_Y = 142;
    private static final int RP_LEGEND_Y       = 156;

    // ========================================================================
    // State
    // ========================================================================
    private final class_525  parent;
    /**
     * Holds the generator options and registries, which are read to build the preview state and
     * the sampler.
     */
    private final class_7193 context;

    /**
     * Written by the preview threads and read each frame by the viewport, the legend and the
     * coordinate readout. It is cleared only in startPreviewThread, after the old threads are
     * stopped.
     */
    private final BiomeTileCache tileCache = new BiomeTileCache();
    private final MapViewport    viewport  = new MapViewport();

    /**
     * Starts as an empty array so that stopPreviewThread can run before any thread was started. It
     * is reset to empty after each stop.
     */
    private BiomePreviewThread[] previewThreads   = new BiomePreviewThread[0];
    /**
     * Once set to true, nothing in this class sets it back to false, so a failed extraction or
     * start keeps the map replaced by the message for the rest of this screen's life.
     */
    private boolean              previewUnavailable = false;

    /**
     * The seed the preview is sampled with, and the one copied to the clipboard and written to the
     * parent. Text typed into seedField does not change it until it is parsed.
     */
    private long currentSeed;

    /**
     * buildPreviewState sets noiseGen together with noiseSettings, or sets fallbackBiomeSource
     * instead, depending on the generator type. If extraction fails, none of them is set.
     */
    private class_3754                    noiseGen;
    private class_5284                    noiseSettings;
    private class_1966       fallbackBiomeSource;

    private class_342 seedField;
    /**
     * Clipboard-toast deadline in epoch milliseconds. Zero means nothing has been copied yet, so
     * no toast is shown.
     */
    private long        copiedUntil = 0L;
    /**
     * When non-null, the overlay is open and receives key, character and click events in place of
     * the screen.
     */
    private PreGenConfigOverlay pregenOverlay = null;

    // ========================================================================
    // Constructor
    // ========================================================================

    public GenesisScreen(class_525 parent, class_7193 context) {
        // Only stores the parent and context. The preview state, widgets and threads are all built
        // later in method_25426.
        super(class_2561.method_43470("GENESIS"));
        this.parent  = parent;
        this.context = context;
    }

    // ========================================================================
    // Screen lifecycle
    // ========================================================================

    @Override
    protected void method_25426() {
        // Each run of this method closes any open pre-generation overlay, because the widgets are
        // rebuilt from scratch.
        pregenOverlay = null;
        // currentSeed comes from the context only on the first build, so a rebuild keeps the chosen
        // seed; text typed into the field but not applied with ENTER is replaced by it.
        buildPreviewState();

        // The viewport fills everything left of the panel and below the top bar. For example, a
        // 480×270 screen gives a 320×244 map starting at y 26.
        int mapW = this.field_22789 - RIGHT_PANEL_W;
        int mapH = this.field_22790 - TOP_BAR_HEIGHT;
        viewport.setBounds(0, TOP_BAR_HEIGHT, mapW, mapH);

        // The panel has a 10 px inner margin on each side. With a 480 px wide screen, widgets
        // start at x 330 and span 140 px.
        int rpX = this.field_22789 - RIGHT_PANEL_W + 10;
        int rpW = RIGHT_PANEL_W - 20; // 140

        // ── Back button (top-left) ───────────────────────────────────────────
        this.method_37063(GenesisButton.of(
                4, 4, 58, 18, "◄  BACK", this::method_25419));

        // ── Seed section ─────────────────────────────────────────────────────
        this.seedField = new class_342(this.field_22793, rpX, RP_SEED_FIELD_Y, rpW, 16, class_2561.method_43473());
        this.seedField.method_1880(32);
        // Shows currentSeed as decimal text. On a rebuild this replaces anything typed but not
        // applied.
        this.seedField.method_1852(String.valueOf(this.currentSeed));
        this.seedField.method_1868(GenesisTheme.SOFT_CHAMPAGNE);
        this.seedField.method_47404(class_2561.method_43470("enter seed or text"));
        this.seedField.method_1858(false);
        this.method_37063(this.seedField);

        // Two buttons with a 4 px gap: (140 - 4) / 2 = 68 px each, the second starting at rpX +
        // 72.
        int halfW = (rpW - 4) / 2;
        this.method_37063(GenesisButton.of(rpX, RP_SEED_BTN_Y, halfW, 16,
                "RANDOM", this::randomizeSeed));
        this.method_37063(GenesisButton.of(rpX + halfW + 4, RP_SEED_BTN_Y, halfW, 16,
                "COPY", this::copySeed));

        // ── Zoom section ─────────────────────────────────────────────────────
        int thirdW = (rpW - 8) / 3;
        this.method_37063(GenesisButton.toggle(rpX, RP_ZOOM_BTN_Y, thirdW, 16, "NEAR",
                () -> viewport.setZoom(ZoomLevel.NEAR),
                () -> viewport.getZoom() == ZoomLevel.NEAR));
        this.method_37063(GenesisButton.toggle(rpX + thirdW + 4, RP_ZOOM_BTN_Y, thirdW, 16, "MID",
                () -> viewport.setZoom(ZoomLevel.MID),
                () -> viewport.getZoom() == ZoomLevel.MID));
        this.method_37063(GenesisButton.toggle(rpX + (thirdW + 4) * 2, RP_ZOOM_BTN_Y, thirdW, 16, "FAR",
                () -> viewport.setZoom(ZoomLevel.FAR),
                () -> viewport.getZoom() == ZoomLevel.FAR));

        // ── Action buttons (bottom of right panel) ───────────────────────────
        // The pre-generate button sits 10 px above the bottom edge. Create World sits above it
        // with a 4 px gap, and both are 22 px tall.
        int preBtnY  = this.field_22790 - 10 - 20;
        // On a 270 px tall screen, preBtnY is 240 and createBtnY is 240 - 26 = 214.
        int createBtnY = preBtnY - 4 - 22;

        this.method_37063(GenesisButton.primary(rpX, createBtnY, rpW, 22,
                "CREATE WORLD", () -> {
                    // Use the seed shown in the seed field for the new world.
                    this.currentSeed = parseSeedFromField();
                    // The order matters here: the parsed seed is written to the parent first, then
                    // the samplers are stopped and GeoGradient is reset, and the parent's create
                    // action runs last.
                    this.applySeedToParent();
                    stopPreviewThread();
                    tryGeoGradientReset();
                    ((CreateWorldScreenInvoker) this.parent).genesis_createWorld();
                }));

        this.method_37063(GenesisButton.of(rpX, preBtnY, rpW, 22,
                "PRE-GENERATE", () -> this.pregenOverlay = new PreGenConfigOverlay(
                        this.field_22793, this.field_22789, this.field_22790,
                        () -> this.pregenOverlay = null,
                        (r, c) -> {
                            // As with CREATE WORLD, the seed shown in the field goes to the parent.
                            this.currentSeed = parseSeedFromField();
                            this.applySeedToParent();
                            // The pre-generation values are stored before the parent is told to
                            // create the world, so they are already set when creation starts.
                            PendingPreGen.set(r, c);
                            stopPreviewThread();
                            tryGeoGradientReset();
                            ((CreateWorldScreenInvoker) this.parent).genesis_createWorld();
                        })));

        // ── Start background preview sampler ─────────────────────────────────
        startPreviewThread();
    }

    @Override
    public void method_25419() {
        // Save the current seed (from the field) so returning to CreateWorldScreen
        // shows the updated value.
        this.currentSeed = parseSeedFromField();
        // This is the back path. It writes the field's seed to the parent even if ENTER was never
        // pressed, then stops the samplers and resets GeoGradient before showing the parent again.
        this.applySeedToParent();
        stopPreviewThread();
        tryGeoGradientReset();
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public void method_25432() {
        // Only stops the sampler threads. It does not write the seed back or reset GeoGradient.
        stopPreviewThread();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // While the overlay is open it gets every key, and its result is returned directly, so no
        // key reaches the seed field or the R shortcut.
        if (this.pregenOverlay != null) {
            return this.pregenOverlay.keyPressed(keyCode, scanCode, modifiers);
        }
        if (this.seedField != null) {
            if (this.seedField.method_25370()) {
                // ENTER is consumed only while the seed field has focus. Other keys fall through
                // to the superclass so the field still receives its typing.
                if (keyCode == 257 || keyCode == 335) { // ENTER / NUMPAD_ENTER
                    applySeedFromField();
                    return true;
                }
            } else if (keyCode == 82) { // R — randomize when seed field not focused
                // R is handled only when the field is unfocused, so typing the letter R into a
                // text seed is not turned into a random seed.
                randomizeSeed();
                return true;
            }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Characters go only to the overlay while it is open, so the seed field below it cannot be
        // edited.
        if (this.pregenOverlay != null) {
            return this.pregenOverlay.charTyped(chr, modifiers);
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.pregenOverlay != null) {
            // Clicks go only to the overlay while it is open. Otherwise the viewport sees the
            // press first, and then the widgets get it through the superclass.
            return this.pregenOverlay.mouseClicked(mouseX, mouseY, button);
        }
        viewport.onMousePressed(mouseX, mouseY, button);
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Release and drag are always forwarded to the viewport, and then to the superclass.
        viewport.onMouseReleased(mouseX, mouseY, button);
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        viewport.onMouseDragged(mouseX, mouseY);
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling inside the map zooms the viewport and is consumed. Outside the map it goes to
        // the superclass.
        if (viewport.isInBounds(mouseX, mouseY)) {
            viewport.onScroll(mouseX, mouseY, scrollY);
            return true;
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Intentionally blank — we draw our own background in render()
    }

    // ========================================================================
    // Preview state
    // ========================================================================

    private void buildPreviewState() {
        try {
            // seedField is assigned only after this method returns in method_25426, so this branch
            // runs on the first build only.
            if (this.seedField == null) this.currentSeed = this.context.comp_616().method_28028();
            Optional<class_5363> overworldOpt =
                    this.context.comp_1028().method_45514(class_5363.field_25412);
            // Without an overworld entry there is nothing to sample, so the map shows the
            // unavailable message.
            if (overworldOpt.isEmpty()) { this.previewUnavailable = true; return; }

            class_2794 gen = overworldOpt.get().comp_1013();
            // A noise-based generator gives both a biome source and its noise settings for an
            // exact sampler. Any other generator keeps only its biome source, and
            // startPreviewThread builds a sampler for it from a default settings entry.
            if (gen instanceof class_3754 ng) {
                this.noiseGen      = ng;
                this.noiseSettings = ng.method_41541().comp_349();
            } else {
                this.fallbackBiomeSource = gen.method_12098();
            }
        } catch (Throwable t) {
            LOGGER.error("[Genesis] Failed to extract world generator", t);
            this.previewUnavailable = true;
        }
    }

    private void startPreviewThread() {
        // Old threads are stopped before the cache is cleared, so a thread from the previous seed
        // cannot write tiles into the cleared cache.
        stopPreviewThread();
        tileCache.clear();
        if (previewUnavailable) return;
        // When the preview is disabled in the config, no threads start and the cache stays empty,
        // so the legend keeps showing "Sampling...".
        if (!GenesisConfig.previewEnabled) return;

        try {
            class_6544.class_6552 sampler;
            class_1966 source;

            if (noiseGen != null) {
                // The sampler is seeded with currentSeed, which is why any seed change has to
                // restart the threads.
                class_7138 randomState = class_7138.method_41556(
                        noiseSettings,
                        this.context.comp_1029().method_45926().method_46762(class_7924.field_41244),
                        currentSeed);
                sampler = randomState.method_42371();
                source  = noiseGen.method_12098();
                // GeoGradient is initialised only on the noise-generator path. The fallback path
                // never calls it.
                tryGeoGradientInit(currentSeed, source);
            } else if (fallbackBiomeSource != null) {
                class_7225.class_7226<class_5216.class_5487> noiseLookup =
                        this.context.comp_1029().method_45926().method_46762(class_7924.field_41244);
                class_7225.class_7226<class_5284> settingsLookup =
                        this.context.comp_1029().method_45926().method_46762(class_7924.field_41243);
                Optional<class_6880.class_6883<class_5284>> settingsOpt =
                        settingsLookup.method_46746(class_5284.field_26355);
                // A missing settings entry returns without marking the preview unavailable, so the
                // map renders with an empty cache.
                if (settingsOpt.isEmpty()) return;

                class_7138 randomState = class_7138.method_41556(
                        settingsOpt.get().comp_349(), noiseLookup, currentSeed);
                sampler = randomState.method_42371();
                source  = fallbackBiomeSource;
            } else {
                return;
            }

            // A positive config value is used as it is. Otherwise the processor count is clamped
            // to the range 2–4: 1 core gives 2 threads, 3 gives 3 and 16 gives 4.
            int numThreads = GenesisConfig.previewThreads > 0
                    ? GenesisConfig.previewThreads
                    : Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));

            previewThreads = new BiomePreviewThread[numThreads];
            for (int i = 0; i < numThreads; i++) {
                // Each thread gets its index and the total count, so the threads can share the
                // area between them. The bounds are passed as suppliers rather than numbers, so
                // the current viewport is read whenever they are called.
                previewThreads[i] = new BiomePreviewThread(
                        source, sampler, tileCache,
                        i, numThreads,
                        () -> viewport.screenToChunkX(0) - 2,
                        () -> viewport.screenToChunkX(field_22789 - RIGHT_PANEL_W) + 2,
                        () -> viewport.screenToChunkZ(TOP_BAR_HEIGHT) - 2,
                        () -> viewport.screenToChunkZ(field_22790) + 2);
                previewThreads[i].start();
            }

        } catch (Throwable t) {
            LOGGER.error("[Genesis] Failed to start biome preview", t);
            previewUnavailable = true;
        }
    }

    private void stopPreviewThread() {
        // All threads are interrupted before any join, so they wind down together. Each join then
        // waits at most 200 ms, and whatever is still running after that is dropped.
        for (BiomePreviewThread t : previewThreads) t.interrupt();
        for (BiomePreviewThread t : previewThreads) {
            try { t.join(200); } catch (InterruptedException ignored) {}
        }
        // Replacing the array makes a second call a no-op, and stops a later start from
        // interrupting threads it did not create.
        previewThreads = new BiomePreviewThread[0];
    }

    // ========================================================================
    // Seed actions
    // ========================================================================

    private void randomizeSeed() {
        // Any long can come out here, negatives included. The field is updated so that it shows
        // what the preview now uses.
        currentSeed = ThreadLocalRandom.current().nextLong();
        if (seedField != null) seedField.method_1852(String.valueOf(currentSeed));
        startPreviewThread();
    }

    private void copySeed() {
        // Copies currentSeed, not the field text, so typed but unapplied text is not what lands on
        // the clipboard.
        field_22787.field_1774.method_1455(String.valueOf(currentSeed));
        // Sets a 2-second deadline that drawCopyToast checks every frame.
        copiedUntil = System.currentTimeMillis() + 2000;
    }

    /** Returns the seed currently shown in the seed field, without modifying state. */
    private long parseSeedFromField() {
        if (seedField == null) return currentSeed;
        // Leading and trailing spaces are trimmed first, so " 42 " gives 42. Blank text keeps
        // currentSeed.
        String text = seedField.method_1882().trim();
        if (text.isEmpty()) return currentSeed;
        // Text that is not a long, such as "hello", or a number beyond the long range, falls back
        // to the String hash. That int is widened to a long, so seeds built from text always fall
        // in the int range.
        try { return Long.parseLong(text); }
        catch (NumberFormatException e) { return text.hashCode(); }
    }

    private void applySeedFromField() {
        long parsed = parseSeedFromField();
        // An unchanged seed skips the restart, so the cache is not cleared and the preview is not
        // resampled for nothing.
        if (parsed == currentSeed) return;
        currentSeed = parsed;
        // Writes the canonical decimal form back into the field. For example, "hello" becomes its
        // hash digits, so the field shows the seed in use.
        if (seedField != null) seedField.method_1852(String.valueOf(currentSeed));
        startPreviewThread();
    }

    private void applySeedToParent() {
        try {
            // The seed is sent as decimal text. Any exception is logged and swallowed, so the
            // callers still go on to stop the threads and switch screens.
            parent.method_48657().method_48716(String.valueOf(currentSeed));
        } catch (Exception e) {
            LOGGER.error("[Genesis] Failed to apply seed to parent screen", e);
        }
    }

    // ========================================================================
    // Rendering
    // ========================================================================

    @Override
    public void method_25394(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        // Black background
        gfx.method_25294(0, 0, this.field_22789, this.field_22790, GenesisTheme.OBSIDIAN_BLACK);

        // ── Top bar ───────────────────────────────────────────────────────────
        drawTopBar(gfx);

        // ── Map area ──────────────────────────────────────────────────────────
        if (previewUnavailable) {
            // When the preview is unavailable, the scale bar, coordinates and zoom badge are
            // skipped as well, because they describe map content.
            drawUnavailableMessage(gfx);
        } else {
            viewport.render(gfx, tileCache);
            drawScaleBar(gfx);
            drawCoordinateReadout(gfx, mouseX, mouseY);
            drawZoomLabel(gfx);
        }

        // Divider between map and right panel
        int divX = this.field_22789 - RIGHT_PANEL_W;
        // One-pixel gold line along the map's right edge, from below the top bar to the bottom of
        // the screen.
        gfx.method_25294(divX, TOP_BAR_HEIGHT, divX + 1, field_22790,
                GenesisTheme.FORGED_GOLD);

        // ── Right panel ───────────────────────────────────────────────────────
        drawRightPanel(gfx);

        // ── Widgets ───────────────────────────────────────────────────────────
        super.method_25394(gfx, mouseX, mouseY, partialTick);

        // ── Overlays ──────────────────────────────────────────────────────────
        if (this.pregenOverlay != null) {
            // The overlay and then the toast are drawn after the widgets, so they sit on top of
            // them.
            this.pregenOverlay.render(gfx, this.field_22793, mouseX, mouseY);
        }
        drawCopyToast(gfx);
    }

    // ── Top bar ───────────────────────────────────────────────────────────────

    private void drawTopBar(class_332 gfx) {
        // Background
        gfx.method_25294(0, 0, this.field_22789, TOP_BAR_HEIGHT, 0xFF212121);
        // Darker lower half
        gfx.method_25294(0, 13, this.field_22789, TOP_BAR_HEIGHT, GenesisTheme.DEEP_GRAPHITE);
        // Bottom border glow
        gfx.method_25294(0, TOP_BAR_HEIGHT - 1, this.field_22789, TOP_BAR_HEIGHT,
                GenesisTheme.FORGED_GOLD);

        // Genesis wordmark centered in top bar
        String title = "G E N E S I S";
        // With an 8 px line inside the 26 px bar, (26 - 8) / 2 puts the title's top at y 9. The
        // shadow copy is drawn first, 1 px down and to the right, so the gold text covers it.
        int titleW = this.field_22793.method_1727(title);
        int titleX = (this.field_22789 - titleW) / 2;
        int titleY  = (TOP_BAR_HEIGHT - 8) / 2;
        gfx.method_51433(this.field_22793, title, titleX + 1, titleY + 1, GenesisTheme.WARM_GOLD_SHADOW, false);
        gfx.method_51433(this.field_22793, title, titleX,     titleY,     GenesisTheme.FORGED_GOLD, false);
    }

    // ── Right panel ───────────────────────────────────────────────────────────

    private void drawRightPanel(class_332 gfx) {
        // Unlike the rpX in method_25426, this is the panel's left edge with no margin, so the +
        // 10 offsets below line up with the widget positions.
        int rpX = this.field_22789 - RIGHT_PANEL_W;
        int rpW = RIGHT_PANEL_W - 20;

        // Panel background
        gfx.method_25294(rpX, TOP_BAR_HEIGHT, this.field_22789, field_22790, GenesisTheme.DEEP_GRAPHITE);

        // SEED section label
        drawSectionLabel(gfx, rpX + 10, RP_SEED_LABEL_Y, "SEED");

        // Seed field border
        boolean focused = seedField != null && seedField.method_25370();
        // Focus is read every frame, so the border turns gold as soon as the field is clicked.
        int fieldBorder = focused ? GenesisTheme.FORGED_GOLD : 0xFF2E2E2E;
        // The backing box and its border extend 1 px past the 16 px field on each side: x from rpX
        // + 9 over 142 px, and y from 47 to 65.
        gfx.method_25294(rpX + 9, RP_SEED_FIELD_Y - 1,
                rpX + 9 + rpW + 2, RP_SEED_FIELD_Y + 17, 0xFF141414);
        GenesisTheme.drawBorder(gfx, rpX + 9, RP_SEED_FIELD_Y - 1, rpW + 2, 18, fieldBorder);

        // Divider after seed
        drawDivider(gfx, rpX + 10, RP_DIVIDER_1_Y, rpW);

        // ZOOM section
        drawSectionLabel(gfx, rpX + 10, RP_ZOOM_LABEL_Y, "ZOOM");

        // Divider before legend
        drawDivider(gfx, rpX + 10, RP_DIVIDER_2_Y, rpW);

        // BIOME LEGEND section
        drawSectionLabel(gfx, rpX + 10, RP_LEGEND_LABEL_Y, "BIOME LEGEND");
        drawBiomeLegend(gfx, rpX + 10, RP_LEGEND_Y);
    }

    private void drawSectionLabel(class_332 gfx, int x, int y, String label) {
        // Marker bar 2 px wide from y - 1 to y + 9. The label text starts 6 px to the right of x.
        gfx.method_25294(x, y - 1, x + 2, y + 9, GenesisTheme.FORGED_GOLD);
        gfx.method_51433(this.field_22793, label, x + 6, y, GenesisTheme.STEEL_GRAY, false);
    }

    private void drawDivider(class_332 gfx, int x, int y, int w) {
        gfx.method_25294(x, y, x + w, y + 1, 0xFF2A2A2A);
    }

    private void drawBiomeLegend(class_332 gfx, int x, int y) {
        // Takes the biomes cached inside the viewport's visible chunk range. Iteration follows the
        // map's insertion order, so the legend order is whatever order tileCache builds it in.
        LinkedHashMap<String, Integer> visible = tileCache.getVisibleBiomes(
                viewport.visibleMinChunkX(), viewport.visibleMaxChunkX(),
                viewport.visibleMinChunkZ(), viewport.visibleMaxChunkZ());

        // An empty result, including a cache with no tiles yet, shows a placeholder instead of any
        // rows.
        if (visible.isEmpty()) {
            gfx.method_51433(this.field_22793, "Sampling...", x, y + 1, GenesisTheme.STEEL_GRAY, false);
            return;
        }

        for (Map.Entry<String, Integer> entry : visible.entrySet()) {
            String    key         = entry.getKey();
            int fillColor   = entry.getValue();
            class_2960 loc        = BiomeColorMap.locationFromKey(key);
            int borderColor = BiomeColorMap.getBorderColor(loc);
            // The key is used as a translation key, so the displayed name follows the client
            // language.
            String biome        = class_2561.method_43471(key).getString();

            // Colored swatch: 9×9 with a 1px border
            gfx.method_25294(x, y, x + 9, y + 9, borderColor);
            gfx.method_25294(x + 1, y + 1, x + 8, y + 8, fillColor);

            gfx.method_51433(this.field_22793, biome, x + 12, y + 1, GenesisTheme.STEEL_GRAY, false);
            y += 12;
            // The check comes after a row is drawn. On a 300 px screen the limit is 240, so rows
            // are drawn from y 156 to y 240, which makes 8 rows, and the ninth is cut off.
            if (y > field_22790 - 60) break; // don't overflow into buttons
        }
    }

    // ── Map overlays ──────────────────────────────────────────────────────────

    private void drawCoordinateReadout(class_332 gfx, int mouseX, int mouseY) {
        // Only drawn while the cursor is over the map.
        if (!viewport.isInBounds(mouseX, mouseY)) return;

        int bx = viewport.cursorBlockX(mouseX);
        int bz = viewport.cursorBlockZ(mouseY);
        int cx = viewport.screenToChunkX(mouseX);
        int cz = viewport.screenToChunkZ(mouseY);

        String coords = "X " + bx + "  Z " + bz;
        // An empty key means the chunk under the cursor is not sampled yet, so the box shrinks to
        // one line: 13 px tall instead of 25.
        String key    = tileCache.getName(cx, cz);
        String biome  = key.isEmpty() ? "" : class_2561.method_43471(key).getString();

        // The box is as wide as the wider of its two lines plus 10 px padding, so a long biome
        // name widens it.
        int tw    = Math.max(this.field_22793.method_1727(coords), biome.isEmpty() ? 0 : this.field_22793.method_1727(biome));
        int boxH  = biome.isEmpty() ? 13 : 25;
        int bx0   = 6, by0 = TOP_BAR_HEIGHT + 4;

        // Gold is drawn on the top and left edges and dark grey on the bottom and right. The zoom
        // badge uses the reverse corners.
        gfx.method_25294(bx0, by0, bx0 + tw + 10, by0 + boxH, 0xCC0D0D0D);
        gfx.method_25294(bx0, by0, bx0 + tw + 10, by0 + 1, GenesisTheme.FORGED_GOLD);
        gfx.method_25294(bx0, by0, bx0 + 1, by0 + boxH, GenesisTheme.FORGED_GOLD);
        gfx.method_25294(bx0+1, by0+boxH-1, bx0+tw+10, by0+boxH, 0xFF2E2E2E);
        gfx.method_25294(bx0+tw+9, by0+1, bx0+tw+10, by0+boxH, 0xFF2E2E2E);

        gfx.method_51433(this.field_22793, coords, bx0 + 5, by0 + 3, GenesisTheme.STEEL_GRAY, false);
        if (!biome.isEmpty()) {
            gfx.method_51433(this.field_22793, biome, bx0 + 5, by0 + 14, GenesisTheme.SOFT_CHAMPAGNE, false);
        }
    }

    private void drawZoomLabel(class_332 gfx) {
        String zLabel = viewport.getZoom().label();
        int zW = this.field_22793.method_1727(zLabel);
        // Position in map area
        int mapW = this.field_22789 - RIGHT_PANEL_W;
        // The badge is right-aligned 4 px inside the map's right edge, and is the label's width
        // plus 6 px wide.
        int bx0 = mapW - zW - 10, by0 = TOP_BAR_HEIGHT + 4;
        int bx1 = mapW - 4, by1 = TOP_BAR_HEIGHT + 17;
        gfx.method_25294(bx0, by0, bx1, by1, 0xCC0D0D0D);
        gfx.method_25294(bx0, by1-1, bx1, by1, GenesisTheme.FORGED_GOLD);
        gfx.method_25294(bx1-1, by0, bx1, by1, GenesisTheme.FORGED_GOLD);
        gfx.method_25294(bx0, by0, bx1-1, by0+1, 0xFF2E2E2E);
        gfx.method_25294(bx0, by0+1, bx0+1, by1-1, 0xFF2E2E2E);
        gfx.method_51433(this.field_22793, zLabel, bx0 + 4, by0 + 3, GenesisTheme.FORGED_GOLD, false);
    }

    private void drawScaleBar(class_332 gfx) {
        // The switch covers every zoom constant and has no default, so adding a ZoomLevel value
        // makes this fail to compile until a case is added.
        int barBlocks = switch (viewport.getZoom()) {
            case NEAR -> 256;
            case MID  -> 512;
            case FAR  -> 1024;
        };
        // Blocks are turned into chunks before scaling. For example, NEAR gives 256 / 16 = 16
        // chunks times pixelsPerChunk. The integer division is exact for all three cases, because
        // each is a multiple of 16.
        int barPx = barBlocks / 16 * viewport.getZoom().pixelsPerChunk;
        int barX  = 10;
        int barY  = this.field_22790 - 12;

        gfx.method_25294(barX - 4, barY - 14, barX + barPx + 6, barY + 4, 0xAA0D0D0D);
        gfx.method_25294(barX, barY, barX + barPx, barY + 1, GenesisTheme.STEEL_GRAY);
        gfx.method_25294(barX, barY - 3, barX + 1, barY + 2, GenesisTheme.STEEL_GRAY);
        gfx.method_25294(barX + barPx - 1, barY - 3, barX + barPx, barY + 2, GenesisTheme.STEEL_GRAY);

        // 1024 is shown as "1k blocks". 256 and 512 are shown as plain numbers.
        String label = barBlocks >= 1024
                ? (barBlocks / 1024) + "k blocks"
                : barBlocks + " blocks";
        int lw = this.field_22793.method_1727(label);
        // The label is centred above the bar. If the bar is narrower than the text, the offset
        // goes negative and the label extends left of barX.
        gfx.method_51433(this.field_22793, label, barX + (barPx - lw) / 2, barY - 12, GenesisTheme.STEEL_GRAY, false);
    }

    private void drawCopyToast(class_332 gfx) {
        // Checking for zero first keeps the toast hidden before the first copy.
        if (copiedUntil == 0 || System.currentTimeMillis() >= copiedUntil) return;
        String msg = "✓  Seed copied!";
        // Drawn over the seed button row
        int rpX = field_22789 - RIGHT_PANEL_W + 10;
        int rpW = RIGHT_PANEL_W - 20;
        int mw  = field_22793.method_1727(msg);
        // Centred within the panel's 140 px inner width and drawn over the RANDOM/COPY row, with a
        // 1 px gold frame.
        int mx  = rpX + (rpW - mw) / 2;
        int my  = RP_SEED_BTN_Y + 2;
        gfx.method_25294(mx - 5, my - 3, mx + mw + 5, my + 11, 0xDD0A0A0A);
        gfx.method_25294(mx - 5, my - 3, mx + mw + 5, my - 2, GenesisTheme.FORGED_GOLD);
        gfx.method_25294(mx - 5, my + 10, mx + mw + 5, my + 11, GenesisTheme.FORGED_GOLD);
        gfx.method_25294(mx - 5, my - 3, mx - 4, my + 11, GenesisTheme.FORGED_GOLD);
        gfx.method_25294(mx + mw + 4, my - 3, mx + mw + 5, my + 11, GenesisTheme.FORGED_GOLD);
        gfx.method_51433(field_22793, msg, mx, my, GenesisTheme.FORGED_GOLD, false);
    }

    private void drawUnavailableMessage(class_332 gfx) {
        String msg  = "Preview not available for this world type.";
        int    mw   = field_22793.method_1727(msg);
        int    mapW = field_22789 - RIGHT_PANEL_W;
        // Horizontally centred in the map. The y value (height + 26) / 2 is the midpoint of the
        // map's vertical span, and the text's top edge sits on it.
        gfx.method_51433(field_22793, msg, (mapW - mw) / 2,
                (field_22790 + TOP_BAR_HEIGHT) / 2, GenesisTheme.STEEL_GRAY, false);
    }

    // ========================================================================
    // GeoGradient integration
    // ========================================================================

    private void tryGeoGradientInit(long seed, class_1966 source) {
        try {
            // Reflection keeps this class free of any compile-time link to GeoGradient. The
            // methods are invoked with a null receiver, so they are called as static methods.
            Class<?> c = Class.forName(
                    "net.galravex.geogradient.GeoGradientClimate");
            // reset runs before initialize, so a restart with a new seed does not mix in state
            // from the previous seed.
            c.getMethod("reset").invoke(null);
            c.getMethod("initialize", long.class, class_1966.class)
                    .invoke(null, seed, source);
            // Also initialise the TerraBlender bridge with the registries.
            class_5455.class_6890 registries = this.context.comp_1029().method_45926();
            // If the climate class exists but the bridge class does not, the
            // ClassNotFoundException from this line is also silently ignored, after the climate
            // has already been initialised.
            Class.forName("net.galravex.geogradient.GeoGradientTerraBlenderBridge")
                    .getMethod("tryInitialize", class_5455.class)
                    .invoke(null, registries);
            LOGGER.info("[Genesis] GeoGradient climate initialised for preview (seed {})", seed);
        } catch (ClassNotFoundException ignored) {
            // GeoGradient not installed — fine
        } catch (Exception e) {
            // Other reflective failures, such as a missing method or an exception thrown inside
            // the invoked method, are only logged as warnings, and the preview keeps running.
            LOGGER.warn("[Genesis] GeoGradient bridge init failed", e);
        }
    }

    /**
     * Static, and called from the back, create and pre-generate paths after the samplers are
     * stopped. It clears both the climate and the bridge, each by reflection.
     */
    private static void tryGeoGradientReset() {
        try {
            Class<?> c = Class.forName(
                    "net.galravex.geogradient.GeoGradientClimate");
            // The bridge is reset only after the climate reset has succeeded. A failure in the
            // first call skips the second.
            c.getMethod("reset").invoke(null);
            Class.forName("net.galravex.geogradient.GeoGradientTerraBlenderBridge")
                    .getMethod("reset").invoke(null);
        } catch (ClassNotFoundException ignored) {
            // GeoGradient not installed — fine
        } catch (Exception e) {
            LOGGER.warn("[Genesis] GeoGradient bridge reset failed", e);
        }
    }

}
