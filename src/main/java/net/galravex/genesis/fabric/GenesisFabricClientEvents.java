package net.galravex.genesis.fabric;

import net.galravex.genesis.network.GenesisNetwork;
import net.galravex.genesis.pregen.PendingPreGen;
import net.galravex.genesis.screen.GenesisButton;
import net.galravex.genesis.screen.GenesisScreen;
import net.galravex.genesis.screen.PreGenHud;
import net.galravex.genesis.screen.PreGenScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_525;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric client-side event registrations for Genesis.
 *
 * <ul>
 *   <li>{@link GenesisNetwork#initClient()} called first so the S2C
 *       progress handler is always ready before the first tick fires.</li>
 *   <li>PreGenHud render — drawn as a {@link HudRenderCallback}.</li>
 *   <li>PreGenScreen autoload — watched via END_CLIENT_TICK.</li>
 *   <li>HUD reset on world-join so a stale bar never persists.</li>
 *   <li>GENESIS button on the Create World screen, opening the world designer.</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public class GenesisFabricClientEvents implements ClientModInitializer {

    private static final Logger LOGGER = LoggerFactory.getLogger("genesis/GenesisFabricClientEvents");

    @Override
    public void onInitializeClient() {
        // Register client-side S2C packet handlers — must run before any tick
        GenesisNetwork.initClient();

        // ── Reset HUD when a world is joined ──────────────────────────────────
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // A new world join drops any bar left over from an earlier session.
            LOGGER.info("[GenesisFabricClientEvents] World join — resetting PreGenHud");
            PreGenHud.reset();
        });

        // ── Auto-open PreGenScreen when a pre-gen is pending ─────────────────
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // Runs every client tick, so the cheap pending check comes first. The job stays
            // pending until a world is loaded, no other screen is open and the player exists.
            if (!PendingPreGen.hasPending()) return;
            if (mc.field_1687 == null || mc.field_1755 != null) return;
            if (mc.field_1724 == null) return;

            int radius      = PendingPreGen.getRadius();
            int concurrency = PendingPreGen.getConcurrency();
            LOGGER.info("[GenesisFabricClientEvents] PendingPreGen detected — radius={} concurrency={}", radius, concurrency);
            // Cleared before the screen opens and the request is sent, so the next tick cannot
            // fire a second PREGEN_START.
            PendingPreGen.clear();
            mc.method_1507(new PreGenScreen());

            // Send PREGEN_START centred on the player's position
            class_2338 feetPos = mc.field_1724.method_24515();
            // Only X and Z of the block the player stands on are sent. Radius and concurrency go
            // out unclamped; the server clamps them.
            GenesisNetwork.sendPreGenStart(radius, concurrency, feetPos.method_10263(), feetPos.method_10260());
        });

        // ── GENESIS button on the Create World screen ─────────────────────────
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (!(screen instanceof class_525 createWorldScreen)) return;
            Screens.getButtons(screen).add(GenesisButton.of(scaledWidth - 74, 6, 68, 20, "GENESIS",
                    () -> client.method_1507(new GenesisScreen(createWorldScreen,
                            createWorldScreen.method_48657().method_48728()))));
        });

        // ── HUD render ────────────────────────────────────────────────────────
        HudRenderCallback.EVENT.register((graphics, tickDelta) -> {
            class_310 mc = class_310.method_1551();
            // Don't render the HUD overlay when we're on the GUI itself
            if (PreGenHud.isActive() && !(mc.field_1755 instanceof PreGenScreen)) {
                PreGenHud.render(graphics, mc.field_1772, mc.method_22683().method_4486(), mc.method_22683().method_4502());
            }
        });
    }
}
