package net.galravex.genesis.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.galravex.genesis.pregen.PreGenManager;
import net.galravex.genesis.screen.PreGenHud;
import net.galravex.genesis.screen.PreGenScreen;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Central networking hub for Genesis (Architectury {@code NetworkManager}).
 *
 * <p>Registers three payloads — the server registers the C2S receivers
 * and the S2C payload type; the client only registers an S2C receiver.
 *
 * <h3>Server side</h3>
 * <ul>
 *   <li>{@link PreGenStartPayload}   C2S — requests a pre-generation job</li>
 *   <li>{@link PreGenControlPayload} C2S — control actions (PAUSE, CANCEL, ENTER WORLD)</li>
 *   <li>{@link PreGenProgressPayload} S2C — progress broadcast to all players</li>
 * </ul>
 *
 * <h3>Client side</h3>
 * <ul>
 *   <li>{@code GenesisNetwork.initClient()} registers the S2C handler: updates {@link PreGenHud} + {@link PreGenScreen}</li>
 * </ul>
 *
 * <h3>Gamemode switching</h3>
 * <p>{@link #setSpectator(class_3222)} switches an admin to SPECTATOR.
 * {@link #restoreBlockedPlayer(UUID, MinecraftServer)} and
 * {@link #restoreAllBlockedPlayers(MinecraftServer)}
 * restore the saved gamemode.
 */
public final class GenesisNetwork {

    private static final Logger LOGGER = LoggerFactory.getLogger("genesis/GenesisNetwork");

    /**
     * UUID → original GameMode of players currently switched to SPECTATOR.
     */
    private static final Map<UUID, class_1934> blockedPlayers = new ConcurrentHashMap<>();

    private GenesisNetwork() {}

    // ── Payload definitions ─────────────────────────────────────────────────

    /** Client request to start a pre-generation job. */
    public record PreGenStartPayload(int radius, int concurrency, int centerBlockX, int centerBlockZ)
            implements class_8710 {

        public static final class_8710.class_9154<PreGenStartPayload> TYPE =
                new class_8710.class_9154<>(class_2960.method_60655("genesis", "pregen_start"));

        public static final class_9139<class_9129, PreGenStartPayload> STREAM_CODEC =
                class_9139.method_56905(
                        class_9135.field_49675, PreGenStartPayload::radius,
                        class_9135.field_49675, PreGenStartPayload::concurrency,
                        class_9135.field_49675, PreGenStartPayload::centerBlockX,
                        class_9135.field_49675, PreGenStartPayload::centerBlockZ,
                        PreGenStartPayload::new
                );

        @Override
        public class_8710.class_9154<PreGenStartPayload> method_56479() { return TYPE; }
    }

    /** Client control request: PAUSE / CANCEL / ENTER WORLD. */
    public record PreGenControlPayload(byte action)  // 0=CANCEL, 1=PAUSE_RESUME, 2=ENTER_WORLD
            implements class_8710 {

        public static final class_8710.class_9154<PreGenControlPayload> TYPE =
                new class_8710.class_9154<>(class_2960.method_60655("genesis", "pregen_control"));

        public static final class_9139<class_9129, PreGenControlPayload> STREAM_CODEC =
                class_9139.method_56434(class_9135.field_48548, PreGenControlPayload::action, PreGenControlPayload::new);

        @Override
        public class_8710.class_9154<PreGenControlPayload> method_56479() { return TYPE; }
    }

    /** Server → all clients: live progress tick. */
    public record PreGenProgressPayload(
            class_2960 dim,
            int completed,
            int total,
            int queueRemaining,
            boolean paused,
            boolean done
    ) implements class_8710 {

        public static final class_8710.class_9154<PreGenProgressPayload> TYPE =
                new class_8710.class_9154<>(class_2960.method_60655("genesis", "pregen_progress"));

        /**
         * Field order in the codec is the wire order and must match the record constructor order.
         */
        public static final class_9139<class_9129, PreGenProgressPayload> STREAM_CODEC =
                class_9139.method_58025(
                        class_2960.field_48267, PreGenProgressPayload::dim,
                        class_9135.field_49675, PreGenProgressPayload::completed,
                        class_9135.field_49675, PreGenProgressPayload::total,
                        class_9135.field_49675, PreGenProgressPayload::queueRemaining,
                        class_9135.field_48547, PreGenProgressPayload::paused,
                        class_9135.field_48547, PreGenProgressPayload::done,
                        PreGenProgressPayload::new
                );

        @Override
        public class_8710.class_9154<PreGenProgressPayload> method_56479() { return TYPE; }
    }

    /** Control actions that can be sent via PreGenControlPayload. */
    public enum ControlAction { CANCEL, PAUSE_RESUME, ENTER_WORLD }

    // ── Common registration ──────────────────────────────────────────────────

    /**
     * Registers the C2S handlers and, outside the client environment,
     * the S2C payload type.
     */
    public static void init() {
        LOGGER.info("[GenesisNetwork] Registering C2S packet handlers");

        // PreGenStartPayload — server receives from admin client; needs OP permission
        NetworkManager.registerReceiver(
                NetworkManager.Side.C2S,
                PreGenStartPayload.TYPE,
                PreGenStartPayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> {
                    class_1657 player = context.getPlayer();
                    if (!(player instanceof class_3222 serverPlayer)) return;

                    MinecraftServer server = serverPlayer.method_5682();
                    if (server == null) return;

                    // require OP or singleplayer host
                    if (!server.method_19466(serverPlayer.method_7334()) && !serverPlayer.method_5687(2)) {
                        LOGGER.warn("[GenesisNetwork] PREGEN_START rejected — player={} lacks OP permission",
                                serverPlayer.method_5477().getString());
                        return;
                    }

                    // Only one job at a time. A second start is refused without saving the
                    // player's gamemode.
                    if (PreGenManager.isRunning()) {
                        LOGGER.warn("[GenesisNetwork] PREGEN_START rejected — job already running, player={}",
                                serverPlayer.method_5477().getString());
                        return;
                    }

                    // Seed the job with the overworld
                    class_3218 overworld = server.method_3847(class_1937.field_25179);
                    if (overworld == null) {
                        LOGGER.warn("[GenesisNetwork] PREGEN_START rejected — overworld level not available");
                        return;
                    }

                    LOGGER.info("[GenesisNetwork] PREGEN_START — player={} center=({},{}) radius={} concurrency={}",
                            serverPlayer.method_5477().getString(),
                            payload.centerBlockX(), payload.centerBlockZ(),
                            payload.radius(), payload.concurrency());

                    // Switch to spectator while the job runs
                    setSpectator(serverPlayer);
                    // The player is switched to spectator before the job starts. Radius is clamped
                    // to 1..2048 and concurrency to 1..16, so zero, negative or huge client values
                    // still give a valid job. Only the overworld is queued, whatever dimension the
                    // player is in.
                    PreGenManager.start(server, List.of(overworld),
                            payload.centerBlockX(), payload.centerBlockZ(),
                            Math.max(1, Math.min(2048, payload.radius())),
                            Math.max(1, Math.min(16, payload.concurrency())));
                })
        );

        // PreGenControlPayload — CANCEL / PAUSE_RESUME / ENTER_WORLD
        NetworkManager.registerReceiver(
                NetworkManager.Side.C2S,
                PreGenControlPayload.TYPE,
                PreGenControlPayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> {
                    class_1657 player = context.getPlayer();
                    if (!(player instanceof class_3222 serverPlayer)) return;

                    MinecraftServer server = serverPlayer.method_5682();
                    if (server == null) return;

                    // The same permission check as start, so a non-op cannot pause or cancel
                    // another admin's job.
                    if (!server.method_19466(serverPlayer.method_7334()) && !serverPlayer.method_5687(2)) {
                        LOGGER.warn("[GenesisNetwork] PREGEN_CONTROL rejected — player={} lacks OP permission",
                                serverPlayer.method_5477().getString());
                        return;
                    }

                    ControlAction[] actions = ControlAction.values();
                    byte actionOrd = payload.action();
                    // A byte from the network may be negative or beyond the enum length. It is
                    // checked before indexing to avoid ArrayIndexOutOfBounds; for example 3 is
                    // rejected with three actions.
                    if (actionOrd < 0 || actionOrd >= actions.length) {
                        LOGGER.warn("[GenesisNetwork] PREGEN_CONTROL rejected — invalid action ordinal={}", actionOrd);
                        return;
                    }
                    ControlAction action = actions[actionOrd];

                    LOGGER.info("[GenesisNetwork] PREGEN_CONTROL action={} player={}",
                            action, serverPlayer.method_5477().getString());

                    switch (action) {
                        case CANCEL -> PreGenManager.cancel();
                        case PAUSE_RESUME -> PreGenManager.togglePause();
                        // ENTER_WORLD only restores this sender's saved gamemode; it does not stop
                        // the job.
                        case ENTER_WORLD -> restoreBlockedPlayer(serverPlayer.method_5667(), server);
                    }
                })
        );

        // Register S2C payload type on the server too (required for sending)
        if (Platform.getEnvironment() != Env.CLIENT) {
            NetworkManager.registerS2CPayloadType(
                    PreGenProgressPayload.TYPE,
                    PreGenProgressPayload.STREAM_CODEC
            );
        }
    }

    /**
     * Registers the client-side S2C handler for {@link PreGenProgressPayload}.
     * Must be called from the client mod-init phase (client-only).
     */
    public static void initClient() {
        LOGGER.info("[GenesisNetwork] Registering S2C packet handler");

        NetworkManager.registerReceiver(
                NetworkManager.Side.S2C,
                PreGenProgressPayload.TYPE,
                PreGenProgressPayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> {
                    // Logged only for the final packet, when done is set and the queue is empty.
                    if (payload.done() && payload.queueRemaining() == 0) {
                        LOGGER.info("[GenesisNetwork] PREGEN_PROGRESS final — dim={} completed={}/{}",
                                payload.dim(), payload.completed(), payload.total());
                    }

                    class_310 mc = class_310.method_1551();

                    // Always update the HUD
                    PreGenHud.update(
                            payload.dim(), payload.completed(), payload.total(),
                            payload.queueRemaining(), payload.paused(), payload.done()
                    );

                    // Only bother with the Screen if it's open
                    if (mc.field_1755 instanceof PreGenScreen pgs) {
                        pgs.onProgressPacket(
                                payload.dim(), payload.completed(), payload.total(),
                                payload.queueRemaining(), payload.paused(), payload.done()
                        );
                    }
                })
        );
    }

    // ── Gamemode helpers (server-side) ───────────────────────────────────────

    /**
     * Switch {@code player} to SPECTATOR and record their previous gamemode.
     */
    public static void setSpectator(class_3222 player) {
        // The current mode is read before switching, or the saved value would be SPECTATOR.
        class_1934 prev = player.field_13974.method_14257();
        LOGGER.info("[GenesisNetwork] Switching player={} to SPECTATOR (was {})",
                player.method_5477().getString(), prev);
        blockedPlayers.put(player.method_5667(), prev);
        player.method_7336(class_1934.field_9219);
    }

    /**
     * Restore a single player to their pre-pre-gen gamemode.
     *
     * @param uuid   the player's UUID
     * @param server the server (to look up the live player instance)
     */
    public static void restoreBlockedPlayer(UUID uuid, MinecraftServer server) {
        // Removed before the online check, so an offline player's saved mode is lost and they will
        // not be restored later.
        class_1934 mode = blockedPlayers.remove(uuid);
        // A null mode means this player was never switched, or was already restored.
        if (mode == null) {
            LOGGER.warn("[GenesisNetwork] restoreBlockedPlayer — no saved gamemode for uuid={}", uuid);
            return;
        }
        class_3222 player = server.method_3760().method_14602(uuid);
        if (player != null) {
            LOGGER.info("[GenesisNetwork] Restoring player={} to {}",
                    player.method_5477().getString(), mode);
            player.method_7336(mode);
        } else {
            LOGGER.warn("[GenesisNetwork] restoreBlockedPlayer — player offline uuid={} savedMode={}", uuid, mode);
        }
    }

    /**
     * Restore ALL players still sitting as SPECTATOR from the last pre-gen job.
     *
     * @param server the server
     */
    public static void restoreAllBlockedPlayers(MinecraftServer server) {
        if (!blockedPlayers.isEmpty()) {
            LOGGER.info("[GenesisNetwork] Restoring {} blocked player(s)", blockedPlayers.size());
        }
        // Offline players are logged and then dropped by the clear below. Restores happen while
        // iterating, before the map is emptied.
        blockedPlayers.forEach((uuid, mode) -> {
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player != null) {
                LOGGER.info("[GenesisNetwork] Restoring player={} to {}",
                        player.method_5477().getString(), mode);
                player.method_7336(mode);
            } else {
                LOGGER.warn("[GenesisNetwork] restoreAllBlockedPlayers — player offline uuid={} savedMode={}", uuid, mode);
            }
        });
        blockedPlayers.clear();
    }

    // ── Client → Server senders ──────────────────────────────────────────────

    /** Called from client: sends PreGenStartPayload to the server. */
    public static void sendPreGenStart(int radius, int concurrency, int centerBlockX, int centerBlockZ) {
        NetworkManager.sendToServer(new PreGenStartPayload(radius, concurrency, centerBlockX, centerBlockZ));
    }

    /** Called from client: sends PreGenControlPayload to the server. */
    public static void sendPreGenControl(ControlAction action) {
        // The ordinal is cast to byte, which holds the current three actions.
        NetworkManager.sendToServer(new PreGenControlPayload((byte) action.ordinal()));
    }

    // ── Server → Client senders ──────────────────────────────────────────────

    /**
     * Called from server: broadcasts a progress tick to all connected clients.
     * No-op if no players are online.
     */
    public static void broadcastProgress(
            MinecraftServer server,
            class_2960 dim,
            int completed,
            int total,
            int queueRemaining,
            boolean paused,
            boolean done) {

        List<class_3222> players = server.method_3760().method_14571();
        // Skipping an empty list avoids building a payload nobody receives.
        if (players.isEmpty()) return;

        NetworkManager.sendToPlayers(
                players,
                new PreGenProgressPayload(dim, completed, total, queueRemaining, paused, done)
        );
    }
}
