// Stand-in for Minecraft's PlayerEntity (class_1657).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;

public abstract class class_1657 extends class_1297 {
    protected class_1657(UUID uuid, String name, int permissionLevel, class_2338 pos) {
        super(uuid, name, permissionLevel, pos);
    }

    /**
     * Builds a new profile from the UUID on each call, whereas Minecraft returns the profile the
     * player was created with.
     */
    public GameProfile method_7334() { return new GameProfile(method_5667()); }
}
