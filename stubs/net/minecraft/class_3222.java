// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on a server, with the client
// it is connected to (none for a player whose client is elsewhere).
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public final class class_3222 extends class_1657 {
    public final class_3225 field_13974 = new class_3225();
    private final MinecraftServer server;
    public class_310 client;

    public class_3222(MinecraftServer server, UUID uuid, String name, int permissionLevel, class_2338 pos) {
        super(uuid, name, permissionLevel, pos);
        this.server = server;
    }

    @Override public MinecraftServer method_5682() { return server; }

    /** Returns false when the player already is in that mode. */
    public boolean method_7336(class_1934 gameMode) {
        if (field_13974.gameMode == gameMode) return false;
        field_13974.gameMode = gameMode;
        return true;
    }
}
