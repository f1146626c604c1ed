// Stand-in for Minecraft's IntegratedServer (class_1132): the singleplayer server that the client runs.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_1132 extends MinecraftServer {
    public class_1132(long seed) {
        super(true, seed);
    }
}
