/*
 * End-to-end tests of the Genesis world-designer screen, plus unit tests of its MapViewport and
 * BiomeTileCache. Each test gets a new Play harness and opens the designer through open(),
 * optionally after swapping in other world settings. It then reads the screen's private fields
 * through Play.field. Expected biomes come from biome(), which asks the world generator directly
 * for the same seed, and sampled() first waits until every visible chunk is cached. The last two
 * tests build a viewport and a cache by hand, with no screen.
 */
package net.galravex.genesis;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.Launcher;
import net.galravex.genesis.preview.BiomeColorMap;
import net.galravex.genesis.preview.BiomeTileCache;
import net.galravex.genesis.screen.GenesisScreen;
import net.galravex.genesis.screen.MapViewport;
import net.galravex.genesis.screen.ZoomLevel;
import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_342;
import net.minecraft.class_4766;
import net.minecraft.class_525;
import net.minecraft.class_7138;
import net.minecraft.class_7193;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldDesignerTest {
    /**
     * Rebuilt by start() before every test.
     */
    private Play play;

    @BeforeEach
    void start() throws Exception {
        play = new Play();
    }

    @AfterEach
    void stopSamplers() {
        // createWorldUsesTheSeedShown ends with no screen open, hence the null check; otherwise
        // method_25432 runs on whichever screen the test left open.
        if (play.screen() != null) play.screen().method_25432();
    }

    private GenesisScreen open(class_7193 world) {
        // When settings are given, a new Create World screen built from them replaces the current
        // one first. With null the current screen is kept, which
        // backKeepsTheDesignersSeedAndAnEmptyFieldKeepsTheSeed relies on so that BACK returns to
        // the very screen it captured.
        if (world != null) play.client.method_1507(new class_525(world));
        play.click("GENESIS");
        // Fails the test unless the click opened a GenesisScreen, and returns that screen cast.
        return assertInstanceOf(GenesisScreen.class, play.screen());
    }

    private static class_342 seedField(GenesisScreen screen) throws Exception {
        return Play.field(screen, "seedField");
    }

    /** Waits until every chunk in view is sampled. */
    private static BiomeTileCache sampled(GenesisScreen screen) throws Exception {
        BiomeTileCache cache = Play.field(screen, "tileCache");
        MapViewport view = Play.field(screen, "viewport");
        // Polls every 20 ms for up to 10 s. The inclusive visible chunk range is scanned row by
        // row, and the scan stops at the first chunk the cache lacks.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            boolean all = true;
            for (int z = view.visibleMinChunkZ(); all && z <= view.visibleMaxChunkZ(); z++)
                for (int x = view.visibleMinChunkX(); all && x <= view.visibleMaxChunkX(); x++) all = cache.contains(x, z);
            if (all) return cache;
        }
        throw new AssertionError("map not sampled");
    }

    /** The biome key that the world's generator gives for a chunk of that seed. */
    private static class_2960 biome(long seed, int chunkX, int chunkZ) {
        // The chunk shifted left by 2, plus 2, turns chunk 3 into 14 and chunk -2 into -6 for the
        // first and third arguments. The key comes from a fresh class_4766, apart from the
        // screen's cache.
        return new class_4766().method_38109((chunkX << 2) + 2, 16, (chunkZ << 2) + 2,
                class_7138.method_41556(null, null, seed).method_42371()).method_40230().orElseThrow().method_29177();
    }

    @Test
    void genesisOpensAMapOfTheWorldsBiomesWithItsLegend() throws Exception {
        GenesisScreen screen = open(null);
        // The seed is read back from the designer's field, so the expected biome uses the same
        // seed as the map.
        long seed = Long.parseLong(seedField(screen).method_1882());
        BiomeTileCache cache = sampled(screen);
        MapViewport view = Play.field(screen, "viewport");

        class_2960 centre = biome(seed, 0, 0);
        // getName must hold the generator's key in the form method_646 gives, and the pixel check
        // below compares only the low 24 bits of the color.
        assertEquals(class_156.method_646("biome", centre), cache.getName(0, 0));
        // Map centre (240, 193) is chunk 0, 0 at MID; (241, 194) lies inside its edges.
        assertEquals(BiomeColorMap.getCategoryColor(centre) & 0xFFFFFF, play.pixel(241, 194));
        // The legend orders biomes most covered first, so this is the color of the most covered
        // visible biome, expected at (494, 160).
        int legendFirst = cache.getVisibleBiomes(view.visibleMinChunkX(), view.visibleMaxChunkX(),
                view.visibleMinChunkZ(), view.visibleMaxChunkZ()).values().iterator().next();
        assertEquals(legendFirst & 0xFFFFFF, play.pixel(494, 160));
    }

    @Test
    void flatWorldShowsItsOneBiomeAndNoOverworldShowsNoMap() throws Exception {
        GenesisScreen flat = open(Launcher.flatWorld(5L));
        // A flat world must yield only the plains name over chunks -5..5 on both axes; the screen
        // is closed before the next open.
        assertEquals(List.of("biome.minecraft.plains"), List.copyOf(sampled(flat).getVisibleBiomes(-5, 5, -5, 5).keySet()));
        flat.method_25419();

        GenesisScreen none = open(Launcher.withoutOverworld(5L));
        // Settings without an overworld set previewUnavailable, and the pixel at (100, 100) reads
        // 0.
        assertTrue((boolean) Play.field(none, "previewUnavailable"));
        assertEquals(0, play.pixel(100, 100));
    }

    @Test
    void dragPansAndWheelAndButtonsZoom() throws Exception {
        GenesisScreen screen = open(null);
        MapViewport view = Play.field(screen, "viewport");
        // The chunk under (100, 100) must sit under (140, 124) after a 40, 24 drag, so the map
        // follows the cursor. One wheel notch up then goes from MID to NEAR and keeps that chunk
        // under the cursor.
        int chunkX = view.screenToChunkX(100), chunkZ = view.screenToChunkZ(100);

        screen.method_25402(100, 100, 0);
        screen.method_25403(140, 124, 0, 40, 24);
        screen.method_25406(140, 124, 0);
        assertEquals(chunkX, view.screenToChunkX(140));
        assertEquals(chunkZ, view.screenToChunkZ(124));

        screen.method_25401(140, 124, 0, 1);
        assertEquals(ZoomLevel.NEAR, view.getZoom());
        assertEquals(chunkX, view.screenToChunkX(140));
        play.click("FAR");
        assertEquals(ZoomLevel.FAR, view.getZoom());
    }

    @Test
    void seedFieldRandomRAndCopy() throws Exception {
        GenesisScreen screen = open(null);
        class_342 field = seedField(screen);
        play.click(field);
        // 259 is the Backspace code that Launcher's glfwKey produces and 257 is Enter. After
        // Enter, chunk 3, -2 must carry the generator's biome for seed 12345.
        play.key(259, 32);
        play.type("12345");
        play.key(257, 1);
        assertEquals("12345", field.method_1882());
        assertEquals(class_156.method_646("biome", biome(12345, 3, -2)), sampled(screen).getName(3, -2));

        // Non-numeric text is turned into a number on Enter; the test pins "abc" to 96354.
        play.key(259, 5);
        play.type("abc");
        play.key(257, 1);
        assertEquals("96354", field.method_1882());

        // RANDOM and key 82 (R) must each replace the seed, and COPY must leave it in what
        // field_1774.method_1460() returns.
        play.click("RANDOM");
        String random = field.method_1882();
        assertNotEquals("96354", random);
        play.key(82, 1);
        assertNotEquals(random, field.method_1882());

        play.click("COPY");
        assertEquals(field.method_1882(), play.client.field_1774.method_1460());
    }

    @Test
    void backKeepsTheDesignersSeedAndAnEmptyFieldKeepsTheSeed() throws Exception {
        // The screen open before Genesis, cast to Create World; BACK must return to this same
        // instance.
        class_525 createWorld = (class_525) play.screen();
        GenesisScreen screen = open(null);
        play.click(seedField(screen));
        play.key(259, 32);
        play.type("777");
        play.click("\u25c4  BACK");
        assertSame(createWorld, play.screen());
        // The typed 777 reaches the Create World settings without pressing Enter.
        assertEquals("777", createWorld.method_48657().method_48725());

        screen = open(null);
        assertEquals("777", seedField(screen).method_1882());
        // Three backspaces empty "777", then Escape (256) is pressed; the empty field must leave
        // the seed at 777.
        play.click(seedField(screen));
        play.key(259, 3);
        play.key(256, 1);
        assertEquals("777", createWorld.method_48657().method_48725());
    }

    @Test
    void createWorldUsesTheSeedShown() throws Exception {
        GenesisScreen screen = open(null);
        play.click(seedField(screen));
        play.key(259, 32);
        play.type("4242");
        // CREATE WORLD must start a server with the shown seed, set field_1687 and leave no screen
        // open.
        play.click("CREATE WORLD");
        assertEquals(4242L, play.client.method_1576().seed);
        assertNotNull(play.client.field_1687);
        assertNull(play.screen());
    }

    @Test
    void viewportConvertsAndZoomsAboutTheCursor() {
        MapViewport view = new MapViewport();
        // Bounds 0, 26, 480, 334 centre the map on (240, 193) at MID, with chunk 0 starting at x
        // 240. The 120 visible chunks -60..59 over 480 pixels give 4 pixels a chunk, so x 244 is
        // 16 blocks and y 192, one pixel above centre, is -4. The right edge 480 and row 25 above
        // the top lie outside.
        view.setBounds(0, 26, 480, 334);
        assertEquals(0, view.screenToChunkX(240));
        assertEquals(-1, view.screenToChunkX(239));
        assertEquals(16, view.cursorBlockX(244));
        assertEquals(-4, view.cursorBlockZ(192));
        assertEquals(-60, view.visibleMinChunkX());
        assertEquals(59, view.visibleMaxChunkX());
        assertTrue(view.isInBounds(0, 26));
        assertFalse(view.isInBounds(480, 100));
        assertFalse(view.isInBounds(100, 25));

        int chunkX = view.screenToChunkX(400), chunkZ = view.screenToChunkZ(60);
        // From MID the first notch reaches NEAR and the second changes nothing. The chunk under
        // (400, 60) holds through both, and one notch down returns to MID.
        view.onScroll(400, 60, 1);
        view.onScroll(400, 60, 1);
        assertEquals(ZoomLevel.NEAR, view.getZoom());
        assertEquals(chunkX, view.screenToChunkX(400));
        assertEquals(chunkZ, view.screenToChunkZ(60));
        view.onScroll(400, 60, -1);
        assertEquals(ZoomLevel.MID, view.getZoom());

        // Neither a right-button (1) drag nor a left drag started at y 10, above the top edge at
        // 26, pans the map.
        view.onMousePressed(100, 100, 1);
        view.onMouseDragged(300, 300);
        view.onMousePressed(100, 10, 0);
        view.onMouseDragged(300, 300);
        assertEquals(chunkX, view.screenToChunkX(400));
    }

    @Test
    void legendListsVisibleBiomesMostCoveredFirst() {
        BiomeTileCache cache = new BiomeTileCache();
        // put takes chunk x, z, a name and a color. The range 0..2 by 0..1 covers all but the
        // ocean at 9, 9, and plains covers two chunks and leads. The test pins desert before river
        // on their one-chunk tie.
        cache.put(0, 0, "biome.minecraft.river", 1);
        cache.put(1, 0, "biome.minecraft.plains", 2);
        cache.put(2, 0, "biome.minecraft.plains", 2);
        cache.put(0, 1, "biome.minecraft.desert", 3);
        cache.put(9, 9, "biome.minecraft.ocean", 4);
        assertEquals(List.of("biome.minecraft.plains", "biome.minecraft.desert", "biome.minecraft.river"),
                List.copyOf(cache.getVisibleBiomes(0, 2, 0, 1).keySet()));
        // A chunk that was never put reads as an empty name and the UNSAMPLED_TILE color.
        assertEquals("", cache.getName(5, 5));
        assertEquals(GenesisTheme.UNSAMPLED_TILE, cache.getColor(5, 5));
        cache.clear();
        assertTrue(cache.getVisibleBiomes(0, 9, 0, 9).isEmpty());
    }
}
