package net.galravex.genesis.pregen;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.galravex.genesis.network.GenesisNetwork;
import net.minecraft.class_2806;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The server's pre-generation job. Each queued level has every chunk within {@code radius} of the
 * centre chunk generated, a square of (2·radius+1)² chunks, row by row, up to {@code concurrency}
 * chunks a server tick. Only one job runs at a time; all of it runs on the server thread.
 */
public final class PreGenManager {

    private static final Logger LOGGER = LoggerFactory.getLogger("genesis/PreGenManager");

    private static MinecraftServer server;
    private static final Deque<class_3218> queue = new ArrayDeque<>();
    private static class_3218 level;
    private static int centerChunkX, centerChunkZ, radius, concurrency;
    private static int completed, total;
    private static boolean running, paused;

    private PreGenManager() {}

    public static void start(MinecraftServer server, List<class_3218> levels,
                             int centerBlockX, int centerBlockZ, int radius, int concurrency) {
        PreGenManager.server = server;
        queue.clear();
        queue.addAll(levels);
        // Shifting floors to chunk coordinates, negatives included: block -40 gives chunk -3,
        // block 100 gives chunk 6.
        centerChunkX = centerBlockX >> 4;
        centerChunkZ = centerBlockZ >> 4;
        PreGenManager.radius = radius;
        PreGenManager.concurrency = concurrency;
        // Radius 2 gives 5 × 5 = 25 chunks per level. Radius 2048 gives 4097² = 16,785,409.
        total = (2 * radius + 1) * (2 * radius + 1);
        completed = 0;
        paused = false;
        running = true;
        // An empty level list leaves level null.
        level = queue.poll();
        LOGGER.info("[PreGenManager] Started — {} level(s), center chunk=({},{}), radius={}, {} chunks each, {} a tick",
                levels.size(), centerChunkX, centerChunkZ, radius, total, concurrency);
        // Nothing to generate, so the job ends at once. finish sends no report because there is no
        // level.
        if (level == null) finish();
    }

    /** Runs one server tick of the job; registered on END_SERVER_TICK. */
    public static void tick(MinecraftServer ticking) {
        // Pausing only stops advancing. completed and the queue are kept, so RESUME carries on at
        // the same chunk.
        if (!running || paused || ticking != server) return;
        int side = 2 * radius + 1;
        // completed is a row-major index into the square: column completed % side, row completed /
        // side. With side 5, index 7 is column 2, row 1. A level's last tick may do fewer than
        // concurrency chunks.
        for (int i = 0; i < concurrency && completed < total; i++, completed++) {
            level.method_14178().method_12121(centerChunkX - radius + completed % side,
                    centerChunkZ - radius + completed / side, class_2806.field_12803, true);
        }
        if (completed < total) {
            // The level is unfinished, so only a progress report is sent.
            report(false);
        } else if (queue.isEmpty()) {
            finish();
        } else {
            // A finished level reports its full count before the next level starts again from 0.
            // done is sent only after the last level.
            report(false);
            level = queue.poll();
            completed = 0;
        }
    }

    public static boolean isRunning() { return running; }

    public static void togglePause() {
        // report needs a current level. While running is true, level is never null.
        if (!running) return;
        paused = !paused;
        LOGGER.info("[PreGenManager] {}", paused ? "Paused" : "Resumed");
        report(false);
    }

    public static void cancel() {
        if (!running) return;
        LOGGER.info("[PreGenManager] Cancelled at {}/{}", completed, total);
        finish();
    }

    /** Ends the job, finished or cancelled: a last report with done set, then game modes back. */
    private static void finish() {
        // level is null only when start got no levels. Every other path sends a final report with
        // done set.
        if (level != null) report(true);
        running = false;
        paused = false;
        level = null;
        queue.clear();
        LOGGER.info("[PreGenManager] Job ended");
        GenesisNetwork.restoreAllBlockedPlayers(server);
    }

    private static void report(boolean done) {
        // Callers reach this only while level is set.
        GenesisNetwork.broadcastProgress(server, level.method_27983().method_29177(),
                completed, total, queue.size(), paused, done);
    }
}
