// Stand-in for Minecraft's Entity (class_1297): identity, name, block position and permission level.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 implements class_5568, class_1275 {
    private final UUID uuid;
    private final String name;
    private final int permissionLevel;
    public class_2338 pos;

    protected class_1297(UUID uuid, String name, int permissionLevel, class_2338 pos) {
        this.uuid = uuid;
        this.name = name;
        this.permissionLevel = permissionLevel;
        this.pos = pos;
    }

    @Override public class_2338 method_24515() { return pos; }

    @Override public UUID method_5667() { return uuid; }

    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }

    public boolean method_5687(int level) { return permissionLevel >= level; }

    /**
     * Always null in this stub, whereas Minecraft's Entity gives the server of the world it is in.
     */
    public MinecraftServer method_5682() { return null; }
}
