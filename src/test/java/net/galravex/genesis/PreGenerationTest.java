/*
 * Drives the designer, the overlay and the pre-generation job end to end through Play. It checks
 * the server's generated chunk maps, the player's game mode, and the HUD and screen fields read by
 * reflection. Each test starts a new client. Teardown cancels any job, drops a pending request and
 * closes the open screen, because PreGenManager and PendingPreGen keep static state that would
 * otherwise carry into the next test.
 */
package net.galravex.genesis;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import dev.architectury.networking.NetworkManager;
import net.galravex.genesis.config.GenesisConfig;
import net.galravex.genesis.network.GenesisNetwork;
import net.galravex.genesis.network.GenesisNetwork.ControlAction;
import net.galravex.genesis.pregen.PendingPreGen;
import net.galravex.genesis.pregen.PreGenManager;
import net.galravex.genesis.screen.PreGenHud;
import net.galravex.genesis.screen.PreGenScreen;
import net.minecraft.class_1132;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_342;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PreGenerationTest {
    private Play play;

    @BeforeEach
    void start() throws Exception {
        play = new Play();
    }

    @AfterEach
    void endJob() {
        PreGenManager.cancel();
        PendingPreGen.clear();
        if (play.screen() != null) play.screen().method_25432();
    }

    /** The overlay's START button and close cross, for a 640×360 screen. */
    private void clickStart() { play.click(320, 220); }

    private void openOverlay() {
        play.click("GENESIS");
        play.click("PRE-GENERATE");
    }

    /** Seed 4242 typed in the designer; from the overlay, radius and threads typed and START. */
    private class_3222 startFromOverlay(String radius, String threads) throws Exception {
        play.click("GENESIS");
        play.click((class_342) Play.field(play.screen(), "seedField"));
        // GLFW key 259 is backspace; 32 presses empty the seed field of up to 32 characters before
        // 4242 is typed.
        play.key(259, 32);
        play.type("4242");
        play.click("PRE-GENERATE");
        // Eight backspaces clear the radius field, tab (258) moves to the threads field, and four
        // backspaces clear that one.
        play.key(259, 8);
        play.type(radius);
        play.key(258, 1);
        play.key(259, 4);
        play.type(threads);
        clickStart();
        return play.client.method_1576().method_3760().method_14571().get(0);
    }

    private Map<Long, class_2791> chunks(MinecraftServer server) {
        return server.method_3847(class_1937.field_25179).method_14178().generated;
    }

    @Test
    void overlayValidatesItsFieldsAndCloses() throws Exception {
        openOverlay();
        Object screen = play.screen();
        Object overlay = Play.field(screen, "pregenOverlay");
        assertEquals(String.valueOf(GenesisConfig.pregenDefaultRadius), ((class_342) Play.field(overlay, "radiusField")).method_1882());
        assertEquals(String.valueOf(GenesisConfig.pregenDefaultThreads), ((class_342) Play.field(overlay, "threadsField")).method_1882());
        // Typing x spoils the radius field. After one backspace and a tab, four backspaces leave
        // threads empty, and then 17 is above the 1..16 range. START is refused each time, so
        // nothing is pending and no client world exists.
        play.type("x");
        clickStart();
        play.key(259, 1);
        play.key(258, 1);
        play.key(259, 4);
        clickStart();
        play.type("17");
        clickStart();
        assertFalse(PendingPreGen.hasPending());
        assertNull(play.client.field_1687);

        // Escape (256) closes only the overlay and leaves the designer on screen; the second time
        // the overlay is closed with a click at 390,125.
        play.key(256, 1);
        assertSame(screen, play.screen());
        assertNull(Play.field(screen, "pregenOverlay"));
        play.click("PRE-GENERATE");
        play.click(390, 125);
        assertNull(Play.field(screen, "pregenOverlay"));
    }

    @Test
    void startCreatesTheWorldAndGeneratesTheSquareAroundThePlayer() throws Exception {
        class_3222 player = startFromOverlay("2", "3");
        assertTrue(PendingPreGen.hasPending());
        assertNotNull(play.client.field_1687);
        assertEquals(4242L, player.method_5682().seed);
        play.client.field_1724.pos = new class_2338(-40, 64, 100);

        // One tick picks up the pending request, opens the progress screen, switches the mode to
        // field_9219 and already runs one job tick of 3 chunks.
        play.tick(1);
        PreGenScreen progress = assertInstanceOf(PreGenScreen.class, play.screen());
        assertFalse(PendingPreGen.hasPending());
        assertEquals(class_1934.field_9219, player.field_13974.method_14257());
        Map<Long, class_2791> generated = chunks(player.method_5682());
        assertEquals(3, generated.size());

        // 25 chunks at 3 a tick take ceil(25 / 3) = 9 job ticks, so the tenth tick finds the job
        // ended and the mode back to field_9215.
        play.tick(9);
        assertFalse(PreGenManager.isRunning());
        Set<Long> square = new HashSet<>();
        // Block -40,100 is chunk -3,6 by >>4, so radius 2 covers chunks x -5..-1 and z 4..8; keys
        // pack x high and z low.
        for (int x = -5; x <= -1; x++) for (int z = 4; z <= 8; z++) square.add((long) x << 32 | (z & 0xFFFFFFFFL));
        assertEquals(square, generated.keySet());
        assertEquals(class_1934.field_9215, player.field_13974.method_14257());
        assertEquals(25, (int) Play.field(progress, "completed"));
        assertTrue((boolean) Play.field(progress, "done"));
    }

    @Test
    void pauseResumeCancelAndEnterWorld() throws Exception {
        // Radius 20 gives 41² = 1681 chunks, about 106 ticks at 16 a tick, so the job is still
        // running at every step below.
        class_3222 player = startFromOverlay("20", "16");
        play.tick(2);
        Map<Long, class_2791> generated = chunks(player.method_5682());
        play.click("PAUSE");
        // Three ticks let the pause reach the server before the count is taken; the next three
        // must add nothing.
        play.tick(3);
        int paused = generated.size();
        play.tick(3);
        assertEquals(paused, generated.size());
        assertTrue((boolean) Play.field(play.screen(), "paused"));
        play.click("RESUME");
        play.tick(2);
        assertTrue(generated.size() > paused);

        play.click("CANCEL");
        play.tick(2);
        assertFalse(PreGenManager.isRunning());
        assertEquals(class_1934.field_9215, player.field_13974.method_14257());

        // With the progress screen closed, a new pending request is picked up on the next tick and
        // sets field_9219 again.
        play.key(256, 1);
        PendingPreGen.set(20, 16);
        play.tick(2);
        assertEquals(class_1934.field_9219, player.field_13974.method_14257());
        play.click("ENTER WORLD");
        assertNull(play.screen());
        play.tick(3);
        // ENTER WORLD gives field_9215 back while the job runs on and the HUD shows it. At width
        // 640 the bar spans x 230..410 and y 17..21, so pixel 231,18 is gold once the percent
        // reaches 2.
        assertEquals(class_1934.field_9215, player.field_13974.method_14257());
        assertTrue(PreGenManager.isRunning());
        assertTrue(PreGenHud.isActive());
        assertEquals(GenesisTheme.FORGED_GOLD & 0xFFFFFF, play.pixel(231, 18));
    }

    @Test
    void refusesNonOperatorsSecondStartsAndUnknownActions() throws Exception {
        MinecraftServer server = new MinecraftServer(false, 1L);
        class_3222 guest = new class_3222(server, UUID.randomUUID(), "guest", 0, new class_2338(0, 64, 0));
        play.client.connect(server, guest);
        // A guest built with 0 is refused both messages: its start leaves no job, and its cancel
        // leaves running the job started directly below.
        GenesisNetwork.sendPreGenStart(5, 4, 0, 0);
        play.tick(1);
        assertFalse(PreGenManager.isRunning());
        assertEquals(class_1934.field_9215, guest.field_13974.method_14257());
        PreGenManager.start(server, List.of(server.method_3847(class_1937.field_25179)), 0, 0, 5, 1);
        GenesisNetwork.sendPreGenControl(ControlAction.CANCEL);
        play.tick(1);
        assertTrue(PreGenManager.isRunning());
        PreGenManager.cancel();

        // With host and lanGuest connected to a class_1132 server, the start and cancel sent here
        // are refused as well.
        class_1132 lan = new class_1132(1L);
        play.client.connect(lan, new class_3222(lan, UUID.randomUUID(), "host", 0, new class_2338(0, 64, 0)));
        play.client.connect(lan, new class_3222(lan, UUID.randomUUID(), "lanGuest", 0, new class_2338(0, 64, 0)));
        GenesisNetwork.sendPreGenStart(5, 4, 0, 0);
        play.tick(1);
        assertFalse(PreGenManager.isRunning());
        PreGenManager.start(lan, List.of(lan.method_3847(class_1937.field_25179)), 0, 0, 5, 1);
        GenesisNetwork.sendPreGenControl(ControlAction.CANCEL);
        play.tick(1);
        assertTrue(PreGenManager.isRunning());
        PreGenManager.cancel();

        // The admin, built with 2, starts a radius-5 job at 1 a tick. A second start and control
        // bytes 3 and -1 change nothing, so after two ticks exactly two chunks exist.
        class_3222 admin = new class_3222(server, UUID.randomUUID(), "admin", 2, new class_2338(0, 64, 0));
        admin.method_7336(class_1934.field_9220);
        play.client.connect(server, admin);
        GenesisNetwork.sendPreGenStart(5, 1, 0, 0);
        play.tick(1);
        assertTrue(PreGenManager.isRunning());
        GenesisNetwork.sendPreGenStart(5, 1, 0, 0);
        NetworkManager.sendToServer(new GenesisNetwork.PreGenControlPayload((byte) 3));
        NetworkManager.sendToServer(new GenesisNetwork.PreGenControlPayload((byte) -1));
        play.tick(1);
        assertTrue(PreGenManager.isRunning());
        assertEquals(2, chunks(server).size());
        GenesisNetwork.sendPreGenControl(ControlAction.CANCEL);
        play.tick(1);
        assertFalse(PreGenManager.isRunning());
        // Cancelling gives back the admin's own earlier mode, field_9220, not a fixed one.
        assertEquals(class_1934.field_9220, admin.field_13974.method_14257());
    }

    @Test
    void clampsRadiusAndConcurrencyAndRunsEveryQueuedLevel() throws Exception {
        class_1132 server = new class_1132(1L);
        play.client.connect(server, new class_3222(server, UUID.randomUUID(), "host", 0, new class_2338(0, 64, 0)));
        // Radius -5 and threads 0 are raised to 1 and 1: one chunk a tick out of a 3×3 total of 9.
        GenesisNetwork.sendPreGenStart(-5, 0, 0, 0);
        play.tick(1);
        assertEquals(1, chunks(server).size());
        play.tick(1);
        assertEquals(9, (int) Play.field(PreGenHud.class, "total"));
        PreGenManager.cancel();

        // 5000 and 99 are lowered to 2048 and 16, so after two ticks the report shows 16 chunks of
        // (2·2048+1)² = 4097².
        GenesisNetwork.sendPreGenStart(5000, 99, 0, 0);
        play.tick(2);
        assertEquals(16, (int) Play.field(PreGenHud.class, "completed"));
        assertEquals(4097 * 4097, (int) Play.field(PreGenHud.class, "total"));
        PreGenManager.cancel();

        class_3218 nether = new class_3218(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("the_nether")));
        // Radius 1 at 16 a tick finishes each 9-chunk level in one tick, so the overworld and then
        // the nether end within three ticks, and the last report names the nether with done set.
        PreGenManager.start(server, List.of(server.method_3847(class_1937.field_25179), nether), 0, 0, 1, 16);
        play.tick(3);
        assertFalse(PreGenManager.isRunning());
        assertEquals(9, nether.method_14178().generated.size());
        assertEquals(class_2960.method_60654("the_nether"), Play.field(PreGenHud.class, "dim"));
        assertTrue((boolean) Play.field(PreGenHud.class, "done"));
    }

    @Test
    void joiningAWorldClearsTheHud() {
        // The report is set by hand, so only the connect below can clear the flag.
        PreGenHud.update(class_2960.method_60654("overworld"), 1, 9, 0, false, false);
        class_1132 server = new class_1132(1L);
        play.client.connect(server, new class_3222(server, UUID.randomUUID(), "host", 0, new class_2338(0, 64, 0)));
        assertFalse(PreGenHud.isActive());
    }
}
