package net.galravex.genesis.fabric;

import net.galravex.genesis.network.GenesisNetwork;
import net.galravex.genesis.pregen.PreGenManager;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

/**
 * Fabric common entrypoint: the payloads and their server receivers, and the pre-generation job's
 * server tick.
 */
public class GenesisFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        GenesisNetwork.init();
        // The job advances once per server tick, after the tick's own work. tick ignores any
        // server other than the one the job started on.
        ServerTickEvents.END_SERVER_TICK.register(PreGenManager::tick);
    }
}
